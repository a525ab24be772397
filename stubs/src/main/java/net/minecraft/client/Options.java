// Stand-in for Minecraft's Options, written for MarchUI's test game: only the options the mod
// reads, held in memory.
package net.minecraft.client;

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

	public Options() {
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
