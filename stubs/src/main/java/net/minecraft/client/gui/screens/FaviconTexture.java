// Stand-in for Minecraft's FaviconTexture, written for MarchUI's test game: a world's icon.png,
// or the game's default icon when it has none.
package net.minecraft.client.gui.screens;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.LevelSummary;

public class FaviconTexture {
	private static final Identifier DEFAULT_ICON = Identifier.withDefaultNamespace("textures/misc/unknown_server.png");
	private final Identifier textureLocation;

	private FaviconTexture(Identifier textureLocation) {
		this.textureLocation = textureLocation;
	}

	public static FaviconTexture forWorld(LevelSummary level) {
		return new FaviconTexture(level.hasIcon()
				? Identifier.withDefaultNamespace("worlds/" + level.getLevelId().toLowerCase() + "/icon")
				: DEFAULT_ICON);
	}

	public Identifier textureLocation() {
		return textureLocation;
	}
}
