// Stand-in for Minecraft's ClientLevel, written for MarchUI's test game: chunks within the render
// distance of the player are loaded.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public static final Component DEFAULT_QUIT_MESSAGE = Component.translatable("menu.savingLevel");
	private final Minecraft minecraft;
	private long gameTime;

	public ClientLevel(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void tick() {
		gameTime++;
	}

	public long getGameTime() {
		return gameTime;
	}

	@Override
	public boolean hasChunk(int chunkX, int chunkZ) {
		if (minecraft.player == null) {
			return false;
		}
		int distance = minecraft.options.renderDistance().get();
		return Math.abs(chunkX - (minecraft.player.blockPosition().getX() >> 4)) <= distance
				&& Math.abs(chunkZ - (minecraft.player.blockPosition().getZ() >> 4)) <= distance;
	}
}
