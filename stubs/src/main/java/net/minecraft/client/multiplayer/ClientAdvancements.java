// Stand-in for Minecraft's ClientAdvancements, written for MarchUI's test game: the game's root
// advancements, one tab each.
package net.minecraft.client.multiplayer;

import java.util.List;

public class ClientAdvancements {
	public List<String> roots() {
		return List.of("story", "nether", "end", "adventure", "husbandry");
	}
}
