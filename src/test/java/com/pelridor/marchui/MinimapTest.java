/*
 * Checks the minimap panel's cells, heading letter, hiding rules and resampling by placing blocks
 * and teleporting the player with commands. Each test then reads fill lines from the printed
 * frame. standBesideStone first moves the player far away and draws a frame, so that its teleport
 * back counts as a move.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The job "minimap" and its resampling rule. */
class MinimapTest {
	/**
	 * The panel's backing fill; whether it appears tells whether the minimap is drawn.
	 */
	private static final String PANEL = "fill 382 42 468 128 #7A0A0C10";

	@TempDir
	Path dir;

	/** A stone pillar 3 blocks south of the player, whose new spot the next frame resamples. */
	private static Main standBesideStone(Path dir) throws Exception {
		Main game = InWorld.enter(dir);
		// Teleporting away and rendering once makes the return teleport a real position change,
		// which the next frame resamples.
		game.run("tp 9.5 65 9.5");
		game.run("frame");
		game.run("setblock 0 70 3 stone");
		game.run("tp 0.5 65 0.5");
		return game;
	}

	/**
	 * Any fill in this colour counts as the stone being on the map.
	 */
	private static boolean showsStone(List<String> frame) {
		return frame.stream().anyMatch(l -> l.endsWith("#FF4F4F4F"));
	}

	@Test
	void minimapTurnsWithThePlayerAndHidesForScreensF1AndF3() throws Exception {
		Main game = standBesideStone(dir);
		game.run("xp 5 0.5");
		List<String> f = game.run("frame");
		// facing south: the stone ahead, the grass west of it lit by its tall east column on the right
		assertTrue(f.containsAll(List.of(PANEL, "fill 424 78 426 80 #FF4F4F4F", "fill 426 78 428 80 #FF7FB238",
				"fill 382 136 418 140 #FF7DEFD2")), "map or experience bar");
		// After "xp 5 0.5" the heading letter sits at 237 30 and the level "5" sits beside the
		// map.
		assertTrue(f.stream().anyMatch(l -> l.startsWith("text \"S\" 237 30 ")) && f.stream().anyMatch(l -> l.startsWith("text \"5\" 462 133 ")));
		game.run("option renderDistance 32");
		// At distance 32 the same stone lands 4 px lower, at the scale the message calls 3 blocks
		// a cell.
		assertTrue(game.run("frame").contains("fill 424 82 426 84 #FF4F4F4F"), "3 blocks a cell");
		game.run("option renderDistance 12");
		// With yaw 90 the stone's cell moves to 418 84 and the heading letter reads W.
		game.run("yaw 90");
		f = game.run("frame");
		assertTrue(f.contains("fill 418 84 420 86 #FF4F4F4F") && f.stream().anyMatch(l -> l.startsWith("text \"W\" 237 30 ")), "turned west");
		// Each key is pressed twice, so the panel must vanish and then come back for the next key.
		for (String key : List.of("f3", "f1", "escape")) {
			game.run("key " + key);
			assertFalse(game.run("frame").contains(PANEL), key);
			game.run("key " + key);
		}
		assertTrue(game.run("frame").contains(PANEL));
	}

	@Test
	void minimapResamplesWhenThePlayerMovesAndEveryFourTicks() throws Exception {
		Main game = standBesideStone(dir);
		assertTrue(showsStone(game.run("frame")));
		game.run("setblock 0 70 3 air");
		List<Boolean> shown = new ArrayList<>();
		// With the stone removed and the player still, frames 1 to 3 keep the old sample and frame
		// 4 resamples: one frame per tick, as the counter assumes.
		for (int tick = 1; tick <= 4; tick++) {
			shown.add(showsStone(game.run("frame")));
		}
		assertEquals(List.of(true, true, true, false), shown);
		game.run("setblock 0 70 3 stone");
		// A one-block move forces a resample on the very next frame, without waiting for the
		// fourth tick.
		game.run("tp 0.5 65 1.5");
		assertTrue(showsStone(game.run("frame")), "moved one block");
	}

	@Test
	void unloadedChunksDrawDarkUntilTheyArrive() throws Exception {
		Main game = standBesideStone(dir);
		// After a jump of 1000 blocks the corner chunk is not loaded yet and draws as a dark cell.
		game.run("tp 1000.5 65 1000.5");
		assertTrue(game.run("frame").contains("fill 388 48 390 50 #88202020"), "corner chunk not there yet");
		// Two more rings are enough; the map shows them at its next 4-tick resample.
		List<String> f = List.of();
		for (int tick = 0; tick < 4; tick++) {
			f = game.run("frame");
		}
		assertFalse(f.stream().anyMatch(l -> l.endsWith("#88202020")), "every chunk in");
	}
}
