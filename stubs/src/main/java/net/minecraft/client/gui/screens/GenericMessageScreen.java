// Stand-in for Minecraft's GenericMessageScreen, written for MarchUI's test game: one centred
// message over the menu background.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.FocusableTextWidget;
import net.minecraft.network.chat.Component;

public class GenericMessageScreen extends Screen {
	private FocusableTextWidget textWidget;

	public GenericMessageScreen(Component message) {
		super(message);
	}

	@Override
	protected void init() {
		textWidget = addRenderableWidget(new FocusableTextWidget(width, title, font));
		repositionElements();
	}

	@Override
	protected void repositionElements() {
		if (textWidget != null) {
			textWidget.setPosition(width / 2 - textWidget.getWidth() / 2, height / 2 - textWidget.getHeight() / 2);
		}
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		super.extractBackground(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean shouldCloseOnEsc() {
		return false;
	}
}
