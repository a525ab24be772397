package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_34;
import net.minecraft.class_528;
import net.minecraft.class_8573;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Targets the nested class_4272 inside class_528, so every quoted name is one of its fields.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_528.class_4272.class)
public interface WorldEntryAccessor {
    @Accessor("client")
    class_310 getClient();

    @Accessor("level")
    class_34 getLevel();

    @Accessor("icon")
    class_8573 getIcon();
}
