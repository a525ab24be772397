// Stand-in for Minecraft's ShareToLanScreen, written for MarchUI's test game: Start LAN World
// publishes the integrated server and returns to the game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ShareToLanScreen extends Screen {
	private final Screen lastScreen;

	public ShareToLanScreen(Screen lastScreen) {
		super(Component.translatable("menu.shareToLan"));
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(Component.literal("Start LAN World"), button -> {
			minecraft.getSingleplayerServer().publishServer();
			minecraft.setScreen(null);
		}).bounds(width / 2 - 155, height - 28, 150, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose()).bounds(width / 2 + 5, height - 28, 150, 20).build());
	}

	@Override
	public void onClose() {
		minecraft.setScreen(lastScreen);
	}
}
