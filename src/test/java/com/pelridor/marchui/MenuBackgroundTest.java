/*
 * Checks which main-menu background is drawn on the title screen and under the reload overlay, and
 * how it changes over time. Each test drives a headless Main with text commands and reads the draw
 * lines that each frame prints. The menu mode lives in static MarchuiOptionsState, which persists
 * between tests, so every test sets it through mode() before it builds its Main.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelridor.marchui.client.options.MarchuiOptionsState;
import com.pelridor.marchui.client.options.MarchuiOptionsState.MainMenuMode;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** The main-menu background on the title screen and under the reload overlay. */
class MenuBackgroundTest {
	private static final String VIDEO = "blit marchui:frames/";
	private static final String BAR = "fill 24 248 456 250 #1AFFFFFF";

	/**
	 * Cycles the shared option until it reads the wanted mode, whatever an earlier test left
	 * behind.
	 */
	private static void mode(MainMenuMode mode) {
		while (MarchuiOptionsState.mainMenuMode() != mode) {
			MarchuiOptionsState.cycleMainMenuMode();
		}
	}

	/**
	 * Keeps frame order, so get(0) is the first draw with that prefix and get(1) the second.
	 */
	private static List<String> starting(List<String> frame, String start) {
		return frame.stream().filter(l -> l.startsWith(start)).toList();
	}

	@Test
	void reloadOverlayDrawsTheBackgroundAndAnEasingBarThenGoes(@TempDir Path dir) {
		mode(MainMenuMode.VIDEO);
		Main game = new Main(dir);
		int filled = 0;
		// The bar's eased fill must move strictly right on each of four frames, starting from any
		// edge above 0.
		for (int i = 0; i < 4; i++) {
			List<String> frame = game.run("frame");
			// The title screen's video is still black; the overlay's is full, with the bar over it.
			assertTrue(starting(frame, VIDEO).get(1).endsWith(" #FFFFFFFF") && frame.contains(BAR), frame::toString);
			assertEquals(List.of(), starting(frame, "blit minecraft:textures/gui/title/mojang"));
			// The static track BAR also starts with "fill 24 248 ", so the moving fill is the
			// second match.
			String fill = starting(frame, "fill 24 248 ").get(1);
			// Index 3 of "fill 24 248 x2 250 colour" is the fill's right edge, x2.
			int right = Integer.parseInt(fill.split(" ")[3]);
			assertTrue(right > filled && fill.endsWith(" 250 #66FFFFFF"), fill);
			filled = right;
		}
		// One frame later the overlay has finished: it is null and no bar line is printed.
		List<String> after = game.run("frame");
		assertNull(game.minecraft().overlay);
		assertEquals(List.of(), starting(after, "fill 24 248 "));

		// A reload started over a message screen must draw the bar but only that screen's one
		// video blit.
		game.minecraft().setScreen(new GenericMessageScreen(Component.literal("Saving")));
		game.minecraft().reloadResourcePacks();
		List<String> message = game.run("frame");
		// Only the message screen's own background, under the bar.
		assertTrue(message.contains(BAR) && starting(message, VIDEO).size() == 1, message::toString);
	}

	@Test
	void videoStaysBlackForThreeSecondsThenFadesInUnderTheOverlayImage(@TempDir Path dir) {
		mode(MainMenuMode.VIDEO);
		Main game = new Main(dir);
		// The first video blit belongs to the title screen, and it starts with a fully transparent
		// tint.
		String black = starting(game.run("frame"), VIDEO).get(0);
		assertTrue(black.endsWith(" #00FFFFFF"), black);
		// 3500 ms is past the three-second black hold, so the next frame is mid-fade.
		game.run("wait 3500");
		List<String> frame = game.run("frame");
		String fading = starting(frame, VIDEO).get(0);
		// The last nine characters are the "#AARRGGBB" tint.
		String tint = fading.substring(fading.length() - 9);
		assertTrue(!tint.equals("#00FFFFFF") && !tint.equals("#FFFFFFFF"), fading);
		// Token 1 is the frame texture path, which must change once time has moved on.
		assertNotEquals(black.split(" ")[1], fading.split(" ")[1], "the frame follows the clock");
		// The overlay image is drawn two lines after the video with the same tint, so the two fade
		// together.
		assertEquals("blit marchui:bg.png 0 0 0 0 480x270 region 1080x543 of 1080x543 " + tint, frame.get(frame.indexOf(fading) + 2));
	}

	@ParameterizedTest
	@EnumSource(MainMenuMode.class)
	void backgroundFollowsTheMode(MainMenuMode mode, @TempDir Path dir) {
		mode(mode);
		List<String> frame = new Main(dir).run("frame");
		// VANILLA's mark is the bare "panorama" line, which startsWith also matches.
		Map<MainMenuMode, String> marks = Map.of(MainMenuMode.STILL, "blit marchui:stills/", MainMenuMode.VIDEO, VIDEO,
				MainMenuMode.VANILLA, "panorama");
		// Drawn twice: by the title screen and under the reload overlay.
		marks.forEach((m, mark) -> assertEquals(m == mode ? 2 : 0, starting(frame, mark).size(), m.name()));
	}
}
