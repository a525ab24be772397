// Stand-in for Minecraft's AbstractWidget, written for MarchUI's test game: a rectangle that
// draws itself when visible and takes a click when active.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private int x;
	private int y;
	protected int width;
	protected int height;
	private Component message;
	private Tooltip tooltip;
	protected float alpha = 1.0F;
	protected boolean isHovered;
	private boolean focused;
	public boolean active = true;
	public boolean visible = true;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		if (!visible) {
			return;
		}
		isHovered = isMouseOver(mouseX, mouseY);
		extractWidgetRenderState(context, mouseX, mouseY, delta);
		if (isHovered && tooltip != null) {
			// The tooltip is recorded as soon as the widget is hovered; Minecraft shows it only
			// after a delay, and also while the widget is focused.
			context.record("tooltip \"%s\" %d %d", tooltip.message().getString(), mouseX, mouseY);
		}
	}

	protected abstract void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta);

	/** Asks for the pointing hand while an active widget is hovered. */
	protected void handleCursor(GuiGraphicsExtractor context) {
		if (isHovered && active) {
			context.requestCursor(CursorTypes.POINTING_HAND);
		}
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Any mouse button counts here and no sound plays; Minecraft takes only a valid button,
		// left by default, and plays the click sound.
		if (!active || !isMouseOver(event.x(), event.y())) {
			return false;
		}
		onClick(event, doubleClick);
		return true;
	}

	public void onClick(MouseButtonEvent event, boolean doubleClick) {
	}

	public boolean keyPressed(KeyEvent event) {
		return false;
	}

	public boolean charTyped(CharacterEvent event) {
		return false;
	}

	public boolean isHovered() {
		return isHovered;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return alpha;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}
}
