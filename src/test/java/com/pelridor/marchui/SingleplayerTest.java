/*
 * Checks the singleplayer path by booting the test game and matching frame lines and widget
 * bounds. openWorldList makes empty save folders and gives the second world an icon; it then
 * clears the title prompt and clicks Singleplayer. play selects the first row, presses Play
 * Selected World and returns the last of a given number of frames. MarchuiOptionsState holds the
 * main menu mode statically, so a test that changes it restores VIDEO.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelridor.marchui.client.options.MarchuiOptionsState;
import com.pelridor.marchui.client.options.MarchuiOptionsState.MainMenuMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/** Singleplayer: the world list, and the message, progress and loading screens of opening a world. */
class SingleplayerTest {
	@TempDir
	Path gameDir;

	@Test
	void worldListRowsAreRestyled() throws Exception {
		Main game = openWorldList("Alpha", "Beta");
		String frame = String.join("\n", game.run("frame"));
		WorldSelectionList list = list(game);
		assertEquals(List.of(145, 65, 305, 170, 281), List.of(list.getX(), list.getY(), list.getWidth(), list.getHeight(), list.getRowWidth()));
		// 38 px rows, content 1 right and 2 down, lower lines at 0.92 in the subtitle colour.
		assertTrue(frame.contains("text \"Alpha\" 192 70 #FFFFFFFF font=marchui:default_custom pose[1 0 0 1 1 2]"), frame);
		assertTrue(frame.contains("text \"Beta\" 192 108 "), frame);
		// The pose scales about the line's own start and adds the 1, 2 shift: 192 × (1 − 0.92) + 1
		// = 16.36 and 91 × (1 − 0.92) + 2 = 9.28.
		assertTrue(frame.contains("text \"Survival Mode\" 192 91 #FFA8A8A8 font=marchui:default_custom pose[0.920 0 0 0.920 16.360 9.280]"), frame);
		// Beta has an icon.png, so its icon is drawn 31 px square from the 32x32 image.
		assertTrue(frame.contains("blit minecraft:worlds/beta/icon 157 107 0 0 31x31 region 32x32 of 32x32 #FFFFFFFF pose[1 0 0 1 1 2]"), frame);

		// After the resize the list keeps its 145, 65 corner but shrinks to 220 by 120, with rows
		// 200 wide.
		game.run("resize 320 200");
		game.run("frame");
		list = list(game);
		assertEquals(List.of(145, 65, 220, 120, 200), List.of(list.getX(), list.getY(), list.getWidth(), list.getHeight(), list.getRowWidth()));
	}

	@Test
	void aClickUnderTheRowsReachesTheButtonBeneathTheList() throws Exception {
		Main game = openWorldList("Alpha", "Beta");
		game.run("frame");
		// The list reaches y 235 and covers Cancel, but has no row there.
		game.run("click 300 228");
		// Landing on the title screen shows the list passed the click on to Cancel.
		assertInstanceOf(TitleScreen.class, game.minecraft().screen);
	}

	@Test
	void messageScreenSitsAboveTheBottomOnTheConfiguredBackground() throws Exception {
		Main game = openWorldList("Alpha");
		String frame = String.join("\n", play(game, 1));
		// The first frame after Play shows the message on the mod's frames background, not the
		// menu background.
		assertTrue(frame.contains("blit marchui:frames/"), frame);
		assertFalse(frame.contains("menu_background"), frame);
		assertTrue(frame.contains("text \"Reading world data...\" 177 233 #FFFFFFFF shadow"), frame);

		game.run("resize 400 300");
		AbstractWidget text = game.minecraft().screen.children().get(0);
		// The text stays centred, and its top sits 28 px plus the 9 px line above the bottom: 300
		// − 28 − 9 = 263. At 270 high this gives 233, as drawn before.
		assertEquals(List.of(200 - text.getWidth() / 2, 300 - 28 - 9), List.of(text.getX(), text.getY()));
	}

	@Test
	void progressScreenShowsHeaderThenStageWithPercent() throws Exception {
		Main game = openWorldList("Alpha");
		String frame = String.join("\n", play(game, 4));
		assertInstanceOf(ProgressScreen.class, game.minecraft().screen);
		assertTrue(frame.contains("blit marchui:frames/"), frame);
		// The header sits 10 px above the stage line at 246.
		assertTrue(frame.contains("text \"Preparing world\" 195 236 "), frame);
		assertTrue(frame.contains("text \"Preparing spawn area 25%\" 168 246 "), frame);
	}

	@ParameterizedTest
	@CsvSource(nullValues = "-", value = {"Head, -, Head 246", "-, Stage, Stage 246", "Head, Stage, Head 236|Stage 246"})
	void progressScreenAnchorsItsLinesAtTheBottom(String header, String stage, String expected) throws Exception {
		Main game = openWorldList();
		ProgressScreen screen = new ProgressScreen(false);
		game.minecraft().setScreen(screen);
		if (header != null) {
			screen.progressStartNoAbort(Component.literal(header));
		}
		if (stage != null) {
			screen.progressStage(Component.literal(stage));
		}
		List<String> texts = game.run("frame").stream().filter(line -> line.startsWith("text ")).toList();
		String[] lines = expected.split("\\|");
		assertEquals(lines.length, texts.size(), texts::toString);
		for (int i = 0; i < lines.length; i++) {
			String[] words = lines[i].split(" ");
			// The x may be any number, but the y must match exactly. Expected words must be single
			// words, since the lines are split on spaces.
			assertTrue(texts.get(i).matches("text \"" + words[0] + "\" \\d+ " + words[1] + " .*"), texts::toString);
		}
	}

	@ParameterizedTest
	@ValueSource(booleans = {true, false})
	void stoppedProgressScreenDrawsNothingAndClearsOnlyIfMadeTo(boolean clear) throws Exception {
		Main game = openWorldList();
		ProgressScreen screen = new ProgressScreen(clear);
		game.minecraft().setScreen(screen);
		screen.progressStartNoAbort(Component.literal("Head"));
		// After stop nothing is drawn. With clear the title screen comes back; without it this
		// screen stays.
		screen.stop();
		assertFalse(String.join("\n", game.run("frame")).contains("Head"));
		if (clear) {
			assertInstanceOf(TitleScreen.class, game.minecraft().screen);
		} else {
			assertSame(screen, game.minecraft().screen);
		}
	}

	@Test
	void loadingScreenDrawsModeBackgroundBarAndPercentThenEntersTheWorld() throws Exception {
		Main game = openWorldList("Alpha");
		String frame = String.join("\n", play(game, 9));
		assertInstanceOf(LevelLoadingScreen.class, game.minecraft().screen);
		assertTrue(frame.contains("blit marchui:frames/"), frame);
		// The 432 px track runs from 24 to 456 at y 248, and at 0% the fill over it has no width.
		assertTrue(frame.contains("fill 24 248 456 250 #1AFFFFFF\nfill 24 248 24 250 #66FFFFFF\ntext \"0%\" 24 235 #FFFFFFFF "), frame);
		try {
			// VANILLA draws the panorama and STILL draws the first still. The finally block puts
			// the shared static mode back to VIDEO for later tests.
			setMode(MainMenuMode.VANILLA);
			assertTrue(game.run("frame").contains("panorama"));
			setMode(MainMenuMode.STILL);
			assertTrue(String.join("\n", game.run("frame")).contains("blit marchui:stills/still_1.png"));
		} finally {
			setMode(MainMenuMode.VIDEO);
		}
		// Up to four more frames finish loading, leaving no screen and a player.
		for (int i = 0; i < 4 && game.minecraft().screen != null; i++) {
			game.run("frame");
		}
		assertNull(game.minecraft().screen);
		assertNotNull(game.minecraft().player);
	}

	@Test
	void loadingPercentEasesTowardTheTrackerInsteadOfJumping() throws Exception {
		Main game = openWorldList("Alpha");
		play(game, 9);
		game.run("wait 160");
		// A pause of 150 ms or more catches up fully: the tracker is at a fifth.
		assertEquals(20, percent(game.run("frame")));
		// An immediate frame moves only a share of the gap toward the tracker's two fifths.
		int next = percent(game.run("frame"));
		assertTrue(next >= 20 && next < 40, () -> "shown " + next);
	}

	private Main openWorldList(String... worlds) throws Exception {
		for (String world : worlds) {
			Files.createDirectories(gameDir.resolve("saves").resolve(world));
		}
		// Only the second world gets an empty icon.png; the list test checks its icon.
		if (worlds.length > 1) {
			Files.write(gameDir.resolve("saves").resolve(worlds[1]).resolve("icon.png"), new byte[0]);
		}
		Main game = new Main(gameDir);
		// Five frames are drawn, then the key and 700 ms wait dismiss the prompt and finish the
		// reveal. The click at 40 75 then hits the Singleplayer row.
		for (String command : List.of("frame", "frame", "frame", "frame", "frame", "key a", "wait 700", "frame", "click 40 75")) {
			game.run(command);
		}
		return game;
	}

	/** Selects the first row, presses Play Selected World, then draws the given number of frames. */
	private static List<String> play(Main game, int frames) {
		game.run("frame");
		// y 80 falls in the first 38 px row, whose text sits at 70; the click at 100 225 is Play
		// Selected World.
		game.run("click 200 80");
		game.run("click 100 225");
		List<String> last = List.of();
		for (int i = 0; i < frames; i++) {
			last = game.run("frame");
		}
		return last;
	}

	private static WorldSelectionList list(Main game) {
		return (WorldSelectionList) game.minecraft().screen.children().stream().filter(WorldSelectionList.class::isInstance).findFirst().orElseThrow();
	}

	private static void setMode(MainMenuMode mode) {
		// Cycles the static option until it matches, and the option keeps that value for later
		// tests.
		while (MarchuiOptionsState.mainMenuMode() != mode) {
			MarchuiOptionsState.cycleMainMenuMode();
		}
	}

	private static int percent(List<String> frame) {
		// Reads the first text line; with none, the empty string fails the match. The percent must
		// sit at 24 235.
		Matcher m = Pattern.compile("text \"(\\d+)%\" 24 235 .*").matcher(frame.stream().filter(l -> l.startsWith("text \"")).findFirst().orElse(""));
		assertTrue(m.matches(), frame::toString);
		return Integer.parseInt(m.group(1));
	}
}
