// Stand-in for Minecraft's LoadingOverlay, written for MarchUI's test game: shown while a
// resource reload runs, removed on the tick after it is done.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;

public class LoadingOverlay extends Overlay {
	private static final Identifier MOJANG_LOGO = Identifier.withDefaultNamespace("textures/gui/title/mojangstudios.png");
	private final Minecraft minecraft;
	private final ReloadInstance reload;
	private final Runnable onFinish;
	private float currentProgress;

	public LoadingOverlay(Minecraft minecraft, ReloadInstance reload, Runnable onFinish) {
		this.minecraft = minecraft;
		this.reload = reload;
		this.onFinish = onFinish;
	}

	@Override
	public void tick() {
		// Ends on the first tick after the reload is done, with no fade; the game's overlay fades
		// out and reports reload errors to its finish callback.
		if (reload.isDone()) {
			onFinish.run();
			minecraft.setOverlay(null);
		} else {
			reload.tick();
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		int width = context.guiWidth();
		int height = context.guiHeight();
		context.fill(0, 0, width, height, 0xFFEF323D);
		context.blit(RenderPipelines.GUI_TEXTURED, MOJANG_LOGO, width / 2 - 120, height / 2 - 30, 0.0F, 0.0F, 240, 60, 256, 256);
		currentProgress = Mth.clamp(currentProgress * 0.95F + reload.getActualProgress() * 0.05F, 0.0F, 1.0F);
		int barLeft = width / 2 - 100;
		context.fill(barLeft, height - 40, barLeft + 200, height - 30, 0xFFFFFFFF);
		context.fill(barLeft + 1, height - 39, barLeft + 1 + Math.round(198 * currentProgress), height - 31, 0xFFFFFFFF);
	}
}
