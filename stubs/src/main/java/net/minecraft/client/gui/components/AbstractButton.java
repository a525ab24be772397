// Stand-in for Minecraft's AbstractButton, written for MarchUI's test game. Its own drawing is a
// background and a centred label, both at the widget's alpha.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

public abstract class AbstractButton extends AbstractWidget {
	public AbstractButton(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public abstract void onPress();

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		onPress();
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		int background = !active ? 0xFF202020 : isHovered() ? 0xFF6B6B6B : 0xFF3C3C3C;
		context.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), ARGB.multiplyAlpha(background, alpha));
		context.centeredText(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2,
				ARGB.multiplyAlpha(active ? 0xFFFFFFFF : 0xFFA0A0A0, alpha));
		handleCursor(context);
	}
}
