// Stand-in for Minecraft's ExperienceBarRenderer, written for MarchUI's test game: the experience
// bar's background and fill above the hotbar.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class ExperienceBarRenderer implements ContextualBarRenderer {
	private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("textures/gui/sprites/hud/experience_bar_background.png");
	private static final Identifier PROGRESS = Identifier.withDefaultNamespace("textures/gui/sprites/hud/experience_bar_progress.png");
	private final Minecraft minecraft;

	public ExperienceBarRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		context.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, context.guiWidth() / 2 - 91, context.guiHeight() - 29, 0.0F, 0.0F, 182, 5, 182, 5);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		int filled = (int) (minecraft.player.experienceProgress * 183.0F);
		if (filled > 0) {
			context.blit(RenderPipelines.GUI_TEXTURED, PROGRESS, context.guiWidth() / 2 - 91, context.guiHeight() - 29, 0.0F, 0.0F, filled, 5, 182, 5);
		}
	}
}
