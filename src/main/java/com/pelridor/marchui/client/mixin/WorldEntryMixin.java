/*
 * Restyles each row of the world selection list. Everything a row draws is shifted 1px right and
 * 2px down, and two subtitle colour constants in the row constructor are replaced. The second and
 * third text lines are drawn at 92% size, and the first thumbnail blit is drawn one pixel smaller.
 * The HEAD and TAIL injections push and pop one matrix around the whole content draw, so the two
 * must stay paired.
 */
package com.pelridor.marchui.client.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WorldSelectionList.WorldListEntry.class)
public abstract class WorldEntryMixin {
	@Unique // Nudge content slightly right and down to create space inside the thicker row.
	private static final float MARCHUI_CONTENT_OFFSET_X = 1.0F;
	@Unique // Nudge content slightly right and down to create space inside the thicker row.
	private static final float MARCHUI_CONTENT_OFFSET_Y = 2.0F;
	@Unique // Give the date/info lines a little more hierarchy by shrinking them slightly.
	private static final float MARCHUI_SUBTITLE_SCALE = 0.92F;
	@Unique // Vanilla makes the subtitle lines a bit dull, so we brighten them.
	private static final int MARCHUI_SUBTITLE_COLOR = 0xFFA8A8A8;

	@Inject(method = "extractContent", at = @At("HEAD"))
	private void marchui$pushContentOffset(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta, CallbackInfo ci) {
		final var pose = context.pose();
		pose.pushMatrix();
		pose.translate(MARCHUI_CONTENT_OFFSET_X, MARCHUI_CONTENT_OFFSET_Y);
	}

	@Inject(method = "extractContent", at = @At("TAIL"))
	private void marchui$popContentOffset(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta, CallbackInfo ci) {
		context.pose().popMatrix();
	}

	/**
	 * Replaces the first occurrence of this colour constant in the constructor; the next method
	 * replaces the second, so both lines get the same colour.
	 */
	@ModifyConstant(method = "<init>", constant = @Constant(intValue = -8355712, ordinal = 0))
	private static int marchui$brightenIdAndLastPlayedColor(int originalColor) {
		return MARCHUI_SUBTITLE_COLOR;
	}

	@ModifyConstant(method = "<init>", constant = @Constant(intValue = -8355712, ordinal = 1))
	private static int marchui$brightenInfoColor(int originalColor) {
		return MARCHUI_SUBTITLE_COLOR;
	}

	/**
	 * Ordinals 1 and 2 select the second and third StringWidget render calls in extractContent;
	 * the first call is left at full size.
	 */
	@Redirect(method = "extractContent", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/components/StringWidget;extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V", ordinal = 1))
	private void marchui$renderSmallerDateLine(StringWidget widget, GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		marchui$renderScaledSubtitle(widget, context, mouseX, mouseY, delta);
	}

	@Redirect(method = "extractContent", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/components/StringWidget;extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V", ordinal = 2))
	private void marchui$renderSmallerInfoLine(StringWidget widget, GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		marchui$renderScaledSubtitle(widget, context, mouseX, mouseY, delta);
	}

	@Redirect(method = "extractContent", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V", ordinal = 0))
	private void marchui$drawSlightlySmallerThumbnail(GuiGraphicsExtractor context, RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		// Draw the thumbnail one pixel smaller while still sampling the full texture region.
		context.blit(pipeline, texture, x, y, u, v, width - 1, height - 1, width, height, textureWidth, textureHeight, -1);
	}

	@Unique
	private void marchui$renderScaledSubtitle(StringWidget widget, GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		final int x = widget.getX();
		final int y = widget.getY();
		final var pose = context.pose();
		pose.pushMatrix();
		// Scaling between the two translations keeps the widget's top-left corner at (x, y), so
		// the line shrinks toward it; a 100px-wide line ends up 92px wide.
		pose.translate(x, y);
		pose.scale(MARCHUI_SUBTITLE_SCALE, MARCHUI_SUBTITLE_SCALE);
		pose.translate(-x, -y);
		widget.extractRenderState(context, mouseX, mouseY, delta);
		// Popping stops the scale from carrying over to later draws in the same row.
		pose.popMatrix();
	}
}
