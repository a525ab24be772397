// Stand-in for Minecraft's ManageServerScreen, written for MarchUI's test game: name and address
// boxes; Done writes them into the server and confirms, Cancel does not.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ManageServerScreen extends Screen {
	private final Screen lastScreen;
	private final BooleanConsumer callback;
	private final ServerData serverData;
	private EditBox nameEdit;
	private EditBox ipEdit;

	public ManageServerScreen(Screen lastScreen, Component title, BooleanConsumer callback, ServerData serverData) {
		super(title);
		this.lastScreen = lastScreen;
		this.callback = callback;
		this.serverData = serverData;
	}

	@Override
	protected void init() {
		nameEdit = addRenderableWidget(new EditBox(font, width / 2 - 100, 66, 200, 20, Component.literal("Server Name")));
		nameEdit.setValue(serverData.name);
		ipEdit = addRenderableWidget(new EditBox(font, width / 2 - 100, 106, 200, 20, Component.literal("Server Address")));
		ipEdit.setValue(serverData.ip);
		// Always enabled here; the game's screen enables Done only with a name and a valid
		// address.
		addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
			serverData.name = nameEdit.getValue();
			serverData.ip = ipEdit.getValue();
			callback.accept(true);
		}).bounds(width / 2 - 100, height / 4 + 120, 200, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose()).bounds(width / 2 - 100, height / 4 + 144, 200, 20).build());
	}

	@Override
	public void onClose() {
		callback.accept(false);
	}
}
