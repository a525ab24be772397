package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Targets the nested WorldListEntry inside WorldSelectionList, so every quoted name is one of its fields.
 */
@Environment(EnvType.CLIENT)
@Mixin(WorldSelectionList.WorldListEntry.class)
public interface WorldEntryAccessor {
    @Accessor("client")
    Minecraft getClient();

    @Accessor("level")
    LevelSummary getLevel();

    @Accessor("icon")
    FaviconTexture getIcon();
}
