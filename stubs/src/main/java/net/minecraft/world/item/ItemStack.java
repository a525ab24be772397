// Stand-in for Minecraft's ItemStack, written for MarchUI's test game: an item, a count and the
// pop animation's remaining ticks.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(new Item("air", Map.of()), 0);
	private final Item item;
	private final int count;
	private int popTime;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() {
		return item;
	}

	public boolean isEmpty() {
		return count <= 0;
	}

	public int getCount() {
		return count;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) item.components().get(type);
	}

	public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	public int getPopTime() {
		return popTime;
	}

	public void setPopTime(int popTime) {
		this.popTime = popTime;
	}
}
