// Stand-in for Minecraft's StringWidget, written for MarchUI's test game: one line of text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
	private final Font font;
	private int color = 0xFFFFFFFF;

	public StringWidget(Component message, Font font) {
		super(0, 0, font.width(message), font.lineHeight, message);
		this.font = font;
	}

	public StringWidget setColor(int color) {
		this.color = color;
		return this;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// No shadow here; the game's StringWidget draws its text with one.
		context.text(font, getMessage(), getX(), getY(), color, false);
	}
}
