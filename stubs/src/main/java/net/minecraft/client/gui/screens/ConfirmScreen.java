// Stand-in for Minecraft's ConfirmScreen, written for MarchUI's test game: a question and two
// buttons that answer it.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
	protected final BooleanConsumer callback;
	private final Component message;
	private final Component yesButton;
	private final Component noButton;

	public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yesButton, Component noButton) {
		super(title);
		this.callback = callback;
		this.message = message;
		this.yesButton = yesButton;
		this.noButton = noButton;
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(yesButton, button -> callback.accept(true)).bounds(width / 2 - 155, height / 6 + 96, 150, 20).build());
		addRenderableWidget(Button.builder(noButton, button -> callback.accept(false)).bounds(width / 2 + 5, height / 6 + 96, 150, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		context.centeredText(font, title, width / 2, 70, 0xFFFFFFFF);
		// One unwrapped line here; the game's ConfirmScreen wraps the message over several lines.
		context.centeredText(font, message, width / 2, 90, 0xFFFFFFFF);
		super.extractRenderState(context, mouseX, mouseY, delta);
	}

	@Override
	public void onClose() {
		callback.accept(false);
	}
}
