// Stand-in for Minecraft's StatsScreen, written for MarchUI's test game.
package net.minecraft.client.gui.screens.achievement;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.StatsCounter;

public class StatsScreen extends Screen {
	private final Screen lastScreen;

	/**
	 * The stats argument is ignored here, unlike Minecraft, whose screen lists them.
	 */
	public StatsScreen(Screen lastScreen, StatsCounter stats) {
		super(Component.translatable("gui.stats"));
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose()).bounds(width / 2 - 100, height - 28, 200, 20).build());
	}

	@Override
	public void onClose() {
		minecraft.setScreen(lastScreen);
	}
}
