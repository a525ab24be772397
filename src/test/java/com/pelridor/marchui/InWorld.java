package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

/** Boots the game and opens a singleplayer world the way a player does: title screen, world list, Play. */
final class InWorld {
	private InWorld() {
	}

	static Main enter(Path gameDir) throws Exception {
		Files.createDirectories(gameDir.resolve("saves/Flat"));
		Main game = new Main(gameDir);
		for (String line : List.of("frame", "key a", "wait 700", "frame", "click 40 75", "frame", "click 200 80", "frame", "click 140 227")) {
			game.run(line);
		}
		for (int i = 0; i < 20 && (game.minecraft().player == null || game.minecraft().screen != null); i++) {
			game.run("frame");
		}
		assertTrue(game.minecraft().player != null && game.minecraft().screen == null);
		return game;
	}
}
