// Stand-in for Minecraft's OptionInstance, written for MarchUI's test game: a value that accepts
// only what its value set allows, as the options screens would.
package net.minecraft.client;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class OptionInstance<T> {
	private final Component caption;
	private final TooltipSupplier<T> tooltip;
	private final CaptionBasedToString<T> toString;
	private final ValueSet<T> values;
	private final Consumer<T> onValueUpdate;
	private T value;

	public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, ValueSet<T> values,
			T initialValue, Consumer<T> onValueUpdate) {
		this.caption = Component.translatable(captionKey);
		this.tooltip = tooltip;
		this.toString = toString;
		this.values = values;
		this.value = initialValue;
		this.onValueUpdate = onValueUpdate;
	}

	public static <T> TooltipSupplier<T> cachedConstantTooltip(Component message) {
		Tooltip constant = Tooltip.create(message);
		return value -> constant;
	}

	public T get() {
		return value;
	}

	/** Sets the value when the value set allows it; returns whether it did. */
	public boolean set(T newValue) {
		Optional<T> valid = values.validateValue(newValue);
		valid.ifPresent(accepted -> {
			value = accepted;
			onValueUpdate.accept(accepted);
		});
		return valid.isPresent();
	}

	public Component label() {
		return toString.toString(caption, value);
	}

	public ValueSet<T> values() {
		return values;
	}

	public Tooltip tooltip() {
		return tooltip.apply(value);
	}

	@FunctionalInterface
	public interface TooltipSupplier<T> {
		Tooltip apply(T value);
	}

	@FunctionalInterface
	public interface CaptionBasedToString<T> {
		Component toString(Component caption, T value);
	}

	public interface ValueSet<T> {
		Optional<T> validateValue(T value);
	}

	public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
		@Override
		public Optional<Integer> validateValue(Integer value) {
			return value >= minInclusive && value <= maxInclusive ? Optional.of(value) : Optional.empty();
		}
	}

	/** Any value of the option's type, e.g. one of an enum's constants. */
	public record AnyValue<T>() implements ValueSet<T> {
		@Override
		public Optional<T> validateValue(T value) {
			return Optional.ofNullable(value);
		}
	}
}
