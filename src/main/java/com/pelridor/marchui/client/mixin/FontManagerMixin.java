/*
 * Redirects requests for the default font to marchui:default_custom by rewriting the identifier
 * passed into getFontSetRaw, unless the options state selects the vanilla look and feel. Every
 * other font identifier passes through unchanged.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.options.MarchuiOptionsState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(FontManager.class)
public abstract class FontManagerMixin {
    @Unique
    private static final Identifier MARCHUI_CUSTOM_DEFAULT_FONT = Identifier.parse("marchui:default_custom");

    @ModifyVariable(method = "getFontSetRaw", at = @At("HEAD"), argsOnly = true)
    private Identifier marchui$swapDefaultFont(Identifier fontId) {
        // Read on each call rather than cached in this class.
        if (MarchuiOptionsState.useVanillaLookAndFeelMode()) {
            return fontId;
        }

        if (Minecraft.DEFAULT_FONT.equals(fontId)) {
            return MARCHUI_CUSTOM_DEFAULT_FONT;
        }

        return fontId;
    }
}
