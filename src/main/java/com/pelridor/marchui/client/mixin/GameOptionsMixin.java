/*
 * Widens the menu background blur setting to 0..50 and scales it up on the world selection and
 * multiplayer screens. The constructor hook swaps the final option field for a new instance just
 * before saved options are loaded, so loading fills the new instance. The getter hook then
 * multiplies the value it returns by five on those two screens.
 */
package com.pelridor.marchui.client.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Options.class)
public abstract class GameOptionsMixin {
    @Shadow @Mutable @Final private OptionInstance<Integer> menuBackgroundBlurriness;

    @Shadow @Final private static Component MENU_BACKGROUND_BLURRINESS_TOOLTIP;

    /**
     * Replaces the blurriness option with one ranging from 0 to 50, before the constructor loads
     * the saved options, so a saved value above 10 is read into the new range.
     */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Options;load()V"))
    private void marchui$modifyMenuBackgroundBlurriness(CallbackInfo ci) {
        // The vanilla option already holds its default. It is clamped into 0..50 so it fits the
        // replacement range.
        int currentValue = menuBackgroundBlurriness.get();
        int clampedCurrentValue = Math.max(0, Math.min(50, currentValue));

        // The change callback passed here does nothing.
        menuBackgroundBlurriness = new OptionInstance<>(
            "options.accessibility.menu_background_blurriness",
            OptionInstance.cachedConstantTooltip(MENU_BACKGROUND_BLURRINESS_TOOLTIP),
            (captionText, value) -> Options.genericValueOrOffLabel(captionText, value),
            new OptionInstance.IntRange(0, 50),
            clampedCurrentValue,
            value -> {}
        );
    }

    @Inject(method = "getMenuBackgroundBlurriness", at = @At("RETURN"), cancellable = true)
    private void marchui$boostSelectWorldBlur(CallbackInfoReturnable<Integer> cir) {
        Minecraft minecraft = Minecraft.getInstance();
        // The open screen is read from the client singleton at each call, so the same stored value
        // can return different results depending on which screen is showing.
        if (minecraft.screen instanceof SelectWorldScreen || minecraft.screen instanceof JoinMultiplayerScreen) {
            // Example: a stored 4 returns 20 on these screens, and anything from 10 up returns the
            // cap of 50; other screens get the stored value unchanged.
            int boostedValue = Math.max(0, Math.min(50, cir.getReturnValueI() * 5));
            cir.setReturnValue(boostedValue);
        }
    }
}
