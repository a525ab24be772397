// Stand-in for Minecraft's DataComponents, written for MarchUI's test game.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Only three components; the game registers many more.
 */
public final class DataComponents {
	public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>("food");
	public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>("equippable");
	public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>("attribute_modifiers");

	private DataComponents() {
	}
}
