// Stand-in for Minecraft's AbstractSelectionList, written for MarchUI's test game: rows of
// entries laid out from the list's top, one selected by a click, with the vanilla background,
// separators and selection border.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
	protected final Minecraft minecraft;
	protected final int itemHeight;
	private final List<E> children = new ArrayList<>();
	private E selected;
	private E hovered;

	public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, Component.empty());
		this.minecraft = minecraft;
		this.itemHeight = itemHeight;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
		extractListBackground(context);
		extractListItems(context, mouseX, mouseY, delta);
		extractListSeparators(context);
	}

	protected void extractListItems(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		for (int index = 0; index < children.size(); index++) {
			E entry = children.get(index);
			entry.setX(getRowLeft());
			entry.setY(getRowTop(index));
			entry.setWidth(getRowWidth());
			entry.setHeight(itemHeight - 4);
			// Rows that are partly outside the list are drawn whole, with no clipping at the
			// list's edges as Minecraft does with a scissor.
			if (entry.getY() + entry.getHeight() > getY() && entry.getY() < getBottom()) {
				extractItem(context, mouseX, mouseY, delta, entry);
			}
		}
	}

	protected void extractItem(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, E entry) {
		if (entry == selected) {
			extractSelection(context, entry, isFocused() ? 0xFFFFFFFF : 0xFF808080);
		}
		entry.extractContent(context, mouseX, mouseY, entry == hovered, delta);
	}

	protected void extractSelection(GuiGraphicsExtractor context, E entry, int color) {
		context.fill(entry.getX() - 2, entry.getY() - 2, entry.getX() + entry.getWidth() + 2, entry.getY() + entry.getHeight() + 2, color);
		context.fill(entry.getX() - 1, entry.getY() - 1, entry.getX() + entry.getWidth() + 1, entry.getY() + entry.getHeight() + 1, 0xFF000000);
	}

	protected void extractListBackground(GuiGraphicsExtractor context) {
		// Minecraft draws the list background and separators from textures; this stub records
		// plain translucent fills in their place.
		context.fill(getX(), getY(), getRight(), getBottom(), 0x80000000);
	}

	protected void extractListSeparators(GuiGraphicsExtractor context) {
		context.fill(getX(), getY() - 2, getRight(), getY(), 0x40FFFFFF);
		context.fill(getX(), getBottom(), getRight(), getBottom() + 2, 0x40FFFFFF);
	}

	protected E getHovered() {
		return hovered;
	}

	public E getSelected() {
		return selected;
	}

	public void setSelected(E entry) {
		selected = entry;
	}

	public List<E> children() {
		return children;
	}

	protected void addEntry(E entry) {
		children.add(entry);
	}

	protected void clearEntries() {
		children.clear();
	}

	public int getRowWidth() {
		return 220;
	}

	public int getRowLeft() {
		return getX() + getWidth() / 2 - getRowWidth() / 2;
	}

	/**
	 * Rows here never scroll and have no header offset, so the row at index 2 with itemHeight 24
	 * always starts at getY() + 52; Minecraft subtracts the scroll amount.
	 */
	protected int getRowTop(int index) {
		return getY() + 4 + index * itemHeight;
	}

	public int getRight() {
		return getX() + getWidth();
	}

	public int getBottom() {
		return getY() + getHeight();
	}

	public void updateSizeAndPosition(int width, int height, int x, int y) {
		setWidth(width);
		setHeight(height);
		setPosition(x, y);
	}

	protected E getEntryAtPosition(double mouseX, double mouseY) {
		int left = getRowLeft();
		if (mouseX < left || mouseX >= left + getRowWidth()) {
			return null;
		}
		for (int index = 0; index < children.size(); index++) {
			int top = getRowTop(index);
			if (mouseY >= top && mouseY < top + itemHeight) {
				return children.get(index);
			}
		}
		return null;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (!isMouseOver(event.x(), event.y())) {
			return false;
		}
		E entry = getEntryAtPosition(event.x(), event.y());
		if (entry == null) {
			// A click where no row is goes on to the widgets beneath the list.
			return false;
		}
		setSelected(entry);
		entry.mouseClicked(event, doubleClick);
		return true;
	}

	public abstract static class Entry<E extends Entry<E>> {
		private int x;
		private int y;
		private int width;
		private int height;

		public abstract void extractContent(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta);

		public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
			return false;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}
}
