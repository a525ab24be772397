// Stand-in for Minecraft's BlockState, written for MarchUI's test game: the stand-in game's
// blocks, each with its map colour.
package net.minecraft.world.level.block.state;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.MapColor;

public enum BlockState {
	AIR(MapColor.NONE),
	GRASS_BLOCK(MapColor.GRASS),
	DIRT(MapColor.DIRT),
	STONE(MapColor.STONE),
	SAND(MapColor.SAND),
	WATER(MapColor.WATER),
	OAK_LOG(MapColor.WOOD);

	private final MapColor mapColor;

	BlockState(MapColor mapColor) {
		this.mapColor = mapColor;
	}

	/** The block named as in commands ("grass" and "log" name the grass block and the oak log). */
	public static BlockState byName(String name) {
		return switch (name) {
			case "grass" -> GRASS_BLOCK;
			case "log" -> OAK_LOG;
			default -> valueOf(name.toUpperCase(Locale.ROOT));
		};
	}

	public boolean isAir() {
		return this == AIR;
	}

	public MapColor getMapColor(Level level, BlockPos pos) {
		return mapColor;
	}
}
