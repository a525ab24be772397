// Stand-in for Minecraft's SplashRenderer, written for MarchUI's test game: the yellow splash.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class SplashRenderer {
	private final String splash;

	public SplashRenderer(String splash) {
		this.splash = splash;
	}

	public void extractRenderState(GuiGraphicsExtractor context, int screenWidth, Font font, float alpha) {
		context.text(font, splash, screenWidth / 2 + 90, 70, 0xFFFFFF00, true);
	}
}
