// Stand-in for Minecraft's WorldSelectionList, written for MarchUI's test game: one row per world
// folder under saves/, 36 px high; a double click plays it.
package net.minecraft.client.gui.screens.worldselection;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionList extends AbstractSelectionList<WorldSelectionList.WorldListEntry> {
	public WorldSelectionList(SelectWorldScreen screen, Minecraft minecraft, int width, int height, int y) {
		super(minecraft, width, height, y, 36);
		Path saves = minecraft.gameDirectory.resolve("saves");
		if (Files.isDirectory(saves)) {
			try (Stream<Path> folders = Files.list(saves)) {
				// Folders are read at once and sorted by name; Minecraft loads the summaries
				// off-thread and lists the most recently played first.
				folders.filter(Files::isDirectory).sorted().forEach(folder -> addEntry(new WorldListEntry(this, new LevelSummary(folder))));
			} catch (IOException e) {
				throw new IllegalStateException("cannot list saves", e);
			}
		}
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		super.extractWidgetRenderState(context, mouseX, mouseY, delta);
	}

	@Override
	public int getRowWidth() {
		return 270;
	}

	public static final class WorldListEntry extends AbstractSelectionList.Entry<WorldListEntry> {
		private final Minecraft client;
		private final LevelSummary level;
		private final FaviconTexture icon;
		private final StringWidget nameWidget;
		private final StringWidget idAndLastPlayedWidget;
		private final StringWidget infoWidget;

		public WorldListEntry(WorldSelectionList list, LevelSummary level) {
			this.client = list.minecraft;
			this.level = level;
			this.icon = FaviconTexture.forWorld(level);
			this.nameWidget = new StringWidget(Component.literal(level.getLevelName()), client.font);
			this.idAndLastPlayedWidget = new StringWidget(Component.literal(level.getLevelId() + " (" + level.lastPlayedText() + ")"), client.font)
					.setColor(-8355712);
			this.infoWidget = new StringWidget(level.getInfo(), client.font).setColor(-8355712);
		}

		@Override
		public void extractContent(GuiGraphicsExtractor context, int mouseX, int mouseY, boolean hovered, float delta) {
			int textX = getX() + 35;
			nameWidget.setPosition(textX, getY() + 1);
			nameWidget.extractRenderState(context, mouseX, mouseY, delta);
			idAndLastPlayedWidget.setPosition(textX, getY() + 12);
			idAndLastPlayedWidget.extractRenderState(context, mouseX, mouseY, delta);
			infoWidget.setPosition(textX, getY() + 22);
			infoWidget.extractRenderState(context, mouseX, mouseY, delta);
			context.blit(RenderPipelines.GUI_TEXTURED, icon.textureLocation(), getX(), getY(), 0.0F, 0.0F, 32, 32, 32, 32);
		}

		@Override
		public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
			if (doubleClick) {
				joinWorld();
			}
			return true;
		}

		public void joinWorld() {
			// Passes no level id, unlike Minecraft, which opens the world this entry names.
			new WorldOpenFlows(client).openWorld();
		}
	}
}
