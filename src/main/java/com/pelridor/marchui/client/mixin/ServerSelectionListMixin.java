/*
 * Overrides the row width of the multiplayer server list with the same formula the world list
 * uses.
 */
package com.pelridor.marchui.client.mixin;

import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerSelectionList.class)
public abstract class ServerSelectionListMixin {
	@Inject(method = "getRowWidth", at = @At("RETURN"), cancellable = true)
	private void marchui$adjustRowWidth(CallbackInfoReturnable<Integer> cir) {
		final var self = (ServerSelectionList) (Object) this;
		// Match the row width used by WorldListWidgetMixin.
		cir.setReturnValue(Math.max(200, self.getWidth() - 24));
	}
}
