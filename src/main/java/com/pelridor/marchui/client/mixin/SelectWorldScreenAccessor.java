/*
 * Gives client code read access to a SelectWorldScreen's world list, search box and parent screen.
 */
package com.pelridor.marchui.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin generates each getter; the quoted names must match fields of SelectWorldScreen or loading fails.
 */
@Environment(EnvType.CLIENT)
@Mixin(SelectWorldScreen.class)
public interface SelectWorldScreenAccessor {
    /**
     * Returns the screen's own list object rather than a copy, so changes made through it affect
     * that screen.
     */
    @Accessor("levelList")
    WorldSelectionList getLevelList();

    @Accessor("searchBox")
    EditBox getSearchBox();

    /**
     * Returns whatever screen the field holds.
     */
    @Accessor("parent")
    Screen getParent();
}
