// Stand-in for Fabric API's Screens, written for MarchUI's test game: the screen's own widget
// list, so an added widget draws and takes clicks.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public final class Screens {
	private Screens() {
	}

	public static List<AbstractWidget> getWidgets(Screen screen) {
		return screen.children();
	}
}
