// Stand-in for Minecraft's ReloadInstance, written for MarchUI's test game: a reload whose actual
// progress rises by a quarter each game tick.
package net.minecraft.server.packs.resources;

public class ReloadInstance {
	private float progress;

	public void tick() {
		progress = Math.min(1.0F, progress + 0.25F);
	}

	public float getActualProgress() {
		return progress;
	}

	public boolean isDone() {
		return progress >= 1.0F;
	}
}
