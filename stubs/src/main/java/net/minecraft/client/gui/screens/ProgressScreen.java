// Stand-in for Minecraft's ProgressScreen, written for MarchUI's test game: a header and a stage
// with its percentage; once stopped it draws nothing and, if made to, closes itself.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class ProgressScreen extends Screen {
	private Component header;
	private Component stage;
	private int progress;
	private boolean stop;
	private final boolean clearScreenAfterStop;

	public ProgressScreen(boolean clearScreenAfterStop) {
		super(Component.empty());
		this.clearScreenAfterStop = clearScreenAfterStop;
	}

	public void progressStartNoAbort(Component header) {
		this.header = header;
	}

	public void progressStage(Component stage) {
		this.stage = stage;
		progressStagePercentage(0);
	}

	public void progressStagePercentage(int progress) {
		this.progress = progress;
	}

	public void stop() {
		stop = true;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		if (stop) {
			if (clearScreenAfterStop) {
				minecraft.setScreen(null);
			}
			return;
		}
		extractMenuBackground(context);
		if (header != null) {
			context.centeredText(font, header, width / 2, 70, 0xFFFFFFFF);
		}
		if (stage != null && progress != 0) {
			context.centeredText(font, Component.empty().append(stage).append(" " + progress + "%"), width / 2, 90, 0xFFFFFFFF);
		}
		super.extractRenderState(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean shouldCloseOnEsc() {
		return false;
	}
}
