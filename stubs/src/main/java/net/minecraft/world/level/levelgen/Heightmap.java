// Stand-in for Minecraft's Heightmap, written for MarchUI's test game.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	private Heightmap() {
	}

	public enum Types {
		WORLD_SURFACE
	}
}
