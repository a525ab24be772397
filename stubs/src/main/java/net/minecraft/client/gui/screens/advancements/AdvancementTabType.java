// Stand-in for Minecraft's AdvancementTabType, written for MarchUI's test game: where tabs sit
// along the top of the advancements window.
package net.minecraft.client.gui.screens.advancements;

public enum AdvancementTabType {
	ABOVE(28, 32);

	private final int width;
	private final int height;

	AdvancementTabType(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getX(int index) {
		return (width + 4) * index;
	}

	public int getY(int index) {
		return -height + 4;
	}

	public boolean isMouseOver(int offsetX, int offsetY, int index, double mouseX, double mouseY) {
		int left = offsetX + getX(index);
		int top = offsetY + getY(index);
		return mouseX > left && mouseX < left + width && mouseY > top && mouseY < top + height;
	}
}
