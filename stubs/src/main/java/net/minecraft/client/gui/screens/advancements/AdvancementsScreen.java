// Stand-in for Minecraft's AdvancementsScreen, written for MarchUI's test game: a window with one
// tab per root advancement; a click on a tab selects it.
package net.minecraft.client.gui.screens.advancements;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends Screen {
	private static final int WINDOW_WIDTH = 252;
	private static final int WINDOW_HEIGHT = 140;
	private final Screen lastScreen;
	private final List<AdvancementTab> tabs = new ArrayList<>();
	private AdvancementTab selectedTab;

	public AdvancementsScreen(ClientAdvancements advancements, Screen lastScreen) {
		super(Component.translatable("gui.advancements"));
		this.lastScreen = lastScreen;
		List<String> roots = advancements.roots();
		for (int index = 0; index < roots.size(); index++) {
			// All tabs go ABOVE; Minecraft fills BELOW, LEFT and RIGHT after the top row.
			tabs.add(new AdvancementTab(AdvancementTabType.ABOVE, index, roots.get(index)));
		}
		selectedTab = tabs.isEmpty() ? null : tabs.get(0);
	}

	private int left() {
		return (width - WINDOW_WIDTH) / 2;
	}

	private int top() {
		return (height - WINDOW_HEIGHT) / 2;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		context.fill(left(), top(), left() + WINDOW_WIDTH, top() + WINDOW_HEIGHT, 0xFFC6C6C6);
		for (AdvancementTab tab : tabs) {
			tab.extractTab(context, left(), top(), mouseX, mouseY, tab == selectedTab);
		}
		if (selectedTab != null) {
			context.text(font, selectedTab.getRoot(), left() + 8, top() + 6, 0xFF404040, false);
		}
		super.extractRenderState(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AdvancementTab tab : tabs) {
			// Any mouse button selects a tab here; Minecraft's screen reacts only to the left
			// button.
			if (tab.isMouseOver(left(), top(), event.x(), event.y())) {
				selectedTab = tab;
				return true;
			}
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(lastScreen);
	}
}
