package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.hud.HotbarBlurRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps the game's blur pass, so the sharp scene is kept before it and only the hotbar's recorded
 * regions take the blurred result after it. Without this the whole scene would come back blurred.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
	@Shadow
	@Final
	private Minecraft minecraft;

	@Inject(method = "processBlurEffect", at = @At("HEAD"))
	private void marchui$captureBeforeBlur(CallbackInfo ci) {
		HotbarBlurRenderer.getInstance().captureBeforeBlur(minecraft);
	}

	// At every return, the early one too: the flag and regions set for this frame are cleared
	// there, and the sharp copy is put back.
	@Inject(method = "processBlurEffect", at = @At("RETURN"))
	private void marchui$captureAfterBlur(CallbackInfo ci) {
		HotbarBlurRenderer.getInstance().captureAfterBlur(minecraft);
	}
}
