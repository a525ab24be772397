// Stand-in for Minecraft's TitleScreen, written for MarchUI's test game: the vanilla menu
// buttons, panorama, logo, splash and version text.
package net.minecraft.client.gui.screens;

import com.mojang.realmsclient.RealmsMainScreen;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CommonButtons;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.SafetyScreen;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
	private static final String COPYRIGHT = "Copyright Mojang AB. Do not distribute!";
	private final LogoRenderer logoRenderer = new LogoRenderer();
	private SplashRenderer splash;

	public TitleScreen() {
		super(Component.literal("Title Screen"));
	}

	@Override
	protected void init() {
		if (splash == null) {
			// Fixed text; the game's title screen takes a random splash from its splash list.
			splash = new SplashRenderer("Also try the stand-in!");
		}
		int x = width / 2 - 100;
		int y = height / 4 + 48;
		addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"), button ->
				minecraft.setScreen(new SelectWorldScreen(this))).bounds(x, y, 200, 20).build());
		Button multiplayer = addRenderableWidget(Button.builder(Component.translatable("menu.multiplayer"), button ->
				minecraft.setScreen(minecraft.options.skipMultiplayerWarning ? new JoinMultiplayerScreen(this) : new SafetyScreen(this)))
				.bounds(x, y + 24, 200, 20).build());
		multiplayer.active = minecraft.allowsMultiplayer();
		Button realms = addRenderableWidget(Button.builder(Component.translatable("menu.online"), button ->
				minecraft.setScreen(new RealmsMainScreen(this))).bounds(x, y + 48, 200, 20).build());
		realms.active = minecraft.allowsRealms();
		addRenderableWidget(CommonButtons.language(20, button ->
				minecraft.setScreen(new LanguageSelectScreen(this, minecraft.options, minecraft.getLanguageManager())), true))
				.setPosition(x - 24, y + 84);
		addRenderableWidget(Button.builder(Component.translatable("menu.options"), button ->
				minecraft.setScreen(new OptionsScreen(this, minecraft.options, false))).bounds(x, y + 84, 98, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.quit"), button -> minecraft.stop())
				.bounds(x + 102, y + 84, 98, 20).build());
		addRenderableWidget(CommonButtons.accessibility(20, button ->
				minecraft.setScreen(new AccessibilityOptionsScreen(this, minecraft.options)), true)).setPosition(x + 204, y + 84);
	}

	/** The title screen draws its own panorama in extractRenderState. */
	@Override
	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		extractPanorama(context, delta);
		// Full opacity from the first frame; the game's title screen fades the logo and buttons in
		// after launch.
		logoRenderer.extractRenderState(context, width, 1.0F, 30);
		if (splash != null) {
			splash.extractRenderState(context, width, font, 1.0F);
		}
		context.text(font, "Minecraft " + SharedConstants.getCurrentVersion().name(), 2, height - 10, 0xFFFFFFFF);
		// Plain text here; in the game's title screen this line is a button opening the credits
		// screen.
		context.text(font, COPYRIGHT, width - font.width(COPYRIGHT) - 2, height - 10, 0xFFFFFFFF);
		super.extractRenderState(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean shouldCloseOnEsc() {
		return false;
	}
}
