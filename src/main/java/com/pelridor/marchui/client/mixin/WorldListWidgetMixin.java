/*
 * Resizes the world selection list. Rows get taller, and the list is pinned to a box starting at
 * (145, 65) that fills the rest of the screen, minus 30px on the right and 35px at the bottom.
 * Rows are widened to fill that box.
 */
package com.pelridor.marchui.client.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WorldSelectionList.class)
public abstract class WorldListWidgetMixin {
	/**
	 * Every constant 36 in the constructor becomes 38, which makes rows 2px taller.
	 */
	@ModifyConstant(method = "<init>", constant = @Constant(intValue = 36))
	private static int marchui$increaseWorldEntryHeightSlightly(int originalHeight) {
		return 38;
	}

	@Inject(method = "extractWidgetRenderState", at = @At("HEAD"))
	private void marchui$repositionWorldList(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		final var self = (WorldSelectionList) (Object) this;
		// Recomputed at the head of every draw, so the list follows resizes; on a 480x270 GUI it
		// becomes 305x170 at (145, 65), while a 320px-wide GUI gives 145 and hits the 220px
		// minimum.
		final int screenWidth = context.guiWidth();
		final int screenHeight = context.guiHeight();
		final int listX = 145;
		final int listY = 65;
		final int rightMargin = 30;
		final int bottomMargin = 35;
		final int listWidth = Math.max(220, screenWidth - listX - rightMargin);
		final int listHeight = Math.max(120, screenHeight - listY - bottomMargin);
		self.updateSizeAndPosition(listWidth, listHeight, listX, listY);
	}

	@Inject(method = "getRowWidth", at = @At("RETURN"), cancellable = true)
	private void marchui$adjustRowWidth(CallbackInfoReturnable<Integer> cir) {
		final var self = (WorldSelectionList) (Object) this;
		// Leave a 12px margin on both sides, but keep rows at least 200px wide.
		cir.setReturnValue(Math.max(200, self.getWidth() - 24));
	}
}
