// Stand-in for Minecraft's LogoRenderer, written for MarchUI's test game: the logo and edition
// centred at the top.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

public class LogoRenderer {
	public static final Identifier MINECRAFT_LOGO = Identifier.withDefaultNamespace("textures/gui/title/minecraft.png");
	public static final Identifier MINECRAFT_EDITION = Identifier.withDefaultNamespace("textures/gui/title/edition.png");

	public void extractRenderState(GuiGraphicsExtractor context, int screenWidth, float alpha, int y) {
		int x = screenWidth / 2 - 128;
		int color = ARGB.white(alpha);
		// Always the normal logo; the game's renderer rarely swaps in an easter-egg logo at
		// random.
		context.blit(RenderPipelines.GUI_TEXTURED, MINECRAFT_LOGO, x, y, 0.0F, 0.0F, 256, 44, 256, 44, 256, 64, color);
		context.blit(RenderPipelines.GUI_TEXTURED, MINECRAFT_EDITION, x + 64, y + 37, 0.0F, 0.0F, 128, 14, 128, 14, 128, 16, color);
	}
}
