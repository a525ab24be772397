/*
 * Reads the static menu-blurriness tooltip Component held by Options through a Mixin static
 * accessor.
 */
package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(Options.class)
public interface GameOptionsAccessor {
    /**
     * Interface static methods need a body; Mixin replaces it with the field read when applied.
     */
    @Accessor(value = "MENU_BACKGROUND_BLURRINESS_TOOLTIP")
    static Component getMenuBackgroundBlurrinessTooltip() {
        throw new UnsupportedOperationException();
    }
}
