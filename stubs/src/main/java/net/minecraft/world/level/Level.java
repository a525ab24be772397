// Stand-in for Minecraft's Level, written for MarchUI's test game: a flat world of grass at
// y 64 over dirt, plus the blocks set by command; chunks within the render distance of the
// player are loaded.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));
	public static final int GROUND_Y = 64;
	private final Map<BlockPos, BlockState> placed = new HashMap<>();

	public ResourceKey<Level> dimension() {
		return OVERWORLD;
	}

	public int getMinY() {
		return -64;
	}

	public int getMaxY() {
		return 319;
	}

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = placed.get(pos);
		if (state != null) {
			return state;
		}
		return pos.getY() > GROUND_Y || pos.getY() < getMinY() ? BlockState.AIR : pos.getY() == GROUND_Y ? BlockState.GRASS_BLOCK : BlockState.DIRT;
	}

	public void setBlock(BlockPos pos, BlockState state) {
		placed.put(pos, state);
	}

	/** The y above the highest block that is not air. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		for (int y = getMaxY(); y >= getMinY(); y--) {
			if (!getBlockState(new BlockPos(x, y, z)).isAir()) {
				return y + 1;
			}
		}
		return getMinY();
	}

	public abstract boolean hasChunk(int chunkX, int chunkZ);
}
