// Stand-in for Minecraft's FocusableTextWidget, written for MarchUI's test game: a centred
// message line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class FocusableTextWidget extends AbstractWidget {
	private final Font font;

	public FocusableTextWidget(int maxWidth, Component message, Font font) {
		// The message stays on one line here; Minecraft's widget wraps it to maxWidth.
		super(0, 0, Math.min(maxWidth, font.width(message)), font.lineHeight, message);
		this.font = font;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		context.text(font, getMessage(), getX(), getY(), 0xFFFFFFFF, true);
	}
}
