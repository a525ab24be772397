// Stand-in for Minecraft's ClientLevel, written for MarchUI's test game: the chunks around the
// player within the render distance are loaded, the spawn's from the start; after the player moves
// to another chunk, those around the new one arrive one ring a tick, as from a server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public static final Component DEFAULT_QUIT_MESSAGE = Component.translatable("menu.savingLevel");
	private final Minecraft minecraft;
	private long gameTime;
	private int loadedCenterX;
	private int loadedCenterZ;
	private int loadedRadius;

	public ClientLevel(Minecraft minecraft) {
		this.minecraft = minecraft;
		this.loadedRadius = minecraft.options.renderDistance().get();
	}

	public void tick() {
		gameTime++;
		BlockPos pos = minecraft.player.blockPosition();
		int shift = Math.max(Math.abs((pos.getX() >> 4) - loadedCenterX), Math.abs((pos.getZ() >> 4) - loadedCenterZ));
		loadedCenterX = pos.getX() >> 4;
		loadedCenterZ = pos.getZ() >> 4;
		// Only the chunks still inside the old square stay; one more ring arrives each tick.
		loadedRadius = Math.min(Math.max(-1, loadedRadius - shift) + 1, minecraft.options.renderDistance().get());
	}

	public long getGameTime() {
		return gameTime;
	}

	@Override
	public boolean hasChunk(int chunkX, int chunkZ) {
		return Math.abs(chunkX - loadedCenterX) <= loadedRadius && Math.abs(chunkZ - loadedCenterZ) <= loadedRadius;
	}
}
