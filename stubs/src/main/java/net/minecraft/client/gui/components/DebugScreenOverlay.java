// Stand-in for Minecraft's DebugScreenOverlay, written for MarchUI's test game: shown or not.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
	private boolean shown;

	public boolean showDebugScreen() {
		return shown;
	}

	public void toggleOverlay() {
		shown = !shown;
	}
}
