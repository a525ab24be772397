// Stand-in for Minecraft's Item, written for MarchUI's test game: a name and its components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public record Item(String name, Map<DataComponentType<?>, Object> components) {
}
