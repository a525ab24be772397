// Stand-in for Minecraft's ConfirmLinkScreen, written for MarchUI's test game: asks before
// opening a link; no browser can be had here, so confirming names the link it would open.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends ConfirmScreen {
	public ConfirmLinkScreen(Screen lastScreen, String url) {
		super(confirmed -> {
			if (confirmed) {
				Minecraft.getInstance().report("open link " + url);
			}
			Minecraft.getInstance().setScreen(lastScreen);
		}, Component.literal("Open this link?"), Component.literal(url), Component.literal("Open"), CommonComponents.GUI_CANCEL);
	}

	public static Button.OnPress confirmLink(Screen lastScreen, String url) {
		return button -> Minecraft.getInstance().setScreen(new ConfirmLinkScreen(lastScreen, url));
	}
}
