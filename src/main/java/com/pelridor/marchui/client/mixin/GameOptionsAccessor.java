package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_315.class)
public interface GameOptionsAccessor {
    @Accessor(value = "MENU_BACKGROUND_BLURRINESS_TOOLTIP")
    static class_2561 getMenuBackgroundBlurrinessTooltip() {
        // Never runs: Mixin replaces this body with a read of the static field it names.
        throw new UnsupportedOperationException();
    }
}
