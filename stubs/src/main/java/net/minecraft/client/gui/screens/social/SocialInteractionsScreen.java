// Stand-in for Minecraft's SocialInteractionsScreen, written for MarchUI's test game.
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class SocialInteractionsScreen extends Screen {
	private final Screen lastScreen;

	public SocialInteractionsScreen(Screen lastScreen) {
		super(Component.translatable("menu.playerReporting"));
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		// Just Done; Minecraft's screen lists players with hide and report buttons.
		addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose()).bounds(width / 2 - 100, height - 28, 200, 20).build());
	}

	@Override
	public void onClose() {
		minecraft.setScreen(lastScreen);
	}
}
