/*
 * Reads an AbstractWidget's x and width fields through Mixin-generated getters, on the client
 * only.
 */
package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(AbstractWidget.class)
public interface ClickableWidgetAccessor {
    /**
     * Each call reads the field anew, so later moves or resizes show up.
     */
    @Accessor("x")
    int getX();

    @Accessor("width")
    int getWidth();
}
