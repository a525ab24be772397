// Stand-in for Minecraft's IntegratedServer, written for MarchUI's test game: a local world's
// server, published to LAN or not.
package net.minecraft.client.server;

public class IntegratedServer {
	private boolean published;

	public boolean isPublished() {
		return published;
	}

	public boolean publishServer() {
		published = true;
		return true;
	}
}
