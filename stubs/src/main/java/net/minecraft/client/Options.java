// Stand-in for Minecraft's Options, written for MarchUI's test game: only the options the mod
// reads, saved as name:value lines to the game folder's options.txt and read back at the start.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;

public class Options {
	private static final Component MENU_BACKGROUND_BLURRINESS_TOOLTIP =
			Component.translatable("options.accessibility.menu_background_blurriness.tooltip");
	public boolean skipMultiplayerWarning;
	public boolean hideGui;
	private final OptionInstance<Integer> menuBackgroundBlurriness = new OptionInstance<>(
			"options.accessibility.menu_background_blurriness",
			OptionInstance.cachedConstantTooltip(MENU_BACKGROUND_BLURRINESS_TOOLTIP),
			Options::genericValueOrOffLabel,
			new OptionInstance.IntRange(0, 10),
			5,
			value -> {});
	private final OptionInstance<Integer> renderDistance = new OptionInstance<>("options.renderDistance",
			value -> null, Options::genericValueOrOffLabel, new OptionInstance.IntRange(2, 32), 12, value -> {});
	private final OptionInstance<AttackIndicatorStatus> attackIndicator = new OptionInstance<>("options.attackIndicator",
			value -> null, (caption, value) -> Component.literal(value.name()), new OptionInstance.AnyValue<>(),
			AttackIndicatorStatus.CROSSHAIR, value -> {});

	private final Path optionsFile;

	public Options(Path gameDirectory) {
		this.optionsFile = gameDirectory.resolve("options.txt");
		load();
	}

	/** Reads the saved values; one the option's value set does not allow keeps its default. */
	public void load() {
		try {
			if (!Files.exists(optionsFile)) {
				return;
			}
			for (String line : Files.readAllLines(optionsFile)) {
				// A line without a colon, or with a name that set does not know, throws here and
				// stops the load, whereas Minecraft's Options skips a bad entry and goes on with
				// the rest.
				String[] pair = line.split(":", 2);
				set(pair[0], pair[1]);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Sets the named option from its text, as the options screens would; returns whether it was allowed. */
	public boolean set(String name, String value) {
		return switch (name) {
			case "renderDistance" -> renderDistance.set(Integer.parseInt(value));
			case "menuBackgroundBlurriness" -> menuBackgroundBlurriness.set(Integer.parseInt(value));
			case "attackIndicator" -> attackIndicator.set(AttackIndicatorStatus.valueOf(value.toUpperCase(Locale.ROOT)));
			default -> throw new IllegalArgumentException("unknown option " + name);
		};
	}

	public void save() {
		try {
			Files.createDirectories(optionsFile.getParent());
			// Only these three options are written, where Minecraft's Options writes every option
			// it has.
			Files.write(optionsFile, List.of("renderDistance:" + renderDistance.get(),
					"menuBackgroundBlurriness:" + menuBackgroundBlurriness.get(), "attackIndicator:" + attackIndicator.get().name()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Component genericValueOrOffLabel(Component caption, int value) {
		return Component.translatable("options.generic_value", caption.getString(),
				value == 0 ? Component.translatable("options.off").getString() : Integer.toString(value));
	}

	public OptionInstance<Integer> menuBackgroundBlurriness() {
		return menuBackgroundBlurriness;
	}

	public int getMenuBackgroundBlurriness() {
		return menuBackgroundBlurriness.get();
	}

	public OptionInstance<Integer> renderDistance() {
		return renderDistance;
	}

	public OptionInstance<AttackIndicatorStatus> attackIndicator() {
		return attackIndicator;
	}
}
