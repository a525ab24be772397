package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_526;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin generates each getter; the quoted names must match fields of class_526 or loading fails.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_526.class)
public interface SelectWorldScreenAccessor {
    @Accessor("levelList")
    class_528 getLevelList();

    @Accessor("searchBox")
    class_342 getSearchBox();

    @Accessor("parent")
    class_437 getParent();
}
