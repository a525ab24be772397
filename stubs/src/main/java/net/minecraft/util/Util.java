// Stand-in for Minecraft's Util, written for MarchUI's test game: the clock is real time.
package net.minecraft.util;

public final class Util {
	private Util() {
	}

	public static long getMillis() {
		return System.nanoTime() / 1_000_000L;
	}
}
