// Stand-in for Minecraft's start (net.minecraft.client.main.Main), written for MarchUI's test
// game. It runs the mods' entrypoints, sets off the resource reload overlay, shows the title
// screen, then reads the player's input from standard input, one command a line, until quit,
// end of input or the game stops; each frame prints its recorded calls.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Util;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public final class Main {
	private static final long DOUBLE_CLICK_MS = 250L;
	private final Minecraft minecraft;
	private final List<String> output = new ArrayList<>();
	private long lastClickTime = Long.MIN_VALUE / 2;
	private double lastClickX = Double.NaN;
	private double lastClickY = Double.NaN;

	/** Boots the game in the given game folder, as the start does. */
	public Main(Path gameDirectory) {
		minecraft = new Minecraft(gameDirectory);
		minecraft.setFrameSink(output::addAll);
		FabricLoaderImpl.runEntrypoints();
		minecraft.reloadResourcePacks();
		minecraft.setScreen(new TitleScreen());
	}

	public static void main(String[] args) throws IOException {
		// Only --gameDir is read and it defaults to run; Minecraft's start parses many options and
		// defaults the game folder to the working folder.
		Path gameDirectory = Path.of("run");
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--gameDir")) {
				gameDirectory = Path.of(args[i + 1]);
			}
		}
		Main game = new Main(gameDirectory);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		// Input lines drive the game here, one command each, where Minecraft's start runs its own
		// render loop until the window closes.
		while (game.minecraft.isRunning() && (line = input.readLine()) != null && !line.trim().equals("quit")) {
			game.run(line).forEach(System.out::println);
		}
	}

	public Minecraft minecraft() {
		return minecraft;
	}

	/** Runs one input command; returns what it printed. */
	public List<String> run(String line) {
		output.clear();
		String[] words = line.trim().split("\\s+");
		try {
			if (!execute(words)) {
				output.add("unknown command: " + line.trim());
			}
		} catch (RuntimeException e) {
			output.add("bad arguments for " + words[0] + ": " + e.getMessage());
		}
		return List.copyOf(output);
	}

	private boolean execute(String[] w) {
		switch (w[0]) {
			case "", "#" -> { }
			case "frame" -> minecraft.runFrame();
			case "move" -> minecraft.mouseHandler.setPosition(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
			case "click" -> click(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
			case "key" -> key(w[1]);
			case "char" -> {
				if (minecraft.screen != null) {
					minecraft.screen.charTyped(new CharacterEvent(w[1].codePointAt(0), 0));
				}
			}
			case "resize" -> minecraft.resize(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			case "wait" -> sleep(Long.parseLong(w[1]));
			case "option" -> option(w[1], w[2]);
			default -> {
				return inWorld(w);
			}
		}
		return true;
	}

	private void click(double x, double y) {
		minecraft.mouseHandler.setPosition(x, y);
		long now = Util.getMillis();
		boolean doubleClick = now - lastClickTime < DOUBLE_CLICK_MS && x == lastClickX && y == lastClickY;
		lastClickTime = now;
		lastClickX = x;
		lastClickY = y;
		if (minecraft.screen != null) {
			minecraft.screen.mouseClicked(new MouseButtonEvent(x, y, 0), doubleClick);
		}
	}

	private void key(String name) {
		int code = switch (name) {
			case "escape" -> KeyEvent.ESCAPE;
			case "enter" -> KeyEvent.ENTER;
			case "backspace" -> KeyEvent.BACKSPACE;
			case "f1" -> KeyEvent.F1;
			case "f3" -> KeyEvent.F3;
			default -> {
				if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) {
					throw new IllegalArgumentException("unknown key " + name);
				}
				yield Character.toUpperCase(name.charAt(0));
			}
		};
		if (minecraft.screen != null) {
			minecraft.screen.keyPressed(new KeyEvent(code, 0, 0));
		} else if (code == KeyEvent.ESCAPE) {
			minecraft.setScreen(new PauseScreen(true));
		} else if (code == KeyEvent.F1) {
			minecraft.options.hideGui = !minecraft.options.hideGui;
		} else if (code == KeyEvent.F3) {
			minecraft.getDebugOverlay().toggleOverlay();
		}
	}

	private void option(String name, String value) {
		boolean accepted = switch (name) {
			case "hideGui" -> {
				minecraft.options.hideGui = Boolean.parseBoolean(value);
				yield true;
			}
			default -> minecraft.options.set(name, value);
		};
		minecraft.options.save();
		output.add(accepted ? "option " + name + " = " + value : "option " + name + " rejected " + value);
	}

	private boolean inWorld(String[] w) {
		LocalPlayer player = minecraft.player;
		if (player == null) {
			if (List.of("health", "food", "air", "xp", "give", "equip", "select", "yaw", "tp", "setblock", "attack", "gamemode").contains(w[0])) {
				output.add("not in a world: " + w[0]);
				return true;
			}
			return false;
		}
		switch (w[0]) {
			case "health" -> {
				player.setHealth(Float.parseFloat(w[1]));
				player.setAbsorptionAmount(w.length > 2 ? Float.parseFloat(w[2]) : 0.0F);
			}
			case "food" -> {
				player.getFoodData().setFoodLevel(Integer.parseInt(w[1]));
				if (w.length > 2) {
					player.getFoodData().setSaturation(Float.parseFloat(w[2]));
				}
			}
			case "air" -> player.setAirSupply(Integer.parseInt(w[1]));
			case "xp" -> {
				player.experienceLevel = Integer.parseInt(w[1]);
				player.experienceProgress = Float.parseFloat(w[2]);
			}
			case "give" -> {
				ItemStack stack = new ItemStack(Items.byName(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
				stack.setPopTime(5);
				if (w[1].equals("offhand")) {
					player.getInventory().setOffhand(stack);
				} else {
					player.getInventory().setItem(Integer.parseInt(w[1]), stack);
				}
			}
			case "equip" -> player.setItemSlot(EquipmentSlot.valueOf(w[1].toUpperCase(Locale.ROOT)), new ItemStack(Items.byName(w[2]), 1));
			case "select" -> player.getInventory().setSelectedSlot(Integer.parseInt(w[1]));
			case "yaw" -> player.setYRot(Float.parseFloat(w[1]));
			case "tp" -> player.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
			case "setblock" -> minecraft.level.setBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
					BlockState.byName(w[4]));
			case "attack" -> player.resetAttackStrengthTicker();
			case "gamemode" -> minecraft.gameMode.setCreative(switch (w[1]) {
				case "creative" -> true;
				case "survival" -> false;
				default -> throw new IllegalArgumentException("unknown game mode " + w[1]);
			});
			default -> {
				return false;
			}
		}
		return true;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
