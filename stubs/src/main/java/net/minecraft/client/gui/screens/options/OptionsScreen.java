// Stand-in for Minecraft's OptionsScreen, written for MarchUI's test game.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends OptionsSubScreen {
	public OptionsScreen(Screen lastScreen, Options options, boolean inGame) {
		super(lastScreen, options, Component.literal("Options"));
	}
}
