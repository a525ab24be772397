// Stand-in for Minecraft's Gui (the in-game HUD), written for MarchUI's test game. Its own
// drawing (hearts, food, armour, air bubbles, the contextual bar, the level number, the crosshair
// and the hotbar) is plain sprite blits; the calls between its parts are shaped as the mod's
// injections expect.
package net.minecraft.client.gui;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.contextualbar.ContextualBarRenderer;
import net.minecraft.client.gui.contextualbar.ExperienceBarRenderer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.apache.commons.lang3.tuple.Pair;

public class Gui {
	private static final Identifier CROSSHAIR = sprite("crosshair");
	private static final Identifier HOTBAR = sprite("hotbar");
	private static final Identifier HOTBAR_SELECTION = sprite("hotbar_selection");
	private static final Identifier HEART_FULL = sprite("heart/full");
	private static final Identifier HEART_ABSORBING = sprite("heart/absorbing_full");
	private static final Identifier FOOD_FULL = sprite("food_full");
	private static final Identifier ARMOR_FULL = sprite("armor_full");
	private static final Identifier AIR = sprite("air");
	private final Minecraft minecraft;
	private Pair<ContextualInfo, ContextualBarRenderer> contextualInfoBar = Pair.of(ContextualInfo.EMPTY, ContextualBarRenderer.EMPTY);

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	private static Identifier sprite(String name) {
		return Identifier.withDefaultNamespace("textures/gui/sprites/hud/" + name + ".png");
	}

	public void extractRenderState(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		if (!minecraft.options.hideGui) {
			updateContextualInfoBar();
			extractCrosshair(context, deltaTracker);
			context.nextStratum();
			extractHotbarAndDecorations(context, deltaTracker);
			if (minecraft.getDebugOverlay().showDebugScreen()) {
				context.text(minecraft.font, "Minecraft " + net.minecraft.SharedConstants.getCurrentVersion().name() + " (debug)", 2, 2, 0xFFE0E0E0);
			}
		}
	}

	private void updateContextualInfoBar() {
		ContextualInfo wanted = minecraft.gameMode != null && minecraft.gameMode.hasExperience() ? ContextualInfo.EXPERIENCE : ContextualInfo.EMPTY;
		if (contextualInfoBar.getKey() != wanted) {
			contextualInfoBar = Pair.of(wanted, wanted == ContextualInfo.EXPERIENCE ? new ExperienceBarRenderer(minecraft) : ContextualBarRenderer.EMPTY);
		}
	}

	protected Player getCameraPlayer() {
		return minecraft.player;
	}

	private void extractCrosshair(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		int x = context.guiWidth() / 2 - 7;
		int y = context.guiHeight() / 2 - 7;
		context.blit(RenderPipelines.GUI_TEXTURED, CROSSHAIR, x, y, 0.0F, 0.0F, 15, 15, 15, 15);
		float strength = minecraft.player.getAttackStrengthScale(0.0F);
		// Minecraft draws this indicator from background and progress sprites; this stub records a
		// plain white fill of the same extent.
		if (minecraft.options.attackIndicator().get() == AttackIndicatorStatus.CROSSHAIR && strength < 1.0F) {
			context.fill(x, y + 17, x + Math.round(strength * 16.0F), y + 19, 0xFFFFFFFF);
		}
	}

	private void extractHotbarAndDecorations(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		extractItemHotbar(context, deltaTracker);
		ContextualBarRenderer bar = contextualInfoBar.getValue();
		bar.extractBackground(context, deltaTracker);
		bar.extractRenderState(context, deltaTracker);
		if (minecraft.gameMode.hasExperience() && minecraft.player.experienceLevel > 0) {
			String level = Integer.toString(minecraft.player.experienceLevel);
			// Minecraft outlines the level number by drawing it in black at four offsets before
			// the green; here it is one call without shadow.
			context.text(minecraft.font, level, (context.guiWidth() - minecraft.font.width(level)) / 2, context.guiHeight() - 35, 0xFF80FF20, false);
		}
		if (minecraft.gameMode.canHurtPlayer()) {
			extractPlayerHealth(context);
		}
	}

	private void extractItemHotbar(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
		Player player = getCameraPlayer();
		int x = context.guiWidth() / 2 - 91;
		int y = context.guiHeight() - 22;
		context.blit(RenderPipelines.GUI_TEXTURED, HOTBAR, x, y, 0.0F, 0.0F, 182, 22, 182, 22);
		context.blit(RenderPipelines.GUI_TEXTURED, HOTBAR_SELECTION, x - 1 + player.getInventory().getSelectedSlot() * 20, y - 1, 0.0F, 0.0F, 24, 23, 24, 23);
		for (int slot = 0; slot < 9; slot++) {
			if (!player.getInventory().getItem(slot).isEmpty()) {
				context.item(player, player.getInventory().getItem(slot), x + 3 + slot * 20, y + 3, slot + 1);
			}
		}
	}

	private void extractPlayerHealth(GuiGraphicsExtractor context) {
		Player player = getCameraPlayer();
		int health = Mth.clamp((int) Math.ceil(player.getHealth()), 0, 20);
		int absorption = (int) Math.ceil(player.getAbsorptionAmount());
		int left = context.guiWidth() / 2 - 91;
		int right = context.guiWidth() / 2 + 91;
		int top = context.guiHeight() - 39;
		int rowHeight = 10;
		extractArmor(context, player, top, 1, rowHeight, left);
		extractHearts(context, player, left, top, rowHeight, -1, player.getMaxHealth(), health, health, absorption, false);
		extractFood(context, player, top, right);
		extractAirBubbles(context, player, 0, top - 10, right);
	}

	/**
	 * Only whole armour icons are drawn, armour / 2 rounded down, so 7 armour gives 3; Minecraft
	 * also draws half and empty icons.
	 */
	private static void extractArmor(GuiGraphicsExtractor context, Player player, int y, int heartRows, int rowHeight, int left) {
		int armor = player.getArmorValue();
		for (int i = 0; i < armor / 2; i++) {
			context.blit(RenderPipelines.GUI_TEXTURED, ARMOR_FULL, left + i * 8, y - heartRows * rowHeight, 0.0F, 0.0F, 9, 9, 9, 9);
		}
	}

	/**
	 * Only full hearts are drawn, (health + 1) / 2 of them, so 7 health gives 4 and no half heart;
	 * regenIndex, maxHealth, displayHealth and blinking are ignored here, while Minecraft uses
	 * them for containers, regeneration bounce and blinking.
	 */
	private void extractHearts(GuiGraphicsExtractor context, Player player, int left, int top, int rowHeight, int regenIndex,
			float maxHealth, int currentHealth, int displayHealth, int absorption, boolean blinking) {
		for (int i = 0; i < (currentHealth + 1) / 2; i++) {
			context.blit(RenderPipelines.GUI_TEXTURED, HEART_FULL, left + i * 8, top, 0.0F, 0.0F, 9, 9, 9, 9);
		}
		for (int i = 0; i < (absorption + 1) / 2; i++) {
			context.blit(RenderPipelines.GUI_TEXTURED, HEART_ABSORBING, left + i * 8, top - rowHeight, 0.0F, 0.0F, 9, 9, 9, 9);
		}
	}

	/**
	 * Minecraft also draws empty and half food icons; this stub draws only full ones.
	 */
	private void extractFood(GuiGraphicsExtractor context, Player player, int y, int right) {
		for (int i = 0; i < (player.getFoodData().getFoodLevel() + 1) / 2; i++) {
			context.blit(RenderPipelines.GUI_TEXTURED, FOOD_FULL, right - i * 8 - 9, y, 0.0F, 0.0F, 9, 9, 9, 9);
		}
	}

	/**
	 * vehicleMaxHearts is ignored here; Minecraft uses it to move the bubbles up above a mount's
	 * hearts.
	 */
	private void extractAirBubbles(GuiGraphicsExtractor context, Player player, int vehicleMaxHearts, int y, int right) {
		int air = player.getAirSupply();
		if (air < player.getMaxAirSupply()) {
			for (int i = 0; i < (air + 29) / 30; i++) {
				context.blit(RenderPipelines.GUI_TEXTURED, AIR, right - i * 8 - 9, y, 0.0F, 0.0F, 9, 9, 9, 9);
			}
		}
	}

	/**
	 * Empty here, so no subtitles are ever drawn, unlike Minecraft, which draws its subtitle
	 * overlay in this call.
	 */
	public void extractDeferredSubtitles() {
	}

	public enum ContextualInfo {
		EMPTY,
		EXPERIENCE
	}
}
