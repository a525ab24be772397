/*
 * Lets other code draw the vanilla panorama through a static call by holding one private,
 * title-less Screen and forwarding each render to its extractPanorama.
 */
package com.pelridor.marchui.client.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Screen instance used only to reach the vanilla panorama rendering
public final class VanillaPanoramaRenderer extends Screen {
    private static final VanillaPanoramaRenderer INSTANCE = new VanillaPanoramaRenderer();

    private VanillaPanoramaRenderer() {
        super(Component.empty());
    }

    public static void render(GuiGraphicsExtractor context, float delta) {
        INSTANCE.extractPanorama(context, delta);
    }
}
