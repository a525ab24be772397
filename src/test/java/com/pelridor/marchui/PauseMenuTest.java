/*
 * Drives the test game's Main by text commands and checks the draw lines a frame prints together
 * with live Minecraft state. inWorld enters a singleplayer world, and onServerScreen reaches the
 * server screen; from either, Escape opens the pause menu. click presses a row at x 45 and returns
 * the screen current afterwards, which is null once the game has resumed.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.realmsclient.RealmsMainScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.achievement.StatsScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementTabType;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ServerData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The jobs "pause menu" and "advancement tabs", and the rules the pause menu rests on. */
class PauseMenuTest {
	/**
	 * Dims the whole 480x270 GUI; the tests look for it to tell whether the mod's menu was drawn.
	 */
	private static final String OVERLAY = "fill 0 0 480 270 #66000000";
	/** The pause menu's rows, clicked at x 45: left of every vanilla button, inside the mod's column. */
	private static final int BACK = 85, ADVANCEMENTS = 102, STATS = 119, FEEDBACK = 136, BUGS = 153, OPTIONS = 170, LAN = 187, EXIT = 204;

	/**
	 * JUnit makes a new directory for each test, so it holds only what the helpers write.
	 */
	@TempDir
	Path gameDir;

	/** Boots the game and opens a singleplayer world through the title and world screens; the HUD hidden. */
	private Main inWorld() throws Exception {
		Main game = InWorld.enter(gameDir);
		game.run("option hideGui true");
		return game;
	}

	/** Boots the game and opens the server screen: Multiplayer, then the safety screen's Proceed. */
	private Main onServerScreen() throws Exception {
		Files.writeString(gameDir.resolve("servers.txt"), "Home\tlocalhost\tfalse\n");
		Main game = new Main(gameDir);
		// The key dismisses the title prompt, and the 700 ms wait lets the title buttons finish
		// rising and become active. The click at 40 92 then hits Multiplayer.
		for (String line : List.of("key a", "wait 700", "frame", "click 40 92", "frame", "click 100 228", "frame")) {
			game.run(line);
		}
		return game;
	}

	/**
	 * Null when the click closed every screen.
	 */
	private static Screen click(Main game, int row) {
		game.run("click 45 " + row);
		return game.minecraft().screen;
	}

	@Test
	void pauseMenuIsOneLeftColumnOverADimOverlayAndEachButtonOpensItsScreen() throws Exception {
		Main game = inWorld();
		Minecraft mc = game.minecraft();
		game.run("key escape");
		List<String> frame = game.run("frame");
		assertTrue(frame.contains(OVERLAY), frame::toString);
		List<String> labels = List.of("Back to Game", "Advancements", "Statistics", "Give Feedback", "Report Bugs", "Options...", "Open to LAN",
				"Save and Quit to Title");
		// Label i sits at y 85 + 17·i, so Save and Quit is at 85 + 7·17 = 204, matching the row
		// constants.
		IntStream.range(0, 8).forEach(i -> assertTrue(frame.stream().anyMatch(l -> l.startsWith("text \"" + labels.get(i) + "\" 40 " + (85 + 17 * i) + " ")),
				labels.get(i)));
		for (AbstractWidget button : mc.screen.children()) {
			assertEquals(List.of(40, 160, 20, true), List.of(button.getX(), button.getWidth(), button.getHeight(), button.active));
		}
		Screen pause = mc.screen;
		// After each screen, Escape must return to the pause screen captured before the loop.
		for (Object[] row : new Object[][] {{ADVANCEMENTS, AdvancementsScreen.class}, {STATS, StatsScreen.class}, {BUGS, ConfirmLinkScreen.class},
				{OPTIONS, OptionsScreen.class}, {LAN, ShareToLanScreen.class}}) {
			assertInstanceOf((Class<?>) row[1], click(game, (Integer) row[0]));
			game.run("key escape");
			assertEquals(pause, mc.screen);
		}
		// Feedback asks first; confirming at 160 150 makes the game print the link it opens, and
		// the menu comes back.
		click(game, FEEDBACK);
		game.run("click 160 150");
		assertTrue(game.run("frame").contains("game: open link https://aka.ms/javafeedback?ref=game"));
		assertEquals(pause, mc.screen);
		// Back closes the menu and hands the mouse back to the game.
		assertNull(click(game, BACK));
		assertTrue(mc.mouseHandler.isMouseGrabbed());
	}

	@Test
	void advancementTabsAreFlatBoxesAtTheirTypesPlaceAndHoveringAnUnselectedOneAsksForTheHand() throws Exception {
		Main game = inWorld();
		game.run("key escape");
		click(game, ADVANCEMENTS);
		// Centring gives (480 − 252) / 2 = 114 and (270 − 140) / 2 = 65. Tab 0 is the selected
		// tab, and getX(i) shifts tab i along the top edge.
		AdvancementTabType type = AdvancementTabType.ABOVE;
		// The advancements window is 252x140, centred in the 480x270 GUI.
		int left = 114, top = 65 + type.getY(0), right = left + type.getWidth(), bottom = top + type.getHeight();
		String box = left + " " + top + " " + right + " " + bottom;
		List<String> frame = game.run("frame");
		// The selected tab is a dark fill with four 1 px white edge strips; tabs 1 to 4 are the
		// same box shifted and filled #88000000.
		assertTrue(frame.containsAll(List.of("fill " + box + " #AA222222", "fill " + left + " " + top + " " + right + " " + (top + 1) + " #FFFFFFFF",
				"fill " + left + " " + (bottom - 1) + " " + right + " " + bottom + " #FFFFFFFF", "fill " + left + " " + top + " " + (left + 1) + " " + bottom
						+ " #FFFFFFFF", "fill " + (right - 1) + " " + top + " " + right + " " + bottom + " #FFFFFFFF")), frame::toString);
		for (int i = 1; i < 5; i++) {
			assertTrue(frame.contains("fill " + (left + type.getX(i)) + " " + top + " " + (right + type.getX(i)) + " " + bottom + " #88000000"));
		}
		// No tab_above sprite is drawn, so the flat boxes replace the textured tabs.
		assertFalse(frame.stream().anyMatch(l -> l.contains("tab_above")), frame::toString);
		assertFalse(frame.contains("requestCursor pointing_hand"));
		// A point 2 px inside tab 1 asks for the hand in the next frame; the same spot in the
		// selected tab 0 does not.
		game.run("move " + (left + type.getX(1) + 2) + " " + (top + 2));
		assertTrue(game.run("frame").contains("requestCursor pointing_hand"));
		game.run("move " + (left + 2) + " " + (top + 2));
		assertFalse(game.run("frame").contains("requestCursor pointing_hand"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"local", "realm", "server"})
	void eachExitReturnsWhereThatKindOfWorldIsEntered(String kind) throws Exception {
		Main game = kind.equals("local") ? inWorld() : onServerScreen();
		Minecraft mc = game.minecraft();
		// A realm is joined by calling join with a REALM-typed entry; a server is joined by two
		// clicks on the Home row.
		if (kind.equals("realm")) {
			((JoinMultiplayerScreen) mc.screen).join(new ServerData("Realm", "realm", ServerData.Type.REALM));
		} else if (kind.equals("server")) {
			game.run("click 200 80");
			game.run("click 40 80");
		}
		// inWorld already hid the HUD; the realm and server paths need it here.
		game.run("option hideGui true");
		game.run("key escape");
		String label = kind.equals("local") ? "Save and Quit to Title" : "Disconnect";
		assertTrue(game.run("frame").stream().anyMatch(l -> l.startsWith("text \"" + label + "\" 40 204 ")));
		// The lines printed during the exit click show Saving world. Afterwards no level, player
		// or server is left.
		List<String> printed = game.run("click 45 " + EXIT);
		assertTrue(printed.stream().anyMatch(l -> l.startsWith("text \"Saving world\"")), printed::toString);
		assertTrue(mc.level == null && mc.player == null && !mc.hasSingleplayerServer() && mc.getCurrentServer() == null);
		Class<?> expected = switch (kind) {
			case "local" -> TitleScreen.class;
			case "realm" -> RealmsMainScreen.class;
			default -> JoinMultiplayerScreen.class;
		};
		assertInstanceOf(expected, mc.screen);
	}

	@Test
	void theLanSlotBecomesPlayerReportingOnceTheWorldIsPublished() throws Exception {
		Main game = inWorld();
		game.run("key escape");
		click(game, LAN);
		// Clicking 160 250 on the LAN screen publishes the world and closes every screen.
		game.run("click 160 250");
		assertTrue(game.minecraft().getSingleplayerServer().isPublished());
		assertNull(game.minecraft().screen);
		game.run("key escape");
		// The slot at y 187 now reads Player Reporting and opens the social interactions screen.
		assertTrue(game.run("frame").stream().anyMatch(l -> l.startsWith("text \"Player Reporting\" 40 187 ")));
		assertInstanceOf(SocialInteractionsScreen.class, click(game, LAN));
	}

	@Test
	void withNoPlayerAdvancementsAndStatisticsAreInactive() {
		// Without a world there is no player, so the menu is built directly.
		Main game = new Main(gameDir);
		Minecraft mc = game.minecraft();
		mc.setScreen(new PauseScreen(true));
		Screen pause = mc.screen;
		List<AbstractWidget> buttons = pause.children();
		// Back and Feedback stay active, but Advancements and Statistics do not. Clicking either
		// of those leaves the menu as it is.
		assertEquals(List.of(true, false, false, true), buttons.subList(0, 4).stream().map(b -> b.active).toList());
		assertEquals(pause, click(game, ADVANCEMENTS));
		assertEquals(pause, click(game, STATS));
	}

	@Test
	void aPauseScreenWithoutMenuIsLeftAsItIs() throws Exception {
		Main game = inWorld();
		// Built with false, the screen gets no buttons and the mod draws no overlay.
		game.minecraft().setScreen(new PauseScreen(false));
		assertTrue(game.minecraft().screen.children().isEmpty());
		assertFalse(game.run("frame").contains(OVERLAY));
	}
}
