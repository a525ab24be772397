// Stand-in for Minecraft's WorldOpenFlows, written for MarchUI's test game. Opening a world shows,
// one game tick at a time, the message screen while its data is read, a progress screen for its
// preparation, then the level loading screen until its tracker is done; then the player stands
// in the stand-in world with no screen open.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.LevelLoadTracker;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;

public class WorldOpenFlows {
	private final Minecraft minecraft;

	public WorldOpenFlows(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** Opens a world; every world is the same flat stand-in world. */
	public void openWorld() {
		minecraft.setScreen(new GenericMessageScreen(Component.translatable("selectWorld.data_read")));
		ProgressScreen progress = new ProgressScreen(false);
		LevelLoadTracker tracker = new LevelLoadTracker();
		Runnable[] task = new Runnable[1];
		// Step -1 leaves the message screen up for a tick while the world data is read.
		int[] step = {-1};
		task[0] = () -> {
			int now = step[0]++;
			if (now < 0) {
				return;
			} else if (now == 0) {
				minecraft.setScreen(progress);
				progress.progressStartNoAbort(Component.translatable("menu.preparingWorld"));
			} else if (now == 1) {
				progress.progressStage(Component.translatable("menu.preparingSpawn"));
			} else if (now <= 5) {
				progress.progressStagePercentage((now - 1) * 25);
			} else if (now == 6) {
				progress.stop();
			} else if (now == 7) {
				minecraft.setScreen(new LevelLoadingScreen(tracker));
			} else if (!tracker.isLevelReady()) {
				tracker.tick();
			} else {
				minecraft.removeTickTask(task[0]);
				ClientLevel clientLevel = new ClientLevel(minecraft);
				minecraft.enterWorld(clientLevel, new LocalPlayer(clientLevel), new MultiPlayerGameMode(),
						new IntegratedServer(), null);
			}
		};
		minecraft.addTickTask(task[0]);
	}
}
