// Stand-in for Minecraft's ClientPacketListener, written for MarchUI's test game: the player's
// advancements.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
	private final ClientAdvancements advancements = new ClientAdvancements();

	public ClientAdvancements getAdvancements() {
		return advancements;
	}
}
