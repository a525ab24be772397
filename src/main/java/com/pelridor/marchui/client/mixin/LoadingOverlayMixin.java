/*
 * Replaces the drawing of the resource-reload overlay with the configured main-menu background and
 * a thin progress bar near the bottom edge. The background is skipped when the current screen is a
 * message or progress screen. The shadowed currentProgress is smoothed toward the reload's real
 * progress once per frame.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.render.MainMenuBackgroundRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoadingOverlay.class)
public abstract class LoadingOverlayMixin {
	@Shadow
	@Final
	private Minecraft minecraft;
	@Shadow
	@Final
	private ReloadInstance reload;
	@Shadow
	private float currentProgress;

	@Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
	private void marchui$extractConfiguredLoadingOverlay(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		// Message and progress screens draw their own background
		if (!(minecraft.screen instanceof GenericMessageScreen || minecraft.screen instanceof ProgressScreen)) {
			MainMenuBackgroundRenderer.renderConfigured(context, context.guiWidth(), context.guiHeight(), delta, 1.0F);
		}

		// Per-frame smoothing keeps 95% of the old value and adds about 5% of the real one.
		// Starting at 0 with real progress 1, frames give 0.05, then about 0.0975, so the speed
		// depends on frame rate, not elapsed time.
		currentProgress = Mth.clamp(currentProgress * 0.95F + reload.getActualProgress() * 0.050000012F, 0.0F, 1.0F);

		int barWidth = (int) (context.guiWidth() * 0.9F);
		int barHeight = 2;
		int barX = (context.guiWidth() - barWidth) / 2;
		int barY = context.guiHeight() - 22;
		// Rounded rather than truncated, so values near 1 fill the bar completely.
		int filledWidth = Math.round(barWidth * currentProgress);
		context.fill(barX, barY, barX + barWidth, barY + barHeight, 0x1AFFFFFF);
		context.fill(barX, barY, barX + filledWidth, barY + barHeight, 0x66FFFFFF);
		// Cancelling drops the vanilla overlay drawing for this frame.
		ci.cancel();
	}
}
