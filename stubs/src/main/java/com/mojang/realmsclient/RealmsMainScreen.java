// Stand-in for Minecraft's Realms main screen, written for MarchUI's test game: no Realms service
// can be had here, so it only shows its title and goes back.
package com.mojang.realmsclient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class RealmsMainScreen extends Screen {
	private final Screen lastScreen;

	public RealmsMainScreen(Screen lastScreen) {
		super(Component.literal("Minecraft Realms"));
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, button -> onClose()).bounds(width / 2 - 100, height - 32, 200, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		context.centeredText(font, title, width / 2, 12, 0xFFFFFFFF);
		super.extractRenderState(context, mouseX, mouseY, delta);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(lastScreen);
	}
}
