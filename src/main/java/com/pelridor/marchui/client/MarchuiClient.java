/*
 * Adds a button to the game's options screen that opens MarchUIScreen. A listener runs after every
 * screen finishes initialising, but acts only on the options screen. When that button is clicked,
 * the options screen is passed into the new screen.
 */
package com.pelridor.marchui.client;

import com.pelridor.marchui.client.screen.MarchUIScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class MarchuiClient implements ClientModInitializer {
    private static final Component MARCHUI_BUTTON_TEXT = Component.literal("MarchUI");
    private static final Component MARCHUI_BUTTON_TOOLTIP = Component.literal("Open MarchUI settings.");

    @Override
    public void onInitializeClient() {
        ScreenEvents.AFTER_INIT.register((minecraft, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof OptionsScreen)) return;

            // The button is 200 wide and placed at half the width minus 100, so it is centred. For
            // example, on a 427-wide GUI it starts at x 113, and it sits 52 pixels above the
            // bottom edge.
            Button marchuiButton = Button.builder(
                            MARCHUI_BUTTON_TEXT,
                            button -> minecraft.setScreen(new MarchUIScreen(screen)))
                    .tooltip(Tooltip.create(MARCHUI_BUTTON_TOOLTIP))
                    .bounds(scaledWidth / 2 - 100, scaledHeight - 52, 200, 20)
                    .build();
            // Adding to the list from Screens.getWidgets puts the button among the screen's
            // widgets, so it is drawn and receives clicks.
            Screens.getWidgets(screen).add(marchuiButton);
        });
    }
}
