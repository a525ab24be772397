// Stand-in for Minecraft's DataComponentType, written for MarchUI's test game: a named key.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
