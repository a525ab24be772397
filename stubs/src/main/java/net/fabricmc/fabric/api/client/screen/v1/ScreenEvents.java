// Stand-in for Fabric API's ScreenEvents, written for MarchUI's test game: AFTER_INIT fires after
// every screen's init (and re-init on resize) with the game, the screen and its size.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
	public static final Event<AfterInit> AFTER_INIT = new Event<>();

	private ScreenEvents() {
	}

	@FunctionalInterface
	public interface AfterInit {
		void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
	}
}
