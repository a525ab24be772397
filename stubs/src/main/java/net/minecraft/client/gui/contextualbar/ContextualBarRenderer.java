// Stand-in for Minecraft's ContextualBarRenderer, written for MarchUI's test game: the bar above
// the hotbar, drawn as a background then its state.
package net.minecraft.client.gui.contextualbar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface ContextualBarRenderer {
	ContextualBarRenderer EMPTY = new ContextualBarRenderer() {
		@Override
		public void extractBackground(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		}

		@Override
		public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		}
	};

	void extractBackground(GuiGraphicsExtractor context, DeltaTracker deltaTracker);

	void extractRenderState(GuiGraphicsExtractor context, DeltaTracker deltaTracker);
}
