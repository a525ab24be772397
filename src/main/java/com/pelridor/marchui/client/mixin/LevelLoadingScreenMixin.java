/*
 * Replaces how the world-loading screen is drawn. The background follows the main-menu mode
 * option, and in place of the vanilla content there is a thin progress bar near the bottom with a
 * percentage label above its left end. The shown percentage eases toward the server's progress by
 * a step that depends on the time since the last frame, kept in two added fields.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.options.MarchuiOptionsState;
import com.pelridor.marchui.client.render.MainMenuBackgroundRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.LevelLoadTracker;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelLoadingScreen.class)
public abstract class LevelLoadingScreenMixin extends Screen {
	@Shadow
	@Final
	private LevelLoadTracker loadTracker;
	/**
	 * Displayed percentage on a 0 to 100 scale, eased toward the real value each frame.
	 */
	@Unique
	private float displayedProgress;
	/**
	 * Set when the screen is built, so the first frame's blend reflects the time since
	 * construction.
	 */
	@Unique
	private long lastUpdateTime = Util.getMillis();

	protected LevelLoadingScreenMixin(Component title) {
		super(title);
	}

	@Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
	private void marchui$extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		MarchuiOptionsState.MainMenuMode mode = MarchuiOptionsState.mainMenuMode();
		if (mode == MarchuiOptionsState.MainMenuMode.VANILLA) {
			// VANILLA draws the panorama, STILL a still image, and any other mode the video.
			super.extractPanorama(context, delta);
		} else if (mode == MarchuiOptionsState.MainMenuMode.STILL) {
			MainMenuBackgroundRenderer.renderStill(context, context.guiWidth(), context.guiHeight(), 1.0F);
		} else {
			MainMenuBackgroundRenderer.renderVideo(context, context.guiWidth(), context.guiHeight(), 1.0F);
		}
		ci.cancel();
	}

	@Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
	private void marchui$extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		// With no progress reported yet the target is 0.
		float actualProgress = loadTracker.hasProgress()
			? Mth.clamp(loadTracker.serverProgress() * 100.0F, 0.0f, 100.0f)
			: 0.0f;

		long currentTime = Util.getMillis();
		// Blend is the share of 150 ms that has passed: a 15 ms frame moves the shown value a
		// tenth of the way to the target, and a gap of 150 ms or more jumps straight to it.
		float blend = Mth.clamp((currentTime - lastUpdateTime) / 150.0f, 0.0f, 1.0f);
		lastUpdateTime = currentTime;

		displayedProgress = Mth.lerp(blend, displayedProgress, actualProgress);

		Component percentageText = Component.translatable("loading.progress", Math.round(displayedProgress));

		int barWidth = (int) (context.guiWidth() * 0.9f);
		int barHeight = 2;
		int barX = (context.guiWidth() - barWidth) / 2;
		// The bar is 90% of the width, centred, 22 px above the bottom; at width 400 it is 360 px
		// wide starting at x 20.
		int barY = context.guiHeight() - 22;

		int filledWidth = (int) (barWidth * (displayedProgress / 100.0f));

		// The faint track is drawn first and the brighter fill on top of it.
		context.fill(barX, barY, barX + barWidth, barY + barHeight, 0x1AFFFFFF);
		context.fill(barX, barY, barX + filledWidth, barY + barHeight, 0x66FFFFFF);

		context.text(Minecraft.getInstance().font, percentageText, barX, barY - 13, 0xFFFFFFFF, false);
		// Cancelling means none of the vanilla loading screen content is drawn.
		ci.cancel();
	}
}
