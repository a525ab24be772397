// Stand-in for Minecraft's LocalPlayer, written for MarchUI's test game: the player at the spawn
// point, with its connection's advancements and its statistics.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
	public final ClientPacketListener connection = new ClientPacketListener();
	private final StatsCounter stats = new StatsCounter();

	public LocalPlayer(ClientLevel level) {
		setPos(0.5, Level.GROUND_Y + 1, 0.5);
	}

	public StatsCounter getStats() {
		return stats;
	}
}
