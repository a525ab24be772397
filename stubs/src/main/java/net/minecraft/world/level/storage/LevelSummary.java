// Stand-in for Minecraft's LevelSummary, written for MarchUI's test game: a folder under saves/.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.network.chat.Component;

public class LevelSummary {
	private final Path folder;

	public LevelSummary(Path folder) {
		this.folder = folder;
	}

	public String getLevelId() {
		return folder.getFileName().toString();
	}

	/**
	 * Returns the folder name; Minecraft reads the world's display name from its level data.
	 */
	public String getLevelName() {
		return getLevelId();
	}

	public long getLastPlayed() {
		return folder.toFile().lastModified();
	}

	public Component getInfo() {
		return Component.literal("Survival Mode");
	}

	public Path getIcon() {
		return folder.resolve("icon.png");
	}

	public boolean hasIcon() {
		return Files.isRegularFile(getIcon());
	}

	public String lastPlayedText() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(getLastPlayed()));
	}
}
