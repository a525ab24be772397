// Stand-in for Minecraft's Overlay, written for MarchUI's test game: drawn over the screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public abstract class Overlay {
	public abstract void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta);

	public void tick() {
	}
}
