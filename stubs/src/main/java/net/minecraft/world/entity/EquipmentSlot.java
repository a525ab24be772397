// Stand-in for Minecraft's EquipmentSlot, written for MarchUI's test game.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND,
	OFFHAND,
	FEET,
	LEGS,
	CHEST,
	HEAD;

	public boolean isArmor() {
		return this != MAINHAND && this != OFFHAND;
	}
}
