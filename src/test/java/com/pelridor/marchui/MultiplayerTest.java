/*
 * Exercises the multiplayer server screen through clicks and typed text. It checks the saved
 * servers.txt, the button column's labels, positions and active flags, the list's bounds, the row
 * fills with the fading selection border, and the menu blur radius. open builds a new Main in the
 * same temp folder on every call, so servers.txt and saved options carry over between opens within
 * one test. run splits commands on ';' and collects every line they print.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue 5: the server screen's actions, the server list's layout and styling, the selection screens' background and blur. */
class MultiplayerTest {
	/**
	 * Presses Add Server (the column's button at y 104), fills the two %s values into the form and
	 * confirms it.
	 */
	private static final String ADD = "click 40 109;click 150 70;type %s;click 150 110;type %s;click 150 190";
	private static final String DIRECT = "click 40 92;click 150 120;type %s;click 150 180;frame";
	@TempDir
	Path dir;
	private Main game;
	private Screen title;

	/** Boots the game in the folder and goes from the title screen through the safety screen to the server screen. */
	private List<String> open(String... steps) {
		game = new Main(dir);
		title = game.minecraft().screen;
		// Dismisses the start prompt, presses the title button at 40 92, then clicks past the
		// safety screen.
		run("key a;wait 700;frame;click 40 92;click 100 225");
		return run(steps);
	}

	/** Runs ;-separated commands, "type X" as one char command per character; returns what they printed. */
	private List<String> run(String... steps) {
		List<String> out = new ArrayList<>();
		for (String step : steps) {
			for (String command : step.split(";")) {
				if (command.startsWith("type ")) {
					// Each character becomes its own "char" command, so typing prints exactly what
					// single key presses would.
					command.substring(5).chars().forEach(c -> out.addAll(game.run("char " + (char) c)));
				} else {
					out.addAll(game.run(command));
				}
			}
		}
		return out;
	}

	private List<String> saved() throws IOException {
		Path file = dir.resolve("servers.txt");
		// Before anything is saved the file does not exist, and this reads as an empty list.
		return Files.exists(file) ? Files.readAllLines(file) : List.of();
	}

	private String column() {
		// Each button becomes "label x y active", in the screen's children order.
		return game.minecraft().screen.children().stream().filter(w -> w instanceof Button)
				.map(w -> w.getMessage().getString() + " " + w.getX() + " " + w.getY() + " " + w.active).collect(Collectors.joining(", "));
	}

	private List<Integer> list() {
		AbstractWidget l = game.minecraft().screen.children().stream().filter(w -> w instanceof ServerSelectionList).findFirst().orElseThrow();
		// x, y, width and height of the list, plus its row width.
		return List.of(l.getX(), l.getY(), l.getWidth(), l.getHeight(), ((ServerSelectionList) l).getRowWidth());
	}

	@Test
	void serverScreenActionsChangeTheSavedListAndJoin() throws IOException {
		open(ADD.formatted("Alpha", "a.net"), ADD.formatted("Beta", "b.net"));
		assertEquals(List.of("Alpha\ta.net\tfalse", "Beta\tb.net\tfalse"), saved());
		// With no row selected, Join, Edit and Delete are inactive; clicking the first row at 200
		// 80 makes every button active.
		String idle = "Join Server 35 70 false, Direct Connection 35 87 true, Add Server 35 104 true, Edit 35 121 false, "
				+ "Delete 35 138 false, Refresh 35 155 true, Back 35 180 true";
		assertEquals(idle, column());
		run("click 200 80");
		assertEquals(idle.replace("false", "true"), column());

		// Edits the selected Alpha and appends "2" to its name.
		run("click 40 126;click 150 70;type 2;click 150 190");
		// This second edit ends on a different button, and the saved list shows the "X" was not
		// kept.
		run("click 200 80;click 40 126;click 150 70;type X;click 150 214");
		// Selects the second row, presses Delete and confirms, which removes Beta.
		run("click 200 115;click 40 143;click 100 145");
		assertEquals(List.of("Alpha2\ta.net\tfalse"), saved());
		assertInstanceOf(JoinMultiplayerScreen.class, game.minecraft().screen);

		// A direct connection to an unknown address joins and appends a hidden entry, third field
		// true, named "Minecraft Server".
		assertTrue(run(DIRECT.formatted("c.net")).contains("game: join server Minecraft Server (c.net)"));
		assertEquals("c.net", game.minecraft().getCurrentServer().ip);
		assertEquals(List.of("Alpha2\ta.net\tfalse", "Minecraft Server\tc.net\ttrue"), saved());
		// A direct connection to a saved address joins under that entry's name and leaves the file
		// unchanged; so does Join at 40 75 on a selected row.
		assertTrue(open(DIRECT.formatted("a.net")).contains("game: join server Alpha2 (a.net)"));
		assertTrue(open("click 200 80;click 40 75;frame").contains("game: join server Alpha2 (a.net)"));
		assertEquals(List.of("Alpha2\ta.net\tfalse", "Minecraft Server\tc.net\ttrue"), saved());

		open();
		Screen before = game.minecraft().screen;
		// Refresh replaces the screen with a new JoinMultiplayerScreen; Back then returns the very
		// title instance captured in open.
		run("click 40 160");
		assertNotSame(before, game.minecraft().screen);
		assertInstanceOf(JoinMultiplayerScreen.class, game.minecraft().screen);
		run("click 40 185");
		assertSame(title, game.minecraft().screen);
	}

	@Test
	void actionsNeedingASelectionDoNothingWithoutOne() throws IOException {
		open(ADD.formatted("Alpha", "a.net"));
		Screen screen = game.minecraft().screen;
		// Join, Edit and Delete pressed with nothing selected must keep the same screen, print no
		// "game:" line and leave the file as it was.
		for (String click : List.of("click 40 75", "click 40 126", "click 40 143")) {
			List<String> out = run(click, "frame");
			assertSame(screen, game.minecraft().screen, click);
			assertFalse(out.stream().anyMatch(line -> line.startsWith("game:")), click);
		}
		assertEquals(List.of("Alpha\ta.net\tfalse"), saved());
	}

	@Test
	void addAtAHiddenAddressRenamesThatEntry() throws IOException {
		// Adding a server at the hidden entry's address replaces that entry, leaving one visible
		// entry named Cee.
		open(DIRECT.formatted("c.net"));
		open(ADD.formatted("Cee", "c.net"));
		assertEquals(List.of("Cee\tc.net\tfalse"), saved());
	}

	@Test
	void listSitsRightOfTheColumnAlsoAfterResize() {
		open();
		// The list stays at x 145, y 65 while its size follows the window: going from 480x270 to
		// 640x360 adds 160 to its width (305 to 465) and 90 to its height (170 to 260).
		assertEquals(List.of(145, 65, 305, 170, 281), list());
		run("resize 640 360");
		assertEquals(List.of(145, 65, 465, 260, 441), list());
		run("resize 300 200");
		assertEquals(List.of(145, 65, 220, 120, 200), list());
	}

	@Test
	void rowsGetFillsAndTheSelectedOneAFadingBorder() {
		open(ADD.formatted("Alpha", "a.net"), ADD.formatted("Beta", "b.net"));
		// Selects the first row, then hovers the second so that both fills show.
		List<String> first = run("click 200 80;move 200 115;frame");
		assertTrue(first.containsAll(List.of("fill 157 67 438 101 #94242424", "fill 157 103 438 137 #94494949",
				"fill 157 67 437 68 #00FFFFFF")), first::toString);
		// None of the vanilla selection outline or hover fills may be drawn.
		assertFalse(first.stream().anyMatch(line -> line.contains("#80000000") || line.contains("#40FFFFFF")
				|| line.startsWith("fill 155 65 440 103") || line.startsWith("fill 157 103 437 104")), first::toString);
		// 50 ms later the top border's alpha lies between the start value 00 and the end value CC.
		String mid = run("wait 50;frame").stream().filter(line -> line.startsWith("fill 157 67 437 68 ")).findFirst().orElseThrow();
		assertFalse(mid.endsWith("#00FFFFFF") || mid.endsWith("#CCFFFFFF"), mid);
		// After 350 ms in all, the four border edges are drawn at the full CC alpha.
		assertTrue(run("wait 300;frame").containsAll(List.of("fill 157 67 437 68 #CCFFFFFF", "fill 158 100 438 101 #CCFFFFFF",
				"fill 157 68 158 101 #CCFFFFFF", "fill 437 67 438 100 #CCFFFFFF")));
	}

	@Test
	void serverScreenDrawsTheMenuBackgroundAndBoostedBlur() {
		open();
		// The option command echoes the value it set.
		assertEquals(List.of("option menuBackgroundBlurriness = 6"), run("option menuBackgroundBlurriness 6"));
		List<String> frame = run("frame");
		// On the server screen the radius is five times the option, so 6 gives 30.
		assertTrue(frame.contains("device renderPass \"blur radius 30\" -> main"), frame::toString);
		assertTrue(frame.contains("blurBeforeThisStratum"));
		assertTrue(frame.stream().anyMatch(line -> line.startsWith("blit marchui:frames/")));
		// Neither the vanilla menu background nor the panorama is drawn.
		assertFalse(frame.stream().anyMatch(line -> line.contains("menu_background") || line.equals("panorama")));
	}

	@Test
	void blurIsBoostedOnlyOnSelectionScreensAndCappedAt50() {
		// {steps after open, option value, blur line}; null steps: the world screen from the title;
		// no value: the one the last game saved, read back when this one starts.
		String[][] cases = {
			{"", "51", "blur radius 25"},
			{"", "12", "blur radius 50"},
			{null, "3", "blur radius 15"},
			{"click 40 109", "12", "blur radius 12"},
			{"click 40 109", "", "blur radius 12"},
		};
		// Null steps start a new Main at the world screen. Empty values skip setting, so the value
		// saved by the previous game in the folder, 12, is read back. Off selection screens, as on
		// Add Server, the radius equals the option, and on them it stops at 50, where 12 alone
		// would give 60.
		for (String[] c : cases) {
			if (c[0] == null) {
				game = new Main(dir);
				run("key a;wait 700;frame;click 40 75");
			} else {
				open(c[0]);
			}
			if (!c[1].isEmpty()) {
				run("option menuBackgroundBlurriness " + c[1]);
			}
			List<String> frame = run("frame");
			assertTrue(frame.contains("device renderPass \"" + c[2] + "\" -> main"), () -> c[1] + " " + c[0] + ": " + frame);
		}
	}
}
