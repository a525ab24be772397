/*
 * Gives client code read access to AdvancementTab's index field through a Mixin-generated getter
 * interface.
 */
package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.advancements.AdvancementTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Client-only, so this mixin is not applied on a dedicated server.
 */
@Environment(EnvType.CLIENT)
@Mixin(AdvancementTab.class)
public interface AdvancementTabAccessor {
    @Accessor("index")
    int getIndex();
}
