/*
 * Exercises the title screen by running commands on a fresh test game and matching frame lines and
 * widget state. MainMenuIntroState keeps, in a static field, whether the prompt was dismissed, so
 * freshStart sets it back through reflection before every test; otherwise a later test would start
 * with the menu already shown. Most tests press a key and wait 700 ms so the reveal finishes
 * before clicking.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelridor.marchui.client.screen.MainMenuIntroState;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The title screen's jobs: start prompt and menu reveal, the seven widgets, the logo, text buttons. */
class TitleScreenTest {
	/**
	 * The resting y of the seven widgets: five rows 17 apart from 70, then two icon buttons
	 * sharing y 172.
	 */
	private static final int[] BASE_Y = {70, 87, 104, 121, 138, 172, 172};
	private static final String LOGO = "blit minecraft:textures/gui/title/minecraft.png ";
	@TempDir
	Path dir;

	private static List<String> run(Main game, String... commands) {
		List<String> out = List.of();
		for (String command : commands) {
			out = game.run(command);
		}
		return out;
	}

	private static boolean has(List<String> frame, String start) {
		return frame.stream().anyMatch(l -> l.startsWith(start));
	}

	/** Each test starts as a fresh game does: the prompt not yet dismissed. */
	@BeforeEach
	void freshStart() throws Exception {
		Field acknowledged = MainMenuIntroState.class.getDeclaredField("acknowledged");
		acknowledged.setAccessible(true);
		acknowledged.set(null, false);
	}

	@Test
	void promptHidesTheMenuUntilAKeyThenTheWidgetsRiseIn() {
		Main game = new Main(dir);
		// Before any input, the texts are the three corner lines at x 34, y 228, 238 and 248, then
		// the prompt at 34 44, in that order. Fabric's version is matched by pattern.
		String texts = String.join("|", game.run("frame").stream().filter(l -> l.startsWith("text ")).toList());
		assertTrue(texts.matches("text \"Copyright Mojang AB. Do not distribute!\" 34 228 #D6FFFFFF .*"
				+ "\\|text \"Fabric \\d[^\"]*\" 34 238 #D6FFFFFF .*\\|text \"Minecraft 26.1\" 34 248 #D6FFFFFF .*\\|text \"Press Any Key to Start\" 34 44 [^|]*"), texts);

		assertFalse(has(run(game, "key a", "frame"), "text \"Press Any Key"));
		List<AbstractWidget> widgets = game.minecraft().screen.children();
		for (int i = 0; i < 7; i++) {
			AbstractWidget w = widgets.get(i);
			// Just after the key, every widget is visible but inactive, below its resting y and
			// partly transparent.
			assertTrue(w.visible && !w.active && w.getY() > BASE_Y[i] && w.getAlpha() < 1.0F, "rising " + i);
		}
		// The text buttons fade in with the reveal: their alpha byte rises frame by frame up to CC.
		int shown = 0;
		// Each 100 ms step must raise the alpha; 700 ms more brings it to CC and the widgets to
		// rest, active and opaque.
		for (int step = 0; step < 3; step++) {
			int next = singleplayerAlpha(run(game, "wait 100", "frame"));
			assertTrue(next > shown, "fading in " + step);
			shown = next;
		}
		assertEquals(0xCC, singleplayerAlpha(run(game, "wait 700", "frame")));
		for (int i = 0; i < 7; i++) {
			AbstractWidget w = widgets.get(i);
			assertTrue(w.active && w.getY() == BASE_Y[i] && w.getAlpha() == 1.0F, "revealed " + i);
		}
	}

	/** The alpha byte the Singleplayer button's text is drawn with, 0 where it is not drawn. */
	private static int singleplayerAlpha(List<String> frame) {
		// In text "Singleplayer" 35 75 #CCFFFFFF the fifth word is the colour, and its characters
		// 1 to 2 are the alpha, so CC gives 204. This parsing works only for a one-word label.
		return frame.stream().filter(l -> l.startsWith("text \"Singleplayer\" "))
				.mapToInt(l -> Integer.parseInt(l.split(" ")[4].substring(1, 3), 16)).findFirst().orElse(0);
	}

	@ParameterizedTest
	@ValueSource(strings = {"click 40 75", "char x"})
	void anyInputOnThePromptDismissesItAndPressesNothing(String input) {
		Main game = new Main(dir);
		// A click on Singleplayer or a typed character just clears the prompt: the title screen
		// stays and the widgets show.
		assertFalse(has(run(game, "frame", input, "frame"), "text \"Press Any Key"));
		assertInstanceOf(TitleScreen.class, game.minecraft().screen);
		assertTrue(game.minecraft().screen.children().get(0).visible);
	}

	@Test
	void eachWidgetOpensItsScreenAndQuitStopsTheGame() {
		Main game = new Main(dir);
		Minecraft mc = game.minecraft();
		run(game, "key a", "wait 700");
		// click point, opened screen; the second Multiplayer click has skipMultiplayerWarning set.
		for (String row : List.of("45 78 SelectWorldScreen", "45 95 SafetyScreen", "45 95 JoinMultiplayerScreen",
				"45 112 RealmsMainScreen", "45 129 OptionsScreen", "45 182 LanguageSelectScreen", "69 182 AccessibilityOptionsScreen")) {
			// True only for the second Multiplayer click, so the first shows the safety screen.
			mc.options.skipMultiplayerWarning = row.endsWith("JoinMultiplayerScreen");
			run(game, "frame", "click " + row.substring(0, row.lastIndexOf(' ')));
			assertTrue(row.endsWith(" " + mc.screen.getClass().getSimpleName()), row);
			game.run("key escape");
			assertInstanceOf(TitleScreen.class, mc.screen, row);
		}
		// Quit is the fifth row: 138 + 8 = 146.
		run(game, "frame", "click 45 146");
		assertFalse(mc.isRunning());
	}

	@Test
	void aButtonBuiltInactiveStaysInactiveAfterTheReveal() {
		Main game = new Main(dir);
		game.minecraft().multiplayerAllowed = false;
		// The resize builds the title screen again, now with multiplayer not allowed.
		List<String> frame = run(game, "resize 480 270", "key a", "wait 700", "frame");
		// Multiplayer, built inactive, is drawn grey at 35 92 and ignores the click at 45 95.
		// Singleplayer, by contrast, was activated by the reveal.
		assertTrue(has(frame, "text \"Multiplayer\" 35 92 #CCA0A0A0 "), frame::toString);
		assertTrue(game.minecraft().screen.children().get(0).active);
		game.run("click 45 95");
		assertInstanceOf(TitleScreen.class, game.minecraft().screen);
	}

	@Test
	void logoStaysHiddenBehindThePromptThenRisesToTheBottomLeft() {
		Main game = new Main(dir);
		assertFalse(has(game.run("frame"), LOGO));
		String rising = run(game, "key a", "frame").stream().filter(l -> l.startsWith(LOGO)).findFirst().orElseThrow();
		// The fourth word is y; while rising, the logo is still below 180.
		assertTrue(Integer.parseInt(rising.split(" ")[3]) > 180, rising);
		List<String> frame = run(game, "wait 700", "frame");
		// At rest the logo and edition are drawn at half size: 256x44 to 128x22 and 128x14 to
		// 64x7.
		assertEquals(List.of(LOGO + "30 180 0 0 128x22 region 256x44 of 256x64 #FFFFFFFF"),
				frame.stream().filter(l -> l.startsWith(LOGO)).toList());
		assertTrue(frame.contains("blit minecraft:textures/gui/title/edition.png 62 198 0 0 64x7 region 128x14 of 128x16 #FFFFFFFF"));
	}

	@Test
	void buttonsDrawAsLeftAlignedTextThatDimsOnHoverAndIconsKeepTheirLook() {
		Main game = new Main(dir);
		List<String> frame = run(game, "key a", "wait 700", "frame");
		assertTrue(has(frame, "text \"Singleplayer\" 35 75 #CCFFFFFF "), frame::toString);
		// Text buttons get no fill behind them, but the icon button at 35 172 keeps its 20x20
		// fill.
		assertFalse(has(frame, "fill 35 70 "));
		assertTrue(frame.contains("fill 35 172 55 192 #FF3C3C3C"));
		// The fade starts at the first hovered frame and ends 100 ms later.
		assertTrue(has(run(game, "move 40 75", "frame"), "text \"Singleplayer\" 35 75 #CCFFFFFF "));
		assertTrue(has(run(game, "wait 150", "frame"), "text \"Singleplayer\" 35 75 #A6FFFFFF "));
	}
}
