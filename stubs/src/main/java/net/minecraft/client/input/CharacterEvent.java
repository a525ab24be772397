// Stand-in for Minecraft's CharacterEvent, written for MarchUI's test game.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
