// Stand-in for Minecraft's GuiGraphicsExtractor, written for MarchUI's test game. Nothing is
// rasterised: each call is recorded as one line with its arguments, colours as #AARRGGBB and the
// current pose when it is not the identity.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.cursor.CursorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
	private static final Map<Identifier, Boolean> TEXTURE_PRESENT = new ConcurrentHashMap<>();
	private final int guiWidth;
	private final int guiHeight;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final List<String> calls = new ArrayList<>();
	private boolean blurRequested;

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() {
		return guiWidth;
	}

	public int guiHeight() {
		return guiHeight;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		record("fill %d %d %d %d %s", x1, y1, x2, y2, color(color));
	}

	public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
		record("fillGradient %d %d %d %d %s %s", x1, y1, x2, y2, color(colorTop), color(colorBottom));
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		// Text whose alpha byte is 0 is not drawn at all.
		if (color >>> 24 == 0) {
			return;
		}
		record("text \"%s\" %d %d %s%s font=%s", text, x, y, color(color), shadow ? " shadow" : "", font.fontSet());
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		text(font, text.getString(), x, y, color, shadow);
	}

	public void text(Font font, String text, int x, int y, int color) {
		text(font, text, x, y, color, true);
	}

	public void text(Font font, Component text, int x, int y, int color) {
		text(font, text.getString(), x, y, color, true);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		text(font, text, x - font.width(text) / 2, y, color);
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
		record("blit %s%s %d %d %s %s %dx%d region %dx%d of %dx%d %s", texture, present(texture) ? "" : " MISSING", x, y,
				number(u), number(v), width, height, regionWidth, regionHeight, textureWidth, textureHeight, color(color));
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int textureWidth, int textureHeight) {
		blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight, -1);
	}

	public void item(Player player, ItemStack stack, int x, int y, int seed) {
		record("item %s %d %d seed %d", stack.getItem().name(), x, y, seed);
	}

	public void itemDecorations(Font font, ItemStack stack, int x, int y, String countText) {
		// The count is recorded for every stack here, even a count of 1; Minecraft draws a count
		// only when it is not 1 or when countText is given.
		record("itemDecorations %s %d %d \"%s\"", stack.getItem().name(), x, y, countText == null ? stack.getCount() : countText);
	}

	public void nextStratum() {
		record("nextStratum");
	}

	/**
	 * Minecraft allows one blur per frame and throws on a second request; this stub records each
	 * call and never throws.
	 */
	public void blurBeforeThisStratum() {
		blurRequested = true;
		record("blurBeforeThisStratum");
	}

	public void requestCursor(CursorType cursor) {
		record("requestCursor %s", cursor);
	}

	public boolean blurRequested() {
		return blurRequested;
	}

	public List<String> calls() {
		return calls;
	}

	/** Lets the game's own passes (the blur) add their lines to the frame's record. */
	public void record(String format, Object... args) {
		String line = String.format(Locale.ROOT, format, args);
		Matrix3x2f m = pose;
		if (!m.equals(new Matrix3x2f())) {
			line += String.format(Locale.ROOT, " pose[%s %s %s %s %s %s]", number(m.m00), number(m.m01), number(m.m10),
					number(m.m11), number(m.m20), number(m.m21));
		}
		// Each call is kept as a text line, so the frame is a list of strings that tests can read
		// back rather than drawn output.
		calls.add(line);
	}

	private static String color(int color) {
		return String.format("#%08X", color);
	}

	private static String number(float value) {
		return value == Math.rint(value) ? Integer.toString((int) value) : String.format(Locale.ROOT, "%.3f", value);
	}

	private static boolean present(Identifier texture) {
		return "minecraft".equals(texture.getNamespace()) || TEXTURE_PRESENT.computeIfAbsent(texture, id ->
				GuiGraphicsExtractor.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath()) != null);
	}
}
