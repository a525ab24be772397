/*
 * Replaces drawing for every AbstractButton except SpriteIconButton with plain text, left-aligned
 * and without a background. Text alpha fades between 0.8 and 0.65 over 100 ms whenever the hover
 * state changes, using timing and alpha fields that each button keeps for itself.
 */
package com.pelridor.marchui.client.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractButton.class)
@SuppressWarnings("null")
public abstract class PressableWidgetMixin extends AbstractWidget {

	/**
	 * -1 marks a button that has not drawn yet.
	 */
	@Unique
	private long lastTransitionTime = -1;
	@Unique
	private float currentAlpha = 0.8f;
	@Unique
	private float targetAlpha = 0.8f;
	@Unique
	private float startingAlpha = 0.8f;

	protected PressableWidgetMixin(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	/**
	 * Draws only the button text, without a background, fading its alpha with the hovered state.
	 */
	@Inject(method = "extractWidgetRenderState", at = @At("HEAD"), cancellable = true)
	private void marchui$removeButtonBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		AbstractButton self = (AbstractButton) (Object) this;

		// Icon buttons return without cancelling, so vanilla draws them.
		if (self instanceof SpriteIconButton) {
			return;
		}

		float newTargetAlpha = self.isHovered() ? 0.65f : 0.8f;

		long now = System.currentTimeMillis();
		// On the first frame the alpha starts at its target with no fade.
		if (lastTransitionTime < 0) {
			lastTransitionTime = now;
			targetAlpha = newTargetAlpha;
			startingAlpha = newTargetAlpha;
		} else if (newTargetAlpha != targetAlpha) {
			targetAlpha = newTargetAlpha;
			startingAlpha = currentAlpha;
			lastTransitionTime = now;
		}

		float duration = 100.0f;
		// 50 ms after hover starts, progress is 0.5 and alpha is 0.8 - 0.15 * 0.5 = 0.725.
		float progress = Math.min((float) (now - lastTransitionTime) / duration, 1.0f);
		currentAlpha = startingAlpha + (targetAlpha - startingAlpha) * progress;

		Font font = Minecraft.getInstance().font;
		int textX = self.getX();
		// Text starts at the widget's left edge and is centred vertically; an offset that would be
		// negative is clamped to 0.
		int textY = self.getY() + Math.max(0, (self.getHeight() - font.lineHeight) / 2);
		// Alpha 0.8 becomes 204 and 0.65 becomes 166 in the top byte, scaled by the widget's own alpha so fades apply.
		int alphaChannel = (Math.round(255f * currentAlpha * alpha) << 24);
		// Inactive buttons use grey text, active ones white.
		int baseColor = self.active ? 0xFFFFFF : 0xA0A0A0;
		int color = alphaChannel | baseColor;

		context.text(font, self.getMessage(), textX, textY, color, false);
		handleCursor(context);
		ci.cancel();
	}
}
