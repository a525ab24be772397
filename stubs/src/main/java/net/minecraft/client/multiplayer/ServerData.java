// Stand-in for Minecraft's ServerData, written for MarchUI's test game: a saved server's name,
// address and icon.
package net.minecraft.client.multiplayer;

public class ServerData {
	public String name;
	public String ip;
	public Type type;
	private String icon;

	public ServerData(String name, String ip, Type type) {
		this.name = name;
		this.ip = ip;
		this.type = type;
	}

	public boolean isRealm() {
		return type == Type.REALM;
	}

	public void copyNameIconFrom(ServerData other) {
		name = other.name;
		icon = other.icon;
	}

	public void copyFrom(ServerData other) {
		copyNameIconFrom(other);
		ip = other.ip;
		type = other.type;
	}

	public enum Type {
		LAN,
		REALM,
		OTHER
	}
}
