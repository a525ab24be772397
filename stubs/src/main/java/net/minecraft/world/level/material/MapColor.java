// Stand-in for Minecraft's MapColor, written for MarchUI's test game: a block's colour on maps,
// darkened by its brightness.
package net.minecraft.world.level.material;

public record MapColor(int col) {
	public static final MapColor NONE = new MapColor(0);
	public static final MapColor GRASS = new MapColor(0x7FB238);
	public static final MapColor DIRT = new MapColor(0x976D4D);
	public static final MapColor STONE = new MapColor(0x707070);
	public static final MapColor SAND = new MapColor(0xF7E9A3);
	public static final MapColor WATER = new MapColor(0x4040FF);
	public static final MapColor WOOD = new MapColor(0x8F7748);

	public int calculateARGBColor(Brightness brightness) {
		if (this == NONE) {
			return 0;
		}
		int r = (col >> 16 & 0xFF) * brightness.modifier / 255;
		int g = (col >> 8 & 0xFF) * brightness.modifier / 255;
		int b = (col & 0xFF) * brightness.modifier / 255;
		return 0xFF000000 | r << 16 | g << 8 | b;
	}

	/**
	 * Minecraft's MapColor.Brightness also has a LOWEST level, which this stub leaves out.
	 */
	public enum Brightness {
		LOW(180),
		NORMAL(220),
		HIGH(255);

		private final int modifier;

		Brightness(int modifier) {
			this.modifier = modifier;
		}
	}
}
