// Stand-in for Minecraft's ResourceKey, written for MarchUI's test game: only what the mod calls.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
}
