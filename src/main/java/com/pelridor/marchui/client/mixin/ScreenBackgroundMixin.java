/*
 * Restyles the backgrounds of the world selection and multiplayer screens, and leaves every other
 * Screen as vanilla draws it. At the head of the background pass it draws the panorama, a still
 * image or a video, chosen by the main-menu mode, and cancels the vanilla background. At the head
 * of the full render pass it calls the context's blur before the rest of the screen is extracted.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.options.MarchuiOptionsState;
import com.pelridor.marchui.client.render.MainMenuBackgroundRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class ScreenBackgroundMixin {
	@Shadow
	protected abstract void extractPanorama(GuiGraphicsExtractor context, float delta);

	@Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
	private void marchui$renderSelectWorldBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		if (!marchui$usesSelectionScreenLayout()) {
			return;
		}

		MarchuiOptionsState.MainMenuMode mode = MarchuiOptionsState.mainMenuMode();
		if (mode == MarchuiOptionsState.MainMenuMode.VANILLA) {
			this.extractPanorama(context, delta);
		} else if (mode == MarchuiOptionsState.MainMenuMode.STILL) {
			// Unlike the title screen, these screens draw the custom background at a fixed opacity
			// of 1.0 with no fade-in.
			MainMenuBackgroundRenderer.renderStill(context, context.guiWidth(), context.guiHeight(), 1.0F);
		} else {
			MainMenuBackgroundRenderer.renderVideo(context, context.guiWidth(), context.guiHeight(), 1.0F);
		}
		// Cancelling stops the vanilla background from being drawn after the one chosen above.
		ci.cancel();
	}

	@Inject(method = "extractRenderState", at = @At("HEAD"))
	private void marchui$blurSelectWorldBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		if (!marchui$usesSelectionScreenLayout()) {
			return;
		}

		context.blurBeforeThisStratum();
	}

	private boolean marchui$usesSelectionScreenLayout() {
		return (Object) this instanceof SelectWorldScreen
			|| (Object) this instanceof JoinMultiplayerScreen;
	}
}
