// Stand-in for Minecraft's CommonButtons, written for MarchUI's test game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class CommonButtons {
	private CommonButtons() {
	}

	/**
	 * size and iconOnly are ignored here; Minecraft uses them to size the button and hide its
	 * label.
	 */
	public static SpriteIconButton language(int size, Button.OnPress onPress, boolean iconOnly) {
		return new SpriteIconButton(size, Component.literal("Language..."), Identifier.withDefaultNamespace("textures/gui/sprites/icon/language.png"), onPress);
	}

	public static SpriteIconButton accessibility(int size, Button.OnPress onPress, boolean iconOnly) {
		return new SpriteIconButton(size, Component.literal("Accessibility Settings..."), Identifier.withDefaultNamespace("textures/gui/sprites/icon/accessibility.png"), onPress);
	}
}
