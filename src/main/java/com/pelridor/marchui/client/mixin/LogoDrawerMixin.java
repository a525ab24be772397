/*
 * Draws the title logo and edition image in the bottom-left corner instead of vanilla's placement.
 * During the intro nothing is drawn, and afterwards both images slide up and fade in over a 650 ms
 * reveal with an eased curve.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.screen.MainMenuIntroState;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.util.ARGB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LogoRenderer.class)
public abstract class LogoDrawerMixin {
	/**
	 * Both images are drawn at half the size of their source regions: the 256 by 44 logo area
	 * becomes 128 by 22 from a 256 by 64 texture.
	 */
	private static final int LOGO_DRAW_WIDTH = 128;
	private static final int LOGO_DRAW_HEIGHT = 22;
	private static final int LOGO_SOURCE_WIDTH = 256;
	private static final int LOGO_SOURCE_HEIGHT = 44;
	private static final int LOGO_TEXTURE_WIDTH = 256;
	private static final int LOGO_TEXTURE_HEIGHT = 64;
	/**
	 * The edition area of 128 by 14 is drawn at 64 by 7 from a 128 by 16 texture.
	 */
	private static final int EDITION_DRAW_WIDTH = 64;
	private static final int EDITION_DRAW_HEIGHT = 7;
	private static final int EDITION_SOURCE_WIDTH = 128;
	private static final int EDITION_SOURCE_HEIGHT = 14;
	private static final int EDITION_TEXTURE_WIDTH = 128;
	private static final int EDITION_TEXTURE_HEIGHT = 16;
	private static final long REVEAL_DURATION_MS = 650L;
	/**
	 * At the start of the reveal the images sit 26 px below where they come to rest.
	 */
	private static final int REVEAL_OFFSET_Y = 26;

	@Inject(method = "extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IFI)V", at = @At("HEAD"), cancellable = true)
	private void marchui$drawBottomLeft(GuiGraphicsExtractor context, int screenWidth, float alpha, int y, CallbackInfo ci) {
		// While the intro plays the vanilla logo is cancelled as well, so no logo is shown.
		if (MainMenuIntroState.shouldShowIntro()) {
			ci.cancel();
			return;
		}

		float revealProgress = marchui$easeOutCubic(MainMenuIntroState.revealProgress(REVEAL_DURATION_MS));
		int logoX = 30;
		int baseLogoY = context.guiHeight() - 90;
		// Eased progress 0 puts the logo 26 px lower and 0.5 puts it 13 px lower; at 1 it rests 90
		// px above the bottom.
		int logoY = baseLogoY + Math.round((1.0F - revealProgress) * REVEAL_OFFSET_Y);
		int editionX = logoX + 32;
		// The edition image sits 32 px to the right and overlaps the bottom 4 px of the logo.
		int editionY = logoY + LOGO_DRAW_HEIGHT - 4;
		// The caller's alpha is scaled by the reveal, so the fade is applied on top of vanilla's
		// own.
		int color = ARGB.white(alpha * revealProgress);
		context.blit(RenderPipelines.GUI_TEXTURED, LogoRenderer.MINECRAFT_LOGO,
			logoX, logoY,
			0.0F, 0.0F,
			LOGO_DRAW_WIDTH, LOGO_DRAW_HEIGHT,
			LOGO_SOURCE_WIDTH, LOGO_SOURCE_HEIGHT,
			LOGO_TEXTURE_WIDTH, LOGO_TEXTURE_HEIGHT,
			color
		);
		context.blit(RenderPipelines.GUI_TEXTURED, LogoRenderer.MINECRAFT_EDITION,
			editionX, editionY,
			0.0F, 0.0F,
			EDITION_DRAW_WIDTH, EDITION_DRAW_HEIGHT,
			EDITION_SOURCE_WIDTH, EDITION_SOURCE_HEIGHT,
			EDITION_TEXTURE_WIDTH, EDITION_TEXTURE_HEIGHT,
			color
		);
		ci.cancel();
	}

	/**
	 * Returns 1 - (1 - p)^3 after clamping p to 0..1; p = 0.5 gives 0.875, so most of the slide
	 * happens early.
	 */
	private static float marchui$easeOutCubic(float progress) {
		float clamped = Math.max(0.0F, Math.min(progress, 1.0F));
		return 1.0F - (float) Math.pow(1.0F - clamped, 3.0D);
	}
}
