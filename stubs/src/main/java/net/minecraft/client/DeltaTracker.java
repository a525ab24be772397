// Stand-in for Minecraft's DeltaTracker, written for MarchUI's test game: one frame per tick.
package net.minecraft.client;

public interface DeltaTracker {
	DeltaTracker ONE = partialTickCanFreeze -> 0.0F;

	float getGameTimeDeltaPartialTick(boolean partialTickCanFreeze);
}
