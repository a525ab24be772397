// Stand-in for Minecraft's DirectJoinServerScreen, written for MarchUI's test game: an address
// box; Join Server writes it into the server and confirms, Cancel does not.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class DirectJoinServerScreen extends Screen {
	private final Screen lastScreen;
	private final BooleanConsumer callback;
	private final ServerData serverData;
	private EditBox ipEdit;

	public DirectJoinServerScreen(Screen lastScreen, BooleanConsumer callback, ServerData serverData) {
		super(Component.translatable("selectServer.direct"));
		this.lastScreen = lastScreen;
		this.callback = callback;
		this.serverData = serverData;
	}

	@Override
	protected void init() {
		ipEdit = addRenderableWidget(new EditBox(font, width / 2 - 100, 116, 200, 20, Component.literal("Server Address")));
		// Always enabled here; the game's screen enables Join Server only while the box holds a
		// valid address.
		addRenderableWidget(Button.builder(Component.translatable("selectServer.select"), button -> {
			serverData.ip = ipEdit.getValue();
			callback.accept(true);
		}).bounds(width / 2 - 100, height / 4 + 96 + 12, 200, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose()).bounds(width / 2 - 100, height / 4 + 120 + 12, 200, 20).build());
	}

	@Override
	public void onClose() {
		callback.accept(false);
	}
}
