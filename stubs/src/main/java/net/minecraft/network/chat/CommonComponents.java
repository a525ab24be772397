// Stand-in for Minecraft's CommonComponents, written for MarchUI's test game.
package net.minecraft.network.chat;

/**
 * Only four of the game's many shared labels.
 */
public final class CommonComponents {
	public static final Component GUI_BACK = Component.translatable("gui.back");
	public static final Component GUI_CANCEL = Component.translatable("gui.cancel");
	public static final Component GUI_DONE = Component.translatable("gui.done");
	public static final Component GUI_PROCEED = Component.translatable("gui.proceed");

	private CommonComponents() {
	}

	public static Component disconnectButtonLabel(boolean localServer) {
		return Component.translatable(localServer ? "menu.returnToMenu" : "menu.disconnect");
	}
}
