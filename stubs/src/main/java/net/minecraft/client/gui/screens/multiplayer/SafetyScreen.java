// Stand-in for Minecraft's multiplayer SafetyScreen, written for MarchUI's test game: Proceed
// sets skipMultiplayerWarning and opens the server list; Back returns.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class SafetyScreen extends Screen {
	private final Screen previous;

	public SafetyScreen(Screen previous) {
		super(Component.literal("Multiplayer Warning"));
		this.previous = previous;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(CommonComponents.GUI_PROCEED, button -> {
			// Always set here, with no don't-show-again checkbox and no save, unlike Minecraft's
			// screen.
			minecraft.options.skipMultiplayerWarning = true;
			minecraft.setScreen(new JoinMultiplayerScreen(previous));
		}).bounds(width / 2 - 155, height - 52, 150, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, button -> onClose()).bounds(width / 2 + 5, height - 52, 150, 20).build());
	}

	@Override
	public void onClose() {
		minecraft.setScreen(previous);
	}
}
