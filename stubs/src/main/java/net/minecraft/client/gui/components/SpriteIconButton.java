// Stand-in for Minecraft's SpriteIconButton, written for MarchUI's test game: the button's own
// drawing plus its icon sprite.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

public class SpriteIconButton extends Button {
	private final Identifier sprite;

	public SpriteIconButton(int size, Component message, Identifier sprite, OnPress onPress) {
		super(0, 0, size, size, message, onPress);
		this.sprite = sprite;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		super.extractWidgetRenderState(context, mouseX, mouseY, delta);
		// Fixed 15-pixel sprite two pixels in; the game centres a sprite of its own size.
		context.blit(RenderPipelines.GUI_TEXTURED, sprite, getX() + 2, getY() + 2, 0.0F, 0.0F, 15, 15, 15, 15, 15, 15, ARGB.white(alpha));
	}
}
