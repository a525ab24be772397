// Stand-in for Minecraft's Items, written for MarchUI's test game: a few foods, armour pieces, a
// block and a tool.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodConstants;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Ten items, each built here with only food or armour components; the game registers many more.
 */
public final class Items {
	public static final Item BREAD = food("bread", 5, 0.6F, false);
	public static final Item APPLE = food("apple", 4, 0.3F, false);
	public static final Item GOLDEN_APPLE = food("golden_apple", 4, 1.2F, true);
	public static final Item IRON_HELMET = armor("iron_helmet", EquipmentSlot.HEAD, 2);
	public static final Item IRON_CHESTPLATE = armor("iron_chestplate", EquipmentSlot.CHEST, 6);
	/**
	 * Armour only; the game's diamond chestplate also adds armour toughness.
	 */
	public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", EquipmentSlot.CHEST, 8);
	public static final Item IRON_LEGGINGS = armor("iron_leggings", EquipmentSlot.LEGS, 5);
	public static final Item IRON_BOOTS = armor("iron_boots", EquipmentSlot.FEET, 2);
	public static final Item STONE = new Item("stone", Map.of());
	/**
	 * No components, so none of the attack damage or speed the game's sword has.
	 */
	public static final Item IRON_SWORD = new Item("iron_sword", Map.of());
	public static final List<Item> ALL = List.of(BREAD, APPLE, GOLDEN_APPLE, IRON_HELMET, IRON_CHESTPLATE, DIAMOND_CHESTPLATE,
			IRON_LEGGINGS, IRON_BOOTS, STONE, IRON_SWORD);

	private Items() {
	}

	public static Item byName(String name) {
		return ALL.stream().filter(item -> item.name().equals(name)).findFirst().orElseThrow(() -> new IllegalArgumentException("unknown item " + name));
	}

	/** A food's saturation is its nutrition times the modifier times two, as the game builds it. */
	private static Item food(String name, int nutrition, float saturationModifier, boolean canAlwaysEat) {
		return new Item(name, Map.of(DataComponents.FOOD,
				new FoodProperties(nutrition, FoodConstants.saturationByModifier(nutrition, saturationModifier), canAlwaysEat)));
	}

	private static Item armor(String name, EquipmentSlot slot, int armor) {
		return new Item(name, Map.of(DataComponents.EQUIPPABLE, new Equippable(slot), DataComponents.ATTRIBUTE_MODIFIERS,
				new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ARMOR, armor, slot)))));
	}
}
