// Stand-in for Minecraft's MouseHandler, written for MarchUI's test game: the pointer in GUI
// coordinates and whether the game holds it.
package net.minecraft.client;

public class MouseHandler {
	private double xpos;
	private double ypos;
	private boolean mouseGrabbed;

	public void setPosition(double x, double y) {
		xpos = x;
		ypos = y;
	}

	public double xpos() {
		return xpos;
	}

	public double ypos() {
		return ypos;
	}

	public void grabMouse() {
		mouseGrabbed = true;
	}

	public void releaseMouse() {
		mouseGrabbed = false;
	}

	public boolean isMouseGrabbed() {
		return mouseGrabbed;
	}
}
