// Stand-in for Minecraft's CommonLinks, written for MarchUI's test game: the links the pause menu opens.
package net.minecraft.util;

public final class CommonLinks {
	public static final String RELEASE_FEEDBACK = "https://aka.ms/javafeedback?ref=game";
	public static final String SNAPSHOT_FEEDBACK = "https://aka.ms/snapshotfeedback?ref=game";
	public static final String SNAPSHOT_BUGS_FEEDBACK = "https://aka.ms/snapshotbugs?ref=game";

	private CommonLinks() {
	}
}
