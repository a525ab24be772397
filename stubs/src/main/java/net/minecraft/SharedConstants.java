// Stand-in for Minecraft's SharedConstants, written for MarchUI's test game: the game's version.
package net.minecraft;

public final class SharedConstants {
	private static final Version CURRENT = new Version("26.1", true, new DataVersion(4700, "main"));

	private SharedConstants() {
	}

	public static Version getCurrentVersion() {
		return CURRENT;
	}

	public record Version(String name, boolean stable, DataVersion dataVersion) {
	}

	public record DataVersion(int version, String series) {
		public boolean isSideSeries() {
			return !"main".equals(series);
		}
	}
}
