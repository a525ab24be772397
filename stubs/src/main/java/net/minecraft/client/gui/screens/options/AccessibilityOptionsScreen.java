// Stand-in for Minecraft's AccessibilityOptionsScreen, written for MarchUI's test game: shows the
// menu background blurriness option.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AccessibilityOptionsScreen extends OptionsSubScreen {
	public AccessibilityOptionsScreen(Screen lastScreen, Options options) {
		super(lastScreen, options, Component.literal("Accessibility Settings"));
	}

	@Override
	protected void init() {
		// A button that changes nothing; Minecraft shows many options, blurriness as a slider.
		Button blurriness = addRenderableWidget(Button.builder(options.menuBackgroundBlurriness().label(), button -> { })
				.bounds(width / 2 - 155, 40, 150, 20).build());
		blurriness.setTooltip(options.menuBackgroundBlurriness().tooltip());
		super.init();
	}
}
