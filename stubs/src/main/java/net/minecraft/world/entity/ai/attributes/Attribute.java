// Stand-in for Minecraft's Attribute, written for MarchUI's test game.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
