/*
 * Replaces how the progress screen is drawn: the configured background, with the header and stage
 * lines centred near the bottom edge. Once the screen is stopped it draws nothing and may clear
 * the current screen.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.render.MainMenuBackgroundRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ProgressScreen.class)
public abstract class ProgressScreenMixin extends Screen {
	@Shadow
	private Component header;
	@Shadow
	private Component stage;
	@Shadow
	private int progress;
	@Shadow
	private boolean stop;
	@Shadow
	@Final
	private boolean clearScreenAfterStop;

	protected ProgressScreenMixin(Component title) {
		super(title);
	}

	@Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
	private void marchui$extractBottomAnchoredStatus(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		// A stopped screen draws nothing, and it also clears the current screen when
		// clearScreenAfterStop is set.
		if (stop) {
			if (clearScreenAfterStop) {
				minecraft.setScreen(null);
			}
			ci.cancel();
			return;
		}

		MainMenuBackgroundRenderer.renderConfigured(context, context.guiWidth(), context.guiHeight(), delta, 1.0F);

		Component stageText = marchui$getStageText();
		int lineHeight = 10;
		int bottomMargin = 24;
		// With both lines present, the base moves up one line so the two lines stack. At height
		// 240 the header goes at 206 and the stage at 216; a single line sits at 216.
		int statusLines = stageText != null && header != null ? lineHeight : 0;
		int baseY = height - bottomMargin - statusLines;

		if (header != null) {
			context.centeredText(font, header, width / 2, baseY, -1);
		}

		if (stageText != null) {
			context.centeredText(font, stageText, width / 2, baseY + (header != null ? lineHeight : 0), -1);
		}

		ci.cancel();
	}

	/**
	 * Adds the percentage to the stage unless progress is 0, so stage "Saving" at 42 becomes
	 * "Saving 42%". A null stage gives null, and then only the header is drawn.
	 */
	private Component marchui$getStageText() {
		if (stage == null) {
			return null;
		}

		if (progress == 0) {
			return stage;
		}

		MutableComponent message = Component.empty().append(stage);
		message.append(" " + progress + "%");
		return message;
	}
}
