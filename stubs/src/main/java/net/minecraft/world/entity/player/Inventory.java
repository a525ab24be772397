// Stand-in for Minecraft's Inventory, written for MarchUI's test game: nine hotbar slots, the
// selected one, and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/**
 * Only nine hotbar slots and the offhand; main slots from 9 up, valid in the game, throw here.
 */
public class Inventory {
	private final ItemStack[] hotbar = new ItemStack[9];
	private ItemStack offhand = ItemStack.EMPTY;
	private int selected;

	public Inventory() {
		Arrays.fill(hotbar, ItemStack.EMPTY);
	}

	public int getSelectedSlot() {
		return selected;
	}

	public void setSelectedSlot(int selected) {
		this.selected = selected;
	}

	public ItemStack getItem(int slot) {
		return hotbar[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		hotbar[slot] = stack;
	}

	public ItemStack getSelectedItem() {
		return hotbar[selected];
	}

	public ItemStack getOffhand() {
		return offhand;
	}

	public void setOffhand(ItemStack offhand) {
		this.offhand = offhand;
	}

	public void tick() {
		for (ItemStack stack : hotbar) {
			tickPop(stack);
		}
		tickPop(offhand);
	}

	private static void tickPop(ItemStack stack) {
		if (stack.getPopTime() > 0) {
			stack.setPopTime(stack.getPopTime() - 1);
		}
	}
}
