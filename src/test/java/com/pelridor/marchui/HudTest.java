package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs "status bars and rings" and "frosted hotbar and its blur", and the rules they rest on. */
class HudTest {
	@TempDir
	Path dir;

	/** Runs the lines, waits out the 140 ms easing, and returns the next frame. */
	private static List<String> settled(Main game, String... lines) {
		for (String line : lines) {
			game.run(line);
		}
		for (int i = 0; i < 5; i++) {
			game.run("frame");
		}
		game.run("wait 160");
		return game.run("frame");
	}

	/** Lit (fill and preview) segments of the status ring centred at x. */
	private static long lit(List<String> frame, int centerX) {
		return frame.stream().filter(l -> l.startsWith("fill 8 -1 11 2 ") && l.endsWith(" " + centerX + ".500 234.500]")
				&& !l.contains("#1A757575")).count();
	}

	/** Pause, Options, MarchUI, "Enable Vanilla Look & Feel Mode", and back to the game. */
	private static void toggleLookAndFeel(Main game) {
		for (String line : List.of("key escape", "click 60 174", "click 240 222", "click 240 142", "frame", "frame", "frame", "frame", "frame",
				"key escape", "key escape", "key escape")) {
			game.run(line);
		}
	}

	@Test
	void statusBarsAndRingsReplaceTheVanillaOnes() throws Exception {
		Main game = InWorld.enter(dir);
		List<String> healthy = settled(game, "xp 5 0.5");
		assertFalse(healthy.stream().anyMatch(l -> l.contains("580008")), "no tint at full health");
		assertFalse(healthy.stream().anyMatch(l -> l.contains("fill 130 60 ")), "no air bar at full air");
		List<String> f = settled(game, "health 7 4", "food 12 2", "air 150", "equip chest iron_chestplate");
		assertTrue(f.containsAll(List.of("fill 14 253 45 256 #FFFF4D4D", "fill 102 253 120 256 #FFFFD54D",
				"fill 130 60 240 64 #F2FFFFFF", "fill 0 0 480 270 #1A580008")));
		assertEquals(List.of(108L, 18L, 54L), List.of(lit(f, 25), lit(f, 51), lit(f, 77)));
		assertFalse(f.stream().anyMatch(l -> l.startsWith("blit minecraft:textures/gui/sprites/hud/") && !l.contains("crosshair")
				|| l.contains("#FF80FF20")), "vanilla hearts, food, armour, air, experience bar or level drawn");
		toggleLookAndFeel(game);
		try {
			f = settled(game);
			assertTrue(f.contains("fill 15 254 121 257 #A0000000"), "dark backing");
			assertEquals(List.of(6L, 1L, 3L), List.of(lit(f, 25), lit(f, 51), lit(f, 77)), "10-segment rings");
		} finally {
			toggleLookAndFeel(game);
		}
	}

	@Test
	void foodPreviewStopsAtFullAndOnlyShowsForEdibleFood() throws Exception {
		Main game = InWorld.enter(dir);
		// food, saturation, held item -> lit segments of the food ring and the saturation ring
		String[][] table = {
			{"18", "0", "bread", "180", "54"},
			{"20", "0", "bread", "180", "0"},
			{"20", "0", "golden_apple", "180", "86"},
			{"10", "10", "golden_apple", "126", "126"},
		};
		for (String[] row : table) {
			List<String> f = settled(game, "food " + row[0] + " " + row[1], "give 0 " + row[2], "select 0");
			assertEquals(List.of(Long.parseLong(row[3]), Long.parseLong(row[4])), List.of(lit(f, 25), lit(f, 51)), String.join(" ", row));
		}
	}

	@Test
	void armourPreviewReplacesTheWornPiece() throws Exception {
		Main game = InWorld.enter(dir);
		game.run("equip chest iron_chestplate");
		game.run("equip legs iron_leggings");
		// 11 worn; a diamond chestplate replaces the iron one's 6 by 8, a helmet fills an empty slot
		assertEquals(117L, lit(settled(game, "give 0 diamond_chestplate", "select 0"), 77));
		assertEquals(117L, lit(settled(game, "give 0 iron_helmet"), 77));
		assertEquals(99L, lit(settled(game, "give 0 stone"), 77));
	}

	@Test
	void frostedHotbarBlursOnlyItsSlots() throws Exception {
		Main game = InWorld.enter(dir);
		List<String> f = settled(game, "give 0 bread 3", "give offhand apple", "select 1", "option attackIndicator hotbar", "attack");
		// nine slots and the offhand, the selected one brighter
		assertEquals(9, f.stream().filter(l -> l.startsWith("fillGradient") && l.endsWith("#54F1EEF5 #26343039")).count());
		assertTrue(f.contains("fillGradient 172 243 188 261 #78FFF9FF #343F3845"));
		assertTrue(f.containsAll(List.of("item bread 152 238 seed 1", "item apple 126 238 seed 2",
				"text \"3\" 163 253 #FFF2EDF3 font=marchui:default_custom pose[0.900 0 0 0.900 16.300 25.300]",
				"fill 174 265 186 267 #48130F15")));
		assertEquals(List.of(
				"device copy main -> MarchUI Hotbar Sharp Scene 960x540",
				"device copy main -> blur 960x540",
				"device renderPass \"blur radius 5\" -> main", "device pipeline blur", "device draw 0 3", "device renderPass end",
				"device copy main -> MarchUI Hotbar Blurred Scene 960x540",
				"device copy MarchUI Hotbar Sharp Scene -> main 960x540",
				"device renderPass \"MarchUI Hotbar Blur Composite\" -> main", "device pipeline entity_outline_blit",
				"device uniforms default", "device bind InSampler MarchUI Hotbar Blurred Scene clamp_to_edge/nearest",
				"device scissor 322 16 356 40", "device draw 0 3", "device scissor 270 16 36 40", "device draw 0 3",
				"device scissor off", "device renderPass end"), f.stream().filter(l -> l.startsWith("device")).toList());
		game.run("give 1 bread 2");
		assertTrue(game.run("frame").stream().anyMatch(l -> l.startsWith("item bread 172 238 seed 2 pose[")), "pop animation");
	}

	@Test
	void blurRegionsPastTheTargetAreSkipped() throws Exception {
		Main game = InWorld.enter(dir);
		game.run("give offhand apple");
		// GUI width -> scissors: the offhand slot sits left of the row and the row's region is shifted right
		String[][] table = {{"240", "device scissor 82 16 356 40|device scissor 30 16 36 40"}, {"200", "device scissor 42 16 356 40"}, {"190", ""}};
		for (String[] row : table) {
			game.run("resize " + row[0] + " 270");
			List<String> scissors = game.run("frame").stream().filter(l -> l.startsWith("device scissor ") && !l.endsWith("off")).toList();
			assertEquals(row[1], String.join("|", scissors), row[0]);
		}
	}

}
