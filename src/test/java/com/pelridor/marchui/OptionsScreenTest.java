/*
 * Tests the MarchUI button added to options screens, the settings screen's look, toggles and mode
 * cycle, the look-and-feel resource reload with its font swap, and how FontManager resolves font
 * ids. MarchuiOptionsState is static and shared, so defaults() runs before each test: it turns
 * every vanilla toggle off and brings the menu mode back to VIDEO. Each test builds a fresh Main
 * through dismissPrompt, and labels reads button texts at x 130 from a printed frame.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelridor.marchui.client.options.MarchuiOptionsState;
import com.pelridor.marchui.client.screen.MarchUIScreen;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The options jobs: the MarchUI button, the settings screen, look and feel with the font swap. */
class OptionsScreenTest {
	private static final String MENU_BACKGROUND = "blit minecraft:textures/gui/menu_background.png";
	@TempDir
	Path gameDir;
	private Main game;

	@BeforeEach
	void defaults() {
		if (MarchuiOptionsState.useVanillaHud()) MarchuiOptionsState.toggleUseVanillaHud();
		if (MarchuiOptionsState.useVanillaInGameUi()) MarchuiOptionsState.toggleUseVanillaInGameUi();
		setLookAndFeel(false);
		// At most three cycles, the cycle length seen in theModeCycleWraps, so the loop stops even
		// if VIDEO is never reached.
		for (int i = 0; i < 3 && MarchuiOptionsState.mainMenuMode() != MarchuiOptionsState.MainMenuMode.VIDEO; i++) MarchuiOptionsState.cycleMainMenuMode();
	}

	@Test
	void optionsScreensGetTheMarchuiButtonAgainAfterResizeAndItOpensTheSettings() {
		OptionsScreen options = openOptions();
		AbstractWidget button = marchuiButtons(options).get(0);
		// At 480x270 the button sits at 140,218 and is 200x20.
		assertEquals(List.of(140, 218, 200, 20), List.of(button.getX(), button.getY(), button.getWidth(), button.getHeight()));
		assertTrue(run("move 150 225", "frame").contains("tooltip \"Open MarchUI settings.\" 150 225"));

		// Resizing rebuilds the screen; the button must come back exactly once, now at 100,248,
		// where the click at 110 255 hits it.
		run("resize 400 300");
		button = marchuiButtons(options).get(0);
		assertEquals(List.of(1, 100, 248), List.of(marchuiButtons(options).size(), button.getX(), button.getY()));
		run("click 110 255");
		assertInstanceOf(MarchUIScreen.class, game.minecraft().screen);
	}

	@Test
	void settingsScreenTogglesLabelsCyclesTheModeAndGoesBack() {
		OptionsScreen options = openOptions();
		List<String> first = run("click 150 225", "frame");
		// The settings screen tiles the menu background over the whole screen and draws a gradient
		// panel from 90 to 390.
		assertTrue(first.contains(MENU_BACKGROUND + " 0 0 0 0 480x270 region 480x270 of 32x32 #FFFFFFFF"));
		assertTrue(first.contains("fillGradient 90 36 390 234 #CC16131B #D9141118"));
		assertTrue(first.contains("text \"Experimental MarchUI toggles. Some options are still placeholders.\" 42 75 #B7D3D0DB font=marchui:default_custom"));
		assertEquals(List.of("Use Vanilla HUD: Off", "Use Vanilla In-Game UI & Screens: Off", "Enable Vanilla Look & Feel Mode: Off",
				"Main Menu Mode: Video", "Back"), labels(first));

		// Turns the HUD and In-Game UI toggles on and cycles the mode once, from Video to Vanilla.
		List<String> after = run("click 200 90", "click 200 114", "click 200 162", "frame");
		assertEquals(List.of("Use Vanilla HUD: On", "Use Vanilla In-Game UI & Screens: On", "Enable Vanilla Look & Feel Mode: Off",
				"Main Menu Mode: Vanilla", "Back"), labels(after));
		// Back returns to the very OptionsScreen instance it came from.
		run("click 200 194");
		assertSame(options, game.minecraft().screen);

		// Done returns to the title screen, whose background is now the vanilla panorama.
		List<String> title = run("click 150 255", "frame");
		assertTrue(title.contains("panorama"));
		assertFalse(title.stream().anyMatch(line -> line.startsWith("blit marchui:frames/")));
	}

	@Test
	void lookAndFeelReloadsResourcesAndSwapsTheFont() {
		openOptions();
		run("click 150 225");
		// The first toggle starts a reload overlay. During it the label already reads On but keeps
		// the custom font, and only after settle does it switch to minecraft:default. Toggling
		// again restores the custom font.
		assertTrue(lookAndFeelLabel(run("frame"), "Off", "marchui:default_custom"));

		run("click 200 138");
		assertInstanceOf(LoadingOverlay.class, game.minecraft().overlay);
		assertTrue(lookAndFeelLabel(run("frame"), "On", "marchui:default_custom"));
		settle();
		assertTrue(lookAndFeelLabel(run("frame"), "On", "minecraft:default"));

		run("click 200 138");
		settle();
		assertTrue(lookAndFeelLabel(run("frame"), "Off", "marchui:default_custom"));
	}

	@Test
	void fromThePauseMenuTheSettingsScreenIsTransparentOverTheWorld() throws Exception {
		// A folder under saves gives the world list an entry to pick.
		Files.createDirectories(gameDir.resolve("saves/world"));
		dismissPrompt();
		run("click 40 75", "frame", "click 200 80", "click 100 228");
		// Waits up to 200 frames for the world to load and the player to exist.
		for (int i = 0; i < 200 && game.minecraft().player == null; i++) run("frame");
		// Escape opens the pause menu, and the click at 45 170 opens Options from it.
		run("key escape", "click 45 170");
		Screen options = game.minecraft().screen;
		assertEquals(1, marchuiButtons(options).size());

		List<String> frame = run("click 150 225", "frame");
		assertInstanceOf(MarchUIScreen.class, game.minecraft().screen);
		// Over a world the screen draws a dark translucent gradient in place of the tiled menu
		// background.
		assertTrue(frame.contains("fillGradient 0 0 480 270 #C0101010 #D0101010"));
		assertFalse(frame.stream().anyMatch(line -> line.startsWith(MENU_BACKGROUND)));
		run("click 200 194");
		assertSame(options, game.minecraft().screen);
	}

	@Test
	void onlyOptionsScreensGetTheButton() {
		dismissPrompt();
		// Neither the title screen nor the accessibility screen gets the button; the Options
		// screen opened at 40 125 gets exactly one.
		assertEquals(0, marchuiButtons(game.minecraft().screen).size());
		run("click 65 180");
		assertInstanceOf(AccessibilityOptionsScreen.class, game.minecraft().screen);
		assertEquals(0, marchuiButtons(game.minecraft().screen).size());
		run("key escape", "frame", "click 40 125");
		assertEquals(1, marchuiButtons(game.minecraft().screen).size());
	}

	@Test
	void theModeCycleWraps() {
		openOptions();
		run("click 150 225");
		List<String> modes = new ArrayList<>();
		// Each click advances the mode one step, from Video through Vanilla and Still back to
		// Video.
		for (int i = 0; i < 3; i++) modes.add(labels(run("click 200 162", "frame")).get(3));
		assertEquals(List.of("Main Menu Mode: Vanilla", "Main Menu Mode: Still", "Main Menu Mode: Video"), modes);
	}

	@ParameterizedTest
	@CsvSource({
			"false, minecraft:default, marchui:default_custom",
			"true, minecraft:default, minecraft:default",
			"false, minecraft:uniform, minecraft:uniform",
			"true, minecraft:uniform, minecraft:uniform",
			"false, marchui:default_custom, marchui:default_custom",
	})
	void fontIdsPassThroughExceptTheDefaultWhileLookAndFeelIsOff(boolean lookAndFeel, String id, String resolved) throws Exception {
		setLookAndFeel(lookAndFeel);
		// getFontSetRaw is private and is called through reflection on a new FontManager. Only
		// minecraft:default with look and feel off maps to marchui:default_custom.
		Method raw = FontManager.class.getDeclaredMethod("getFontSetRaw", Identifier.class);
		raw.setAccessible(true);
		assertEquals(resolved, raw.invoke(new FontManager(), Identifier.parse(id)).toString());
	}

	private static void setLookAndFeel(boolean on) {
		// Toggles only on a mismatch, so a repeated call changes nothing.
		if (MarchuiOptionsState.useVanillaLookAndFeelMode() != on) MarchuiOptionsState.toggleUseVanillaLookAndFeelMode();
	}

	private void dismissPrompt() {
		game = new Main(gameDir);
		// Settles first, since the game boots under a reload overlay.
		settle();
		run("key a", "wait 700", "frame");
	}

	private OptionsScreen openOptions() {
		dismissPrompt();
		run("click 40 125");
		return assertInstanceOf(OptionsScreen.class, game.minecraft().screen);
	}

	/** Draws frames until the reload overlay is gone. */
	private void settle() {
		// At most 20 frames; the assertion then fails if the overlay is still up.
		for (int i = 0; i < 20 && game.minecraft().overlay != null; i++) run("frame");
		assertNull(game.minecraft().overlay);
	}

	private List<String> run(String... lines) {
		List<String> out = new ArrayList<>();
		for (String line : lines) out.addAll(game.run(line));
		return out;
	}

	private static boolean lookAndFeelLabel(List<String> frame, String value, String font) {
		// The label must sit at 130 138 and end with the expected font id.
		return frame.stream().anyMatch(line -> line.startsWith("text \"Enable Vanilla Look & Feel Mode: " + value + "\" 130 138 ")
				&& line.endsWith(" font=" + font));
	}

	private static List<AbstractWidget> marchuiButtons(Screen screen) {
		// Matching by label also counts duplicates, which the resize check relies on.
		return screen.children().stream().filter(w -> w.getMessage().getString().equals("MarchUI")).toList();
	}

	/** The settings screen's button labels, in drawing order. */
	private static List<String> labels(List<String> frame) {
		// Draw lines begin with 'text "', six characters, so the label runs from index 6 to the
		// next quote.
		return frame.stream().filter(line -> line.startsWith("text ") && line.contains(" 130 "))
				.map(line -> line.substring(6, line.indexOf('"', 6))).toList();
	}
}
