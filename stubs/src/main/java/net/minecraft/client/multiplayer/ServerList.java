// Stand-in for Minecraft's ServerList, written for MarchUI's test game: the saved servers, kept in
// servers.txt in the game folder, one "name<TAB>address<TAB>hidden" line each.
package net.minecraft.client.multiplayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ServerList {
	private final Path file;
	private final List<ServerData> servers = new ArrayList<>();
	private final List<ServerData> hiddenServers = new ArrayList<>();

	public ServerList(Minecraft minecraft) {
		this.file = minecraft.gameDirectory.resolve("servers.txt");
	}

	public void load() {
		servers.clear();
		hiddenServers.clear();
		try {
			if (Files.exists(file)) {
				for (String line : Files.readAllLines(file)) {
					String[] parts = line.split("\t", -1);
					if (parts.length == 3) {
						(Boolean.parseBoolean(parts[2]) ? hiddenServers : servers).add(new ServerData(parts[0], parts[1], ServerData.Type.OTHER));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		List<String> lines = new ArrayList<>();
		servers.forEach(server -> lines.add(server.name + "\t" + server.ip + "\tfalse"));
		hiddenServers.forEach(server -> lines.add(server.name + "\t" + server.ip + "\ttrue"));
		try {
			Files.createDirectories(file.getParent());
			Files.write(file, lines);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public ServerData get(int index) {
		return servers.get(index);
	}

	/** The saved or hidden server at this address, or null. */
	public ServerData get(String ip) {
		for (ServerData server : servers) {
			if (server.ip.equals(ip)) {
				return server;
			}
		}
		for (ServerData server : hiddenServers) {
			if (server.ip.equals(ip)) {
				return server;
			}
		}
		return null;
	}

	/** Moves the hidden server at this address into the list and returns it, or returns null. */
	public ServerData unhide(String ip) {
		for (ServerData server : hiddenServers) {
			if (server.ip.equals(ip)) {
				hiddenServers.remove(server);
				servers.add(server);
				return server;
			}
		}
		return null;
	}

	public void remove(ServerData server) {
		if (!servers.remove(server)) {
			hiddenServers.remove(server);
		}
	}

	public void add(ServerData server, boolean hidden) {
		(hidden ? hiddenServers : servers).add(server);
	}

	public int size() {
		return servers.size();
	}
}
