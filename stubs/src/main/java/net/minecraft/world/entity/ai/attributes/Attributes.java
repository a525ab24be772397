// Stand-in for Minecraft's Attributes, written for MarchUI's test game.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	public static final Attribute ARMOR = new Attribute("armor");

	private Attributes() {
	}
}
