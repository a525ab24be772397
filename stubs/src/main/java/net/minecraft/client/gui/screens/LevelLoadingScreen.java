// Stand-in for Minecraft's LevelLoadingScreen, written for MarchUI's test game: the load
// tracker's progress as a percentage over the menu background.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.LevelLoadTracker;
import net.minecraft.network.chat.Component;

public class LevelLoadingScreen extends Screen {
	private final LevelLoadTracker loadTracker;

	public LevelLoadingScreen(LevelLoadTracker loadTracker) {
		super(Component.empty());
		this.loadTracker = loadTracker;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		extractPanorama(context, delta);
		extractMenuBackground(context);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		int percent = Math.round(loadTracker.serverProgress() * 100.0F);
		context.centeredText(font, Component.translatable("loading.progress", percent), width / 2, height / 2, 0xFFFFFFFF);
	}

	@Override
	public boolean shouldCloseOnEsc() {
		return false;
	}
}
