// Stand-in for Minecraft's AdvancementTab, written for MarchUI's test game: one root
// advancement's tab, drawn as the vanilla tab frame sprite at its tab type's position.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class AdvancementTab {
	private final AdvancementTabType type;
	private final int index;
	private final String root;

	public AdvancementTab(AdvancementTabType type, int index, String root) {
		this.type = type;
		this.index = index;
		this.root = root;
	}

	public AdvancementTabType getType() {
		return type;
	}

	public String getRoot() {
		return root;
	}

	public void extractTab(GuiGraphicsExtractor context, int x, int y, int mouseX, int mouseY, boolean selected) {
		Identifier sprite = Identifier.withDefaultNamespace("textures/gui/sprites/advancements/tab_above_" + (selected ? "selected" : "unselected") + ".png");
		context.blit(RenderPipelines.GUI_TEXTURED, sprite, x + type.getX(index), y + type.getY(index), 0.0F, 0.0F, type.getWidth(), type.getHeight(),
				type.getWidth(), type.getHeight());
	}

	public boolean isMouseOver(int offsetX, int offsetY, double mouseX, double mouseY) {
		return type.isMouseOver(offsetX, offsetY, index, mouseX, mouseY);
	}
}
