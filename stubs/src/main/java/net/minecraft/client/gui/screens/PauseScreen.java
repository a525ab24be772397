// Stand-in for Minecraft's PauseScreen, written for MarchUI's test game: the vanilla pause menu
// buttons in two columns; a pause screen made without a menu shows nothing.
package net.minecraft.client.gui.screens;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.achievement.StatsScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.CommonLinks;

public class PauseScreen extends Screen {
	private final boolean showPauseMenu;

	public PauseScreen(boolean showPauseMenu) {
		super(Component.literal(showPauseMenu ? "Game Menu" : "Paused"));
		this.showPauseMenu = showPauseMenu;
	}

	public boolean showsPauseMenu() {
		return showPauseMenu;
	}

	@Override
	protected void init() {
		if (!showPauseMenu) {
			return;
		}
		int left = width / 2 - 102;
		int y = height / 4 + 8;
		addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), button -> minecraft.setScreen(null)).bounds(left, y, 204, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.advancements"), button ->
				minecraft.setScreen(new AdvancementsScreen(minecraft.player.connection.getAdvancements(), this))).bounds(left, y + 24, 98, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.stats"), button ->
				minecraft.setScreen(new StatsScreen(this, minecraft.player.getStats()))).bounds(left + 106, y + 24, 98, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.sendFeedback"), ConfirmLinkScreen.confirmLink(this,
				SharedConstants.getCurrentVersion().stable() ? CommonLinks.RELEASE_FEEDBACK : CommonLinks.SNAPSHOT_FEEDBACK)).bounds(left, y + 48, 98, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.reportBugs"), ConfirmLinkScreen.confirmLink(this, CommonLinks.SNAPSHOT_BUGS_FEEDBACK))
				.bounds(left + 106, y + 48, 98, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.options"), button ->
				minecraft.setScreen(new OptionsScreen(this, minecraft.options, true))).bounds(left, y + 72, 98, 20).build());
		boolean lan = minecraft.hasSingleplayerServer() && !minecraft.getSingleplayerServer().isPublished();
		addRenderableWidget(Button.builder(Component.translatable(lan ? "menu.shareToLan" : "menu.playerReporting"), button ->
				minecraft.setScreen(lan ? new ShareToLanScreen(this) : new SocialInteractionsScreen(this))).bounds(left + 106, y + 72, 98, 20).build());
		addRenderableWidget(Button.builder(CommonComponents.disconnectButtonLabel(minecraft.isLocalServer()), button -> {
			minecraft.disconnectFromWorld(Component.translatable("menu.savingLevel"));
			// Always the title screen; the game's menu does that after a local world but opens the
			// server list after leaving a server.
			minecraft.setScreen(new TitleScreen());
		}).bounds(left, y + 120, 204, 20).build());
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		if (showPauseMenu) {
			extractTransparentBackground(context);
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// Nothing without a menu here; the game's pause screen still shows its title near the top.
		if (showPauseMenu) {
			context.centeredText(font, title, width / 2, 40, 0xFFFFFFFF);
		}
		super.extractRenderState(context, mouseX, mouseY, delta);
	}
}
