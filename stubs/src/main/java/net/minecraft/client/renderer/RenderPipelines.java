// Stand-in for Minecraft's RenderPipelines, written for MarchUI's test game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Three pipelines that carry only a name, unlike the game's many.
 */
public final class RenderPipelines {
	public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");
	public static final RenderPipeline ENTITY_OUTLINE_BLIT = new RenderPipeline("entity_outline_blit");
	public static final RenderPipeline BLUR = new RenderPipeline("blur");

	private RenderPipelines() {
	}
}
