// Stand-in for Minecraft's LanguageManager, written for MarchUI's test game: English only.
package net.minecraft.client.resources.language;

public class LanguageManager {
	public String getSelected() {
		return "en_us";
	}
}
