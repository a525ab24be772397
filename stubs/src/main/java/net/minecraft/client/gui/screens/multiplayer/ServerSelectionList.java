// Stand-in for Minecraft's ServerSelectionList, written for MarchUI's test game: one row per
// saved server; selecting a row tells the server screen.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;

public class ServerSelectionList extends AbstractSelectionList<ServerSelectionList.Entry> {
	private final JoinMultiplayerScreen screen;

	public ServerSelectionList(JoinMultiplayerScreen screen, Minecraft minecraft, int width, int height, int y, int itemHeight) {
		super(minecraft, width, height, y, itemHeight);
		this.screen = screen;
	}

	public void updateOnlineServers(ServerList servers) {
		clearEntries();
		// Only saved servers are listed; Minecraft's list also adds LAN servers it finds.
		for (int index = 0; index < servers.size(); index++) {
			addEntry(new OnlineServerEntry(servers.get(index)));
		}
	}

	@Override
	public void setSelected(Entry entry) {
		super.setSelected(entry);
		screen.onSelectedChange();
	}

	@Override
	public int getRowWidth() {
		return 305;
	}

	public abstract static class Entry extends AbstractSelectionList.Entry<Entry> {
		public abstract void join();
	}

	public class OnlineServerEntry extends Entry {
		private final ServerData serverData;

		public OnlineServerEntry(ServerData serverData) {
			this.serverData = serverData;
		}

		public ServerData getServerData() {
			return serverData;
		}

		@Override
		public void join() {
			screen.join(serverData);
		}

		@Override
		public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
			if (doubleClick) {
				join();
			}
			return true;
		}

		@Override
		public void extractContent(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta) {
			context.text(minecraft.font, serverData.name, getX() + 35, getY() + 1, 0xFFFFFFFF, false);
			// The second line shows the address; Minecraft's row shows the server's MOTD there.
			context.text(minecraft.font, serverData.ip, getX() + 35, getY() + 12, 0xFF808080, false);
		}
	}
}
