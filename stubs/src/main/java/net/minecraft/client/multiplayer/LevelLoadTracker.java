// Stand-in for Minecraft's LevelLoadTracker, written for MarchUI's test game: the server's
// preparation progress rises by a fifth each game tick.
package net.minecraft.client.multiplayer;

public class LevelLoadTracker {
	private float serverProgress;
	private boolean started;

	public void tick() {
		started = true;
		serverProgress = Math.min(1.0F, serverProgress + 0.2F);
	}

	public boolean hasProgress() {
		return started;
	}

	public float serverProgress() {
		return serverProgress;
	}

	public boolean isLevelReady() {
		return serverProgress >= 1.0F;
	}
}
