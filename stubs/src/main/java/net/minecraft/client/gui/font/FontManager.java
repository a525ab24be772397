// Stand-in for Minecraft's FontManager, written for MarchUI's test game. On every resource load
// it resolves the game's default font through getFontSetRaw; a font id with no definition in any
// assets (font/<path>.json) is the missing font, as in the game.
package net.minecraft.client.gui.font;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.resources.Identifier;

public class FontManager {
	public static final Identifier MISSING_FONT = Identifier.withDefaultNamespace("missing");
	private final Font font = new Font(Minecraft.DEFAULT_FONT);

	public Font createFont() {
		return font;
	}

	/** Called at the end of each resource reload. */
	public void apply() {
		font.setFontSet(getFontSetRaw(Minecraft.DEFAULT_FONT));
	}

	private Identifier getFontSetRaw(Identifier fontId) {
		boolean defined = "minecraft".equals(fontId.getNamespace())
				|| FontManager.class.getClassLoader().getResource("assets/" + fontId.getNamespace() + "/font/" + fontId.getPath() + ".json") != null;
		return defined ? fontId : MISSING_FONT;
	}
}
