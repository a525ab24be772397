// Stand-in for Minecraft's KeyEvent, written for MarchUI's test game: GLFW-style key codes.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
	public static final int ESCAPE = 256;
	public static final int ENTER = 257;
	public static final int BACKSPACE = 259;
	public static final int F1 = 290;
	public static final int F3 = 292;
}
