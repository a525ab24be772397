// Stand-in for Minecraft's JoinMultiplayerScreen, written for MarchUI's test game: the saved
// servers and the vanilla buttons; join stands in for connecting (no game server can be had here)
// and puts the player into the stand-in world as on a remote server.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
	protected ServerSelectionList serverSelectionList;
	private final Screen lastScreen;
	private ServerList servers;
	private Button editButton;
	private Button selectButton;
	private Button deleteButton;
	private ServerData editingServer;

	public JoinMultiplayerScreen(Screen lastScreen) {
		super(Component.literal("Play Multiplayer"));
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		// Each init reloads the list and builds a new selection list; Minecraft's screen does so
		// only on its first init and also looks for LAN servers.
		servers = new ServerList(minecraft);
		servers.load();
		serverSelectionList = new ServerSelectionList(this, minecraft, width, height - 96, 32, 36);
		serverSelectionList.updateOnlineServers(servers);
		addRenderableWidget(serverSelectionList);
		selectButton = addRenderableWidget(Button.builder(Component.translatable("selectServer.select"), button -> {
			if (serverSelectionList.getSelected() != null) {
				serverSelectionList.getSelected().join();
			}
		}).bounds(width / 2 - 154, height - 52, 100, 20).build());
		// Direct Connect, Add Server, Edit and Delete have empty handlers here, where Minecraft's
		// open their own screens.
		addRenderableWidget(Button.builder(Component.translatable("selectServer.direct"), button -> { }).bounds(width / 2 - 50, height - 52, 100, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("selectServer.add"), button -> { }).bounds(width / 2 + 54, height - 52, 100, 20).build());
		editButton = addRenderableWidget(Button.builder(Component.translatable("selectServer.edit"), button -> { }).bounds(width / 2 - 154, height - 28, 74, 20).build());
		deleteButton = addRenderableWidget(Button.builder(Component.translatable("selectServer.delete"), button -> { }).bounds(width / 2 - 76, height - 28, 74, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("selectServer.refresh"), button -> minecraft.setScreen(new JoinMultiplayerScreen(lastScreen)))
				.bounds(width / 2 + 4, height - 28, 74, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, button -> onClose()).bounds(width / 2 + 82, height - 28, 72, 20).build());
		onSelectedChange();
	}

	@Override
	protected void repositionElements() {
		serverSelectionList.updateSizeAndPosition(width, height - 96, 0, 32);
	}

	protected void onSelectedChange() {
		boolean selected = serverSelectionList.getSelected() instanceof ServerSelectionList.OnlineServerEntry;
		if (selectButton != null) {
			selectButton.active = selected;
			editButton.active = selected;
			deleteButton.active = selected;
		}
	}

	public void join(ServerData server) {
		minecraft.report("join server " + server.name + " (" + server.ip + ")");
		ClientLevel level = new ClientLevel(minecraft);
		minecraft.enterWorld(level, new LocalPlayer(level), new MultiPlayerGameMode(), null, server);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(lastScreen);
	}
}
