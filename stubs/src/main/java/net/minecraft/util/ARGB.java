// Stand-in for Minecraft's ARGB colour helpers, written for MarchUI's test game.
package net.minecraft.util;

public final class ARGB {
	private ARGB() {
	}

	public static int white(float alpha) {
		return (Math.round(Mth.clamp(alpha, 0.0F, 1.0F) * 255.0F) << 24) | 0xFFFFFF;
	}

	public static int multiplyAlpha(int color, float factor) {
		int alpha = Math.round(((color >>> 24) & 0xFF) * Mth.clamp(factor, 0.0F, 1.0F));
		return (alpha << 24) | (color & 0xFFFFFF);
	}
}
