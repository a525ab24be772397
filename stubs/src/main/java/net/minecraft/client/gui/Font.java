// Stand-in for Minecraft's Font, written for MarchUI's test game: every glyph is 6 px wide and a
// line 9 px high; the font set the font manager resolved is named in each recorded text call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Font {
	public final int lineHeight = 9;
	private Identifier fontSet;

	public Font(Identifier fontSet) {
		this.fontSet = fontSet;
	}

	public int width(String text) {
		return text.length() * 6;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public Identifier fontSet() {
		return fontSet;
	}

	public void setFontSet(Identifier fontSet) {
		this.fontSet = fontSet;
	}
}
