// Stand-in for Minecraft's SelectWorldScreen, written for MarchUI's test game: the world list,
// a search box, Play Selected World and Cancel.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
	protected final Screen parent;
	private EditBox searchBox;
	private WorldSelectionList levelList;

	public SelectWorldScreen(Screen parent) {
		super(Component.literal("Select World"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Typing filters nothing here; Minecraft's box narrows the world list.
		searchBox = addRenderableWidget(new EditBox(font, width / 2 - 100, 22, 200, 20, Component.literal("Search")));
		levelList = addRenderableWidget(new WorldSelectionList(this, minecraft, width, height - 112, 48));
		// No Edit, Delete or Create buttons here, unlike Minecraft.
		addRenderableWidget(Button.builder(Component.literal("Play Selected World"), button -> {
			if (levelList.getSelected() != null) {
				levelList.getSelected().joinWorld();
			}
		}).bounds(width / 2 - 154, height - 52, 150, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose()).bounds(width / 2 + 4, height - 52, 150, 20).build());
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parent);
	}
}
