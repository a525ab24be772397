/*
 * Replaces parts of the in-game HUD through mixin hooks into Gui. The hearts become a slim health
 * bar, and food, saturation and armor become radial rings. Air becomes a bar centered near the
 * top, the hotbar is redrawn as blurred slots and the experience bar and level are held back. A
 * tinted vignette grows as health falls, and a minimap is extracted last. Each meter eases toward
 * its target with the same timed catch-up, keeping its last value and timestamp in per-instance
 * fields that start at -1 so the first frame snaps; MarchuiOptionsState.useVanillaLookAndFeelMode
 * switches rings to coarse steps and adds offset dark backings.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.hud.HotbarBlurRenderer;
import com.pelridor.marchui.client.hud.MinimapRenderer;
import com.pelridor.marchui.client.options.MarchuiOptionsState;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.contextualbar.ContextualBarRenderer;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

import org.apache.commons.lang3.tuple.Pair;
import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiMixin
{
    /**
     * Static, so one minimap renderer serves every Gui instance; it is driven once per frame from
     * the TAIL hook.
     */
    @Unique
    private static final MinimapRenderer marchui$minimapRenderer = new MinimapRenderer();
    /**
     * Blur renderer obtained once from getInstance; the hotbar hook begins its frame and registers
     * blur rectangles before any slot is drawn.
     */
    @Unique
    private static final HotbarBlurRenderer marchui$hotbarBlurRenderer = HotbarBlurRenderer.getInstance();
    /**
     * Slot geometry: slots are 18 wide and 20 tall with 2 px gaps, so nine slots span 178 px (see
     * getHotbarWidth).
     */
    @Unique
    private static final int MARCHUI_HOTBAR_SLOT_WIDTH = 18;
    @Unique
    private static final int MARCHUI_HOTBAR_SLOT_HEIGHT = 20;
    @Unique
    private static final int MARCHUI_HOTBAR_SLOT_GAP = 2;
    /**
     * The hotbar row top sits at guiHeight - 8 - 20 = guiHeight - 28.
     */
    @Unique
    private static final int MARCHUI_HOTBAR_BOTTOM_MARGIN = 8;
    /**
     * Horizontal gap between the hotbar row and the offhand slot, on whichever side the offhand
     * arm is.
     */
    @Unique
    private static final int MARCHUI_HOTBAR_OFFHAND_GAP = 8;
    /**
     * Items are drawn this many pixels above the slot top so they stick out of it.
     */
    @Unique
    private static final int MARCHUI_HOTBAR_ITEM_PEEK = 4;
    /**
     * Blur rectangles are shifted right by this amount relative to the drawn slots.
     */
    @Unique
    private static final int MARCHUI_HOTBAR_BLUR_X_OFFSET = 10;
    @Unique
    private static final int MARCHUI_HEALTH_BAR_HEIGHT = 3;
    /**
     * At 4.4 px per health point, a max health of 20 gives an 88 px bar.
     */
    @Unique
    private static final float MARCHUI_HEALTH_BAR_PIXELS_PER_HEALTH = 4.4f;
    @Unique
    private static final int MARCHUI_HEALTH_BAR_LEFT_MARGIN = 14;
    @Unique
    private static final int MARCHUI_HEALTH_BAR_BOTTOM_MARGIN = 14;
    /**
     * Radius 11 and thickness 3 give an inner radius of 8; with the gap, ring centers are 2 * 11 +
     * 4 = 26 px apart.
     */
    @Unique
    private static final int MARCHUI_STATUS_RING_OUTER_RADIUS = 11;
    @Unique
    private static final int MARCHUI_STATUS_RING_THICKNESS = 3;
    @Unique
    private static final int MARCHUI_STATUS_RING_GAP = 4;
    @Unique
    private static final int MARCHUI_STATUS_RING_BOTTOM_GAP = 8;
    /**
     * Steps per ring in the normal look; MARCHUI_STATUS_RING_SEGMENTS_VANILLA replaces it when the
     * vanilla look option is on.
     */
    @Unique
    private static final int MARCHUI_STATUS_RING_SEGMENTS = 180;
    @Unique
    private static final int MARCHUI_STATUS_RING_SEGMENT_HALF_WIDTH = 1;
    @Unique
    private static final int MARCHUI_STATUS_RING_SEGMENTS_VANILLA = 10;
    /**
     * Colors are packed ARGB with alpha in the top byte, as getBlinkingRingFillColor unpacks them.
     */
    @Unique
    private static final int MARCHUI_HEALTH_BAR_EMPTY = 0x55FFFFFF;
    @Unique
    private static final int MARCHUI_VANILLA_LOOK_BACKING = 0xA0000000;
    @Unique
    private static final int MARCHUI_AIR_BAR_WIDTH = 220;
    @Unique
    private static final int MARCHUI_AIR_BAR_HEIGHT = 4;
    @Unique
    private static final int MARCHUI_AIR_BAR_TOP = 60;
    @Unique
    private static final int MARCHUI_AIR_BAR_SHADOW = 0x36000000;
    @Unique
    private static final int MARCHUI_AIR_BAR_EMPTY = 0x55FFFFFF;
    @Unique
    private static final int MARCHUI_AIR_BAR_FILL = 0xF2FFFFFF;
    @Unique
    private static final int MARCHUI_HEALTH_BAR_FILL = 0xFFFF4D4D;
    @Unique
    private static final int MARCHUI_HEALTH_BAR_ABSORPTION = 0xFFFFD54D;
    @Unique
    private static final int MARCHUI_FOOD_RING_FILL = 0xFF7A4A24;
    @Unique
    private static final int MARCHUI_SATURATION_RING_FILL = 0xFFFF8A00;
    @Unique
    private static final int MARCHUI_ARMOR_RING_FILL = 0xFF4DA3FF;
    @Unique
    private static final int MARCHUI_STATUS_RING_TRACK = 0x1A757575;
    /**
     * Milliseconds for a full catch-up. Every animated meter uses step = elapsed / 140 clamped to
     * 1, so a frame 14 ms after the last one closes 10% of the remaining gap.
     */
    @Unique
    private static final float MARCHUI_HEALTH_BAR_LERP_MS = 140.0f;
    /**
     * Food and saturation rings both treat 20 as full; saturation above 20 simply fills the ring.
     */
    @Unique
    private static final float MARCHUI_FOOD_RING_MAX_POINTS = 20.0f;
    @Unique
    private static final float MARCHUI_ARMOR_RING_MAX_POINTS = 20.0f;
    /**
     * Radians per millisecond for the preview pulse: one sine cycle takes 2π / 0.011 ≈ 571 ms.
     */
    @Unique
    private static final float MARCHUI_STATUS_RING_BLINK_SPEED = 0.011f;
    @Unique
    private static final float MARCHUI_STATUS_RING_BLINK_ALPHA_MIN = 0.72f;
    @Unique
    private static final float MARCHUI_STATUS_RING_BLINK_ALPHA_MAX = 1.0f;
    @Unique
    private static final float MARCHUI_STATUS_RING_BLINK_WHITE_MIX_MIN = 0.18f;
    @Unique
    private static final float MARCHUI_STATUS_RING_BLINK_WHITE_MIX_MAX = 0.62f;
    /**
     * Health ratio below which the vignette begins; renderLowHealthScreenVignette squares the ramp
     * from here down to zero health.
     */
    @Unique
    private static final float MARCHUI_LOW_HEALTH_VIGNETTE_START_RATIO = 0.86f;
    @Unique
    private static final float MARCHUI_LOW_HEALTH_VIGNETTE_EDGE_FRACTION = 0.28f;
    @Unique
    private static final int MARCHUI_LOW_HEALTH_VIGNETTE_MIN_EDGE = 40;
    @Unique
    private static final int MARCHUI_LOW_HEALTH_VIGNETTE_MAX_ALPHA = 210;
    @Unique
    private static final int MARCHUI_LOW_HEALTH_SCREEN_MAX_ALPHA = 74;
    @Unique
    private static final int MARCHUI_LOW_HEALTH_VIGNETTE_RGB = 0x580008;
    @Unique
    private static final int MARCHUI_HOTBAR_SHADOW = 0x2E000000;
    @Unique
    private static final int MARCHUI_HOTBAR_FILL_TOP = 0x54F1EEF5;
    @Unique
    private static final int MARCHUI_HOTBAR_FILL_BOTTOM = 0x26343039;
    @Unique
    private static final int MARCHUI_HOTBAR_FILL_TOP_SELECTED = 0x78FFF9FF;
    @Unique
    private static final int MARCHUI_HOTBAR_FILL_BOTTOM_SELECTED = 0x343F3845;
    @Unique
    private static final int MARCHUI_HOTBAR_BORDER = 0x62FFF9FF;
    @Unique
    private static final int MARCHUI_HOTBAR_BORDER_SELECTED = 0xFFF9F4FB;
    @Unique
    private static final int MARCHUI_HOTBAR_HIGHLIGHT = 0x42FFFFFF;
    @Unique
    private static final int MARCHUI_HOTBAR_COUNT = 0xFFF2EDF3;
    @Unique
    private static final float MARCHUI_HOTBAR_COUNT_SCALE = 0.90f;
    @Unique
    private static final int MARCHUI_HOTBAR_ATTACK_BG = 0x48130F15;
    @Unique
    private static final int MARCHUI_HOTBAR_ATTACK_FILL = 0xFFEDE8EE;

    /**
     * Animated meter state. A value of -1 means nothing has been shown yet, which makes the next
     * draw snap to the target instead of easing from a stale value.
     */
    @Unique
    private float marchui$animatedHealthValue = -1.0f;
    @Unique
    private float marchui$animatedMaxHealthValue = -1.0f;
    @Unique
    private float marchui$animatedAbsorptionValue = -1.0f;
    @Unique
    private long marchui$lastHealthAnimationTime = -1L;
    @Unique
    private float marchui$animatedFoodValue = -1.0f;
    @Unique
    private float marchui$animatedSaturationValue = -1.0f;
    @Unique
    private long marchui$lastFoodAnimationTime = -1L;
    @Unique
    private float marchui$animatedArmorValue = -1.0f;
    @Unique
    private long marchui$lastArmorAnimationTime = -1L;
    /**
     * Only the vignette resets its pair (to 0 and -1) when the camera player is missing or dead;
     * the other meters keep easing from their last values.
     */
    @Unique
    private float marchui$animatedLowHealthVignette = -1.0f;
    @Unique
    private long marchui$lastLowHealthVignetteTime = -1L;

    /**
     * Client reference; read for the open screen, options, font and local player.
     */
    @Shadow
    @Final
    private Minecraft minecraft;

    /**
     * Current contextual bar pair; only its key is read, by isExperienceContextualBarActive.
     */
    @Shadow
    private Pair<?, ContextualBarRenderer> contextualInfoBar;

    @Shadow
    protected abstract Player getCameraPlayer();

    /**
     * Runs just before the crosshair is extracted, so the vignette is extracted ahead of the
     * crosshair and the HUD parts that follow it.
     */
    @Inject(method = "extractRenderState", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/Gui;extractCrosshair(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/DeltaTracker;)V", shift = At.Shift.BEFORE))
    private void marchui$renderLowHealthScreenVignette(GuiGraphicsExtractor context, DeltaTracker deltaTracker,
        CallbackInfo ci)
    {
        final Player player = this.getCameraPlayer();
        // With no player or a dead one, reset so the next live frame starts directly at its target
        // strength.
        if (player == null || !player.isAlive())
        {
            this.marchui$animatedLowHealthVignette = 0.0f;
            this.marchui$lastLowHealthVignetteTime = -1L;
            return;
        }

        // Max health is floored at 1 so the ratio never divides by zero. Strength is 0 at or above
        // 86% health and reaches 1 at zero health; squaring weights low health, so a ratio of 0.43
        // gives a linear 0.5 that becomes 0.25.
        final float maxHealth = Math.max(player.getMaxHealth(), 1.0f);
        final float healthRatio = Mth.clamp(player.getHealth() / maxHealth, 0.0f, 1.0f);
        float targetStrength = Mth.clamp(
            (MARCHUI_LOW_HEALTH_VIGNETTE_START_RATIO - healthRatio) / MARCHUI_LOW_HEALTH_VIGNETTE_START_RATIO,
            0.0f,
            1.0f
        );
        targetStrength *= targetStrength;

        final long now = Util.getMillis();
        // First frame after a reset takes the target directly.
        if (this.marchui$animatedLowHealthVignette < 0.0f || this.marchui$lastLowHealthVignetteTime < 0L)
        {
            this.marchui$animatedLowHealthVignette = targetStrength;
        }
        else
        {
            // Elapsed time over 140 ms is the lerp fraction; a gap of 140 ms or more jumps
            // straight to the target.
            final float step = Mth.clamp((now - this.marchui$lastLowHealthVignetteTime) / MARCHUI_HEALTH_BAR_LERP_MS, 0.0f, 1.0f);
            this.marchui$animatedLowHealthVignette = Mth.lerp(step, this.marchui$animatedLowHealthVignette, targetStrength);
            // Snap within 0.005 so the value settles exactly instead of approaching the target
            // forever.
            if (Math.abs(this.marchui$animatedLowHealthVignette - targetStrength) < 0.005f)
            {
                this.marchui$animatedLowHealthVignette = targetStrength;
            }
        }

        // The timestamp is stored even when nothing is drawn, so the next frame measures its
        // elapsed time from now.
        this.marchui$lastLowHealthVignetteTime = now;
        // Near-zero strength skips drawing, because drawLowHealthVignette floors its alphas at 1
        // and would still tint the screen.
        if (this.marchui$animatedLowHealthVignette <= 0.001f)
        {
            return;
        }

        this.marchui$drawLowHealthVignette(context, this.marchui$animatedLowHealthVignette);
    }

    /**
     * Appended at the end of extractRenderState, so the minimap is extracted after the rest of the
     * HUD.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void marchui$renderMinimap(GuiGraphicsExtractor context, DeltaTracker deltaTracker, CallbackInfo ci)
    {
        marchui$minimapRenderer.render(this.minecraft, context);
    }

    /**
     * This redirect and the next skip the contextual bar's background and contents only while the
     * experience bar is the active one; other contextual bars still draw.
     */
    @Redirect(
        method = "extractHotbarAndDecorations",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/contextualbar/ContextualBarRenderer;extractBackground(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/DeltaTracker;)V")
    )
    private void marchui$skipVanillaExperienceBackground(
        ContextualBarRenderer renderer,
        GuiGraphicsExtractor context,
        DeltaTracker deltaTracker
    )
    {
        if (!this.marchui$isExperienceContextualBarActive())
        {
            renderer.extractBackground(context, deltaTracker);
        }
    }

    @Redirect(
        method = "extractHotbarAndDecorations",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/contextualbar/ContextualBarRenderer;extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/DeltaTracker;)V")
    )
    private void marchui$skipVanillaExperienceRenderState(
        ContextualBarRenderer renderer,
        GuiGraphicsExtractor context,
        DeltaTracker deltaTracker
    )
    {
        if (!this.marchui$isExperienceContextualBarActive())
        {
            renderer.extractRenderState(context, deltaTracker);
        }
    }

    /**
     * Reports no experience to this check in every game mode, so whatever
     * extractHotbarAndDecorations gates on it is skipped.
     */
    @Redirect(
        method = "extractHotbarAndDecorations",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/MultiPlayerGameMode;hasExperience()Z")
    )
    private boolean marchui$skipVanillaExperienceLevel(MultiPlayerGameMode gameMode)
    {
        return false;
    }

    /**
     * Replaces heart drawing. The vanilla layout arguments are ignored, and health, max health and
     * absorption are read again from the player.
     */
    @Redirect(
        method = "extractPlayerHealth",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/Gui;extractHearts(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/entity/player/Player;IIIIFIIIZ)V")
    )
    private void marchui$renderSlimHealthBar(
        Gui instance,
        GuiGraphicsExtractor context,
        Player player,
        int left,
        int top,
        int rowHeight,
        int regenIndex,
        float maxHealth,
        int currentHealth,
        int displayHealth,
        int absorption,
        boolean blinking
    )
    {
        // The bar's left edge is at x 14 and its top at guiHeight - 17, whatever left and top
        // vanilla passed.
        final int barX = this.marchui$getStatusBarX();
        final int barY = this.marchui$getHealthBarY(context);
        final long now = Util.getMillis();

        // Targets: health clamped to be nonnegative, max health floored at 1 so the base bar is at
        // least one pixel, and absorption nonnegative.
        final float targetHealth = Mth.clamp(player.getHealth(), 0.0f, Float.MAX_VALUE);
        final float targetMaxHealth = Math.max(player.getMaxHealth(), 1.0f);
        final float targetAbsorption = Math.max(player.getAbsorptionAmount(), 0.0f);

        // If any of the three values is unset, all three restart together so they stay consistent
        // with each other.
        if (this.marchui$animatedHealthValue < 0.0f
            || this.marchui$animatedMaxHealthValue < 0.0f
            || this.marchui$animatedAbsorptionValue < 0.0f
            || this.marchui$lastHealthAnimationTime < 0L)
        {
            this.marchui$animatedHealthValue = targetHealth;
            this.marchui$animatedMaxHealthValue = targetMaxHealth;
            this.marchui$animatedAbsorptionValue = targetAbsorption;
        }
        else
        {
            // Same 140 ms catch-up as the other meters, with each value snapping once it is within
            // 0.01.
            final float step = Mth.clamp((now - this.marchui$lastHealthAnimationTime) / MARCHUI_HEALTH_BAR_LERP_MS, 0.0f, 1.0f);
            this.marchui$animatedHealthValue = Mth.lerp(step, this.marchui$animatedHealthValue, targetHealth);
            this.marchui$animatedMaxHealthValue = Mth.lerp(step, this.marchui$animatedMaxHealthValue, targetMaxHealth);
            this.marchui$animatedAbsorptionValue = Mth.lerp(step, this.marchui$animatedAbsorptionValue, targetAbsorption);

            if (Math.abs(this.marchui$animatedHealthValue - targetHealth) < 0.01f)
            {
                this.marchui$animatedHealthValue = targetHealth;
            }
            if (Math.abs(this.marchui$animatedMaxHealthValue - targetMaxHealth) < 0.01f)
            {
                this.marchui$animatedMaxHealthValue = targetMaxHealth;
            }
            if (Math.abs(this.marchui$animatedAbsorptionValue - targetAbsorption) < 0.01f)
            {
                this.marchui$animatedAbsorptionValue = targetAbsorption;
            }
        }
        this.marchui$lastHealthAnimationTime = now;

        // Worked numbers: max 20, health 10 and absorption 4 give a base of 88 px and a fill of 44
        // px. The absorption strip is round(17.6) = 18 px wide and starts right after the base,
        // for 106 px in total.
        final int baseWidth = Math.max(1, Math.round(this.marchui$animatedMaxHealthValue * MARCHUI_HEALTH_BAR_PIXELS_PER_HEALTH));
        // Health is clamped to the animated max, so the fill never runs past the base track while
        // max health is still easing down.
        final int healthFillWidth = Math.round(Mth.clamp(this.marchui$animatedHealthValue, 0.0f, this.marchui$animatedMaxHealthValue) * MARCHUI_HEALTH_BAR_PIXELS_PER_HEALTH);
        final int absorptionWidth = Math.max(0, Math.round(this.marchui$animatedAbsorptionValue * MARCHUI_HEALTH_BAR_PIXELS_PER_HEALTH));
        final int absorptionX = barX + baseWidth;
        final int totalWidth = baseWidth + absorptionWidth;

        // In the vanilla look, a dark backing offset one pixel right and down spans base plus
        // absorption, like a drop shadow.
        if (MarchuiOptionsState.useVanillaLookAndFeelMode())
        {
            context.fill(barX + 1, barY + 1, barX + totalWidth + 1, barY + MARCHUI_HEALTH_BAR_HEIGHT + 1, MARCHUI_VANILLA_LOOK_BACKING);
        }

        // Track first, then the fill over it; a zero fill leaves only the track.
        context.fill(barX, barY, barX + baseWidth, barY + MARCHUI_HEALTH_BAR_HEIGHT, MARCHUI_HEALTH_BAR_EMPTY);
        if (healthFillWidth > 0)
        {
            context.fill(barX, barY, barX + healthFillWidth, barY + MARCHUI_HEALTH_BAR_HEIGHT, MARCHUI_HEALTH_BAR_FILL);
        }
        if (absorptionWidth > 0)
        {
            context.fill(absorptionX, barY, absorptionX + absorptionWidth, barY + MARCHUI_HEALTH_BAR_HEIGHT, MARCHUI_HEALTH_BAR_EMPTY);
            context.fill(absorptionX, barY, absorptionX + absorptionWidth, barY + MARCHUI_HEALTH_BAR_HEIGHT, MARCHUI_HEALTH_BAR_ABSORPTION);
        }
    }

    /**
     * Replaces the vanilla food icons with two rings on the row above the health bar: food at ring
     * index 0 and saturation at index 1.
     */
    @Redirect(
        method = "extractPlayerHealth",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/Gui;extractFood(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/entity/player/Player;II)V")
    )
    private void marchui$renderFoodRings(Gui instance, GuiGraphicsExtractor context, Player player, int y, int right)
    {
        // Ring centers: x = 14 + 11 + index * 26 gives 25 and 51, and y = guiHeight - 36.
        final int leftCenterX = this.marchui$getStatusRingCenterX(0);
        final int centerY = this.marchui$getStatusRingCenterY(context);
        final int rightCenterX = this.marchui$getStatusRingCenterX(1);
        final long now = Util.getMillis();

        final FoodData foodData = player.getFoodData();
        // Food is clamped to 0..20. Saturation is only floored at 0; its progress is clamped
        // later.
        final float targetFood = Mth.clamp(foodData.getFoodLevel(), 0.0f, MARCHUI_FOOD_RING_MAX_POINTS);
        final float targetSaturation = Math.max(foodData.getSaturationLevel(), 0.0f);
        if (this.marchui$animatedFoodValue < 0.0f || this.marchui$animatedSaturationValue < 0.0f || this.marchui$lastFoodAnimationTime < 0L)
        {
            this.marchui$animatedFoodValue = targetFood;
            this.marchui$animatedSaturationValue = targetSaturation;
        }
        else
        {
            final float step = Mth.clamp((now - this.marchui$lastFoodAnimationTime) / MARCHUI_HEALTH_BAR_LERP_MS, 0.0f, 1.0f);
            this.marchui$animatedFoodValue = Mth.lerp(step, this.marchui$animatedFoodValue, targetFood);
            this.marchui$animatedSaturationValue = Mth.lerp(step, this.marchui$animatedSaturationValue, targetSaturation);

            if (Math.abs(this.marchui$animatedFoodValue - targetFood) < 0.01f)
            {
                this.marchui$animatedFoodValue = targetFood;
            }
            if (Math.abs(this.marchui$animatedSaturationValue - targetSaturation) < 0.01f)
            {
                this.marchui$animatedSaturationValue = targetSaturation;
            }
        }
        this.marchui$lastFoodAnimationTime = now;

        // Food 15 gives progress 0.75, drawn as 135 of 180 steps, or round(7.5) = 8 of 10 steps in
        // the vanilla look.
        final float foodProgress = Mth.clamp(this.marchui$animatedFoodValue / MARCHUI_FOOD_RING_MAX_POINTS, 0.0f, 1.0f);
        final float saturationProgress = Mth.clamp(this.marchui$animatedSaturationValue / MARCHUI_FOOD_RING_MAX_POINTS, 0.0f, 1.0f);
        this.marchui$drawRadialMeter(context, leftCenterX, centerY, foodProgress, MARCHUI_FOOD_RING_FILL);
        this.marchui$drawRadialMeter(context, rightCenterX, centerY, saturationProgress, MARCHUI_SATURATION_RING_FILL);

        // If a held item can be eaten right now, preview what eating it would add.
        final FoodProperties heldFood = this.marchui$getHeldFoodProperties(player);
        if (heldFood != null)
        {
            // The preview builds on the raw targets rather than the animated values, and
            // saturation is capped at the previewed food level. Food 15 plus nutrition 6 caps at
            // 20.
            final float previewFood = Mth.clamp(targetFood + heldFood.nutrition(), 0.0f, MARCHUI_FOOD_RING_MAX_POINTS);
            final float previewSaturation = Mth.clamp(
                targetSaturation + heldFood.saturation(),
                0.0f,
                previewFood
            );
            final float previewFoodProgress = Mth.clamp(previewFood / MARCHUI_FOOD_RING_MAX_POINTS, 0.0f, 1.0f);
            final float previewSaturationProgress = Mth.clamp(previewSaturation / MARCHUI_FOOD_RING_MAX_POINTS, 0.0f, 1.0f);
            // Both preview arcs pulse, and each is drawn on top of its meter from the current
            // animated progress to the preview progress.
            final int foodPreviewColor = this.marchui$getBlinkingRingFillColor(MARCHUI_FOOD_RING_FILL, true, now);
            final int saturationPreviewColor = this.marchui$getBlinkingRingFillColor(MARCHUI_SATURATION_RING_FILL, true, now);
            this.marchui$drawRadialPreviewSegment(context, leftCenterX, centerY, foodProgress, previewFoodProgress, foodPreviewColor);
            this.marchui$drawRadialPreviewSegment(context, rightCenterX, centerY, saturationProgress, previewSaturationProgress, saturationPreviewColor);
        }
    }

    /**
     * Replaces the vanilla armor icons with a third ring at index 2 (center x 77). The handler has
     * no Gui receiver, as Mixin requires for a static target.
     */
    @Redirect(
        method = "extractPlayerHealth",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/Gui;extractArmor(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/entity/player/Player;IIII)V")
    )
    private void marchui$renderArmorRing(
        GuiGraphicsExtractor context,
        Player player,
        int y,
        int heartRows,
        int rowHeight,
        int left
    )
    {
        final int centerX = this.marchui$getStatusRingCenterX(2);
        final int centerY = this.marchui$getStatusRingCenterY(context);
        final long now = Util.getMillis();

        // Armor is clamped to be nonnegative; its progress saturates at 20 points.
        final float targetArmor = Mth.clamp(player.getArmorValue(), 0.0f, Float.MAX_VALUE);
        if (this.marchui$animatedArmorValue < 0.0f || this.marchui$lastArmorAnimationTime < 0L)
        {
            this.marchui$animatedArmorValue = targetArmor;
        }
        else
        {
            final float step = Mth.clamp((now - this.marchui$lastArmorAnimationTime) / MARCHUI_HEALTH_BAR_LERP_MS, 0.0f, 1.0f);
            this.marchui$animatedArmorValue = Mth.lerp(step, this.marchui$animatedArmorValue, targetArmor);
            if (Math.abs(this.marchui$animatedArmorValue - targetArmor) < 0.01f)
            {
                this.marchui$animatedArmorValue = targetArmor;
            }
        }
        this.marchui$lastArmorAnimationTime = now;

        final float armorProgress = Mth.clamp(this.marchui$animatedArmorValue / MARCHUI_ARMOR_RING_MAX_POINTS, 0.0f, 1.0f);
        this.marchui$drawRadialMeter(context, centerX, centerY, armorProgress, MARCHUI_ARMOR_RING_FILL);

        // When a held item would go into an armor slot, preview the total after swapping it for
        // whatever that slot holds. A total of 15, with the worn piece giving 6 and the held one
        // 8, previews 17.
        final ItemStack heldArmor = this.marchui$getHeldArmorItem(player);
        if (!heldArmor.isEmpty())
        {
            final EquipmentSlot slot = player.getEquipmentSlotForItem(heldArmor);
            final float equippedArmor = this.marchui$getArmorContribution(player.getItemBySlot(slot), slot);
            final float heldArmorContribution = this.marchui$getArmorContribution(heldArmor, slot);
            // Floored at 0. If the preview is not above the current ring, drawRadialPreviewSegment
            // draws nothing, so a weaker piece shows no change.
            final float previewArmor = Math.max(0.0f, targetArmor - equippedArmor + heldArmorContribution);
            final float previewArmorProgress = Mth.clamp(previewArmor / MARCHUI_ARMOR_RING_MAX_POINTS, 0.0f, 1.0f);
            final int armorPreviewColor = this.marchui$getBlinkingRingFillColor(MARCHUI_ARMOR_RING_FILL, true, now);
            this.marchui$drawRadialPreviewSegment(context, centerX, centerY, armorProgress, previewArmorProgress, armorPreviewColor);
        }
    }

    /**
     * Replaces the vanilla bubbles with a horizontal bar near the top center, hidden whenever air
     * is full.
     */
    @Redirect(
        method = "extractPlayerHealth",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/Gui;extractAirBubbles(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/world/entity/player/Player;III)V")
    )
    private void marchui$renderTopCenterAirBar(
        Gui instance,
        GuiGraphicsExtractor context,
        Player player,
        int vehicleMaxHearts,
        int airLineY,
        int right
    )
    {
        // maxAir is floored at 1 to avoid dividing by zero, and air is clamped into 0..maxAir.
        final int maxAir = Math.max(1, player.getMaxAirSupply());
        final int air = Mth.clamp(player.getAirSupply(), 0, maxAir);
        if (air >= maxAir)
        {
            return;
        }

        // Width is 220 unless the screen is narrow: guiWidth 320 gives min(220, max(80, 200)) =
        // 200, starting at x 60. With air 150 of 300, the fill is 100 px.
        final int barWidth = Math.min(MARCHUI_AIR_BAR_WIDTH, Math.max(80, context.guiWidth() - 120));
        final int barX = (context.guiWidth() - barWidth) / 2;
        final int barY = MARCHUI_AIR_BAR_TOP;
        final int fillWidth = Math.round((float) air / maxAir * barWidth);

        // Shadow offset one pixel right and down, then the track, then the fill.
        context.fill(barX + 1, barY + 1, barX + barWidth + 1, barY + MARCHUI_AIR_BAR_HEIGHT + 1, MARCHUI_AIR_BAR_SHADOW);
        context.fill(barX, barY, barX + barWidth, barY + MARCHUI_AIR_BAR_HEIGHT, MARCHUI_AIR_BAR_EMPTY);
        if (fillWidth > 0)
        {
            context.fill(barX, barY, barX + fillWidth, barY + MARCHUI_AIR_BAR_HEIGHT, MARCHUI_AIR_BAR_FILL);
        }
    }

    /**
     * Cancels vanilla hotbar extraction at HEAD and draws its own. Cancelling first keeps the
     * vanilla hotbar off even when this returns early because a screen is open, the GUI is hidden
     * or there is no camera player.
     */
    @Inject(method = "extractItemHotbar", at = @At("HEAD"), cancellable = true)
    private void marchui$renderFrostedHotbar(GuiGraphicsExtractor context, DeltaTracker deltaTracker, CallbackInfo ci)
    {
        ci.cancel();

        if (this.minecraft.screen != null || this.minecraft.options.hideGui)
        {
            return;
        }

        final Player player = this.getCameraPlayer();
        if (player == null)
        {
            return;
        }

        final Inventory inventory = player.getInventory();
        final ItemStack offhandStack = player.getOffhandItem();
        final HumanoidArm offhandArm = player.getMainArm().getOpposite();
        // Row layout: 178 px wide, centered on the screen, top at guiHeight - 28.
        final int hotbarWidth = this.marchui$getHotbarWidth();
        final int centerX = context.guiWidth() / 2;
        final int rowX = centerX - hotbarWidth / 2;
        final int rowY = context.guiHeight() - MARCHUI_HOTBAR_BOTTOM_MARGIN - MARCHUI_HOTBAR_SLOT_HEIGHT;

        // Seed passed to item rendering. It starts at 1 and rises by one for each non-empty stack
        // drawn, so the offhand gets the value left after the hotbar.
        int seed = 1;
        // Blur regions for this frame are registered before the stratum calls below; the offhand
        // region is added only when the offhand holds an item.
        marchui$hotbarBlurRenderer.beginFrame(this.minecraft, context.guiWidth(), context.guiHeight());
        marchui$hotbarBlurRenderer.addBlurRegion(rowX + MARCHUI_HOTBAR_BLUR_X_OFFSET, rowY, hotbarWidth, MARCHUI_HOTBAR_SLOT_HEIGHT);
        if (!offhandStack.isEmpty())
        {
            // The offhand slot goes left of the row for a left offhand arm and right otherwise;
            // the same formula is repeated below when the slot is drawn.
            final int offhandX = offhandArm == HumanoidArm.LEFT
                ? rowX - MARCHUI_HOTBAR_OFFHAND_GAP - MARCHUI_HOTBAR_SLOT_WIDTH
                : rowX + hotbarWidth + MARCHUI_HOTBAR_OFFHAND_GAP;
            marchui$hotbarBlurRenderer.addBlurRegion(offhandX + MARCHUI_HOTBAR_BLUR_X_OFFSET, rowY, MARCHUI_HOTBAR_SLOT_WIDTH, MARCHUI_HOTBAR_SLOT_HEIGHT);
        }

        // Advances a stratum, requests a blur before it and advances again, so the slots and items
        // that follow land in a later stratum than the blur request.
        context.nextStratum();
        context.blurBeforeThisStratum();
        context.nextStratum();

        // Nine hotbar slots, left to right at a 20 px pitch; the selected one uses the brighter
        // fill and border.
        for (int slot = 0; slot < 9; slot++)
        {
            final int slotX = rowX + slot * (MARCHUI_HOTBAR_SLOT_WIDTH + MARCHUI_HOTBAR_SLOT_GAP);
            final boolean selected = inventory.getSelectedSlot() == slot;
            this.marchui$drawHotbarSlot(context, slotX, rowY, selected);
            seed = this.marchui$renderSlotContents(context, deltaTracker, player, inventory.getItem(slot), seed, slotX, rowY);
        }

        if (!offhandStack.isEmpty())
        {
            final int offhandX = offhandArm == HumanoidArm.LEFT
                ? rowX - MARCHUI_HOTBAR_OFFHAND_GAP - MARCHUI_HOTBAR_SLOT_WIDTH
                : rowX + hotbarWidth + MARCHUI_HOTBAR_OFFHAND_GAP;
            this.marchui$drawHotbarSlot(context, offhandX, rowY, false);
            this.marchui$renderSlotContents(context, deltaTracker, player, offhandStack, seed, offhandX, rowY);
        }

        // The attack cooldown bar goes under the selected slot.
        this.marchui$drawAttackIndicator(context, inventory.getSelectedSlot(), rowX, rowY);
    }

    @Unique
    private int marchui$getHotbarWidth()
    {
        // 9 * 18 + 8 * 2 = 178.
        return MARCHUI_HOTBAR_SLOT_WIDTH * 9 + MARCHUI_HOTBAR_SLOT_GAP * 8;
    }

    /**
     * Draws a chamfered slot. Two overlapping rectangles leave the corner pixels out, a vertical
     * gradient fills the inside and a one-pixel highlight sits under the top edge. Border edges
     * stop 2 px short of each corner, and a diagonal pixel in each corner joins them. The shadow
     * is offset 2 px and reaches 3 px below the slot.
     */
    @Unique
    private void marchui$drawHotbarSlot(GuiGraphicsExtractor context, int x, int y, boolean selected)
    {
        final int fillTop = selected ? MARCHUI_HOTBAR_FILL_TOP_SELECTED : MARCHUI_HOTBAR_FILL_TOP;
        final int fillBottom = selected ? MARCHUI_HOTBAR_FILL_BOTTOM_SELECTED : MARCHUI_HOTBAR_FILL_BOTTOM;
        final int border = selected ? MARCHUI_HOTBAR_BORDER_SELECTED : MARCHUI_HOTBAR_BORDER;

        context.fill(x + 2, y + 2, x + MARCHUI_HOTBAR_SLOT_WIDTH + 2, y + MARCHUI_HOTBAR_SLOT_HEIGHT + 3, MARCHUI_HOTBAR_SHADOW);
        context.fill(x + 1, y, x + MARCHUI_HOTBAR_SLOT_WIDTH - 1, y + MARCHUI_HOTBAR_SLOT_HEIGHT, fillBottom);
        context.fill(x, y + 1, x + MARCHUI_HOTBAR_SLOT_WIDTH, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 1, fillBottom);
        context.fillGradient(x + 1, y + 1, x + MARCHUI_HOTBAR_SLOT_WIDTH - 1, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 1, fillTop, fillBottom);
        context.fill(x + 2, y + 1, x + MARCHUI_HOTBAR_SLOT_WIDTH - 2, y + 2, MARCHUI_HOTBAR_HIGHLIGHT);
        context.fill(x + 2, y, x + MARCHUI_HOTBAR_SLOT_WIDTH - 2, y + 1, border);
        context.fill(x + 2, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 1, x + MARCHUI_HOTBAR_SLOT_WIDTH - 2, y + MARCHUI_HOTBAR_SLOT_HEIGHT, border);
        context.fill(x, y + 2, x + 1, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 2, border);
        context.fill(x + MARCHUI_HOTBAR_SLOT_WIDTH - 1, y + 2, x + MARCHUI_HOTBAR_SLOT_WIDTH, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 2, border);
        context.fill(x + 1, y + 1, x + 2, y + 2, border);
        context.fill(x + MARCHUI_HOTBAR_SLOT_WIDTH - 2, y + 1, x + MARCHUI_HOTBAR_SLOT_WIDTH - 1, y + 2, border);
        context.fill(x + 1, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 2, x + 2, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 1, border);
        context.fill(x + MARCHUI_HOTBAR_SLOT_WIDTH - 2, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 2, x + MARCHUI_HOTBAR_SLOT_WIDTH - 1, y + MARCHUI_HOTBAR_SLOT_HEIGHT - 1, border);
    }

    /**
     * Draws one stack and returns the next seed; an empty stack draws nothing and returns the seed
     * unchanged.
     */
    @Unique
    private int marchui$renderSlotContents(
        GuiGraphicsExtractor context,
        DeltaTracker deltaTracker,
        Player player,
        ItemStack stack,
        int seed,
        int slotX,
        int slotY)
    {
        if (stack.isEmpty())
        {
            return seed;
        }

        // The item sits one pixel in from the slot's left edge and 4 px above its top, so it
        // sticks out.
        final int itemX = slotX + 1;
        final int itemY = slotY - MARCHUI_HOTBAR_ITEM_PEEK;
        // Pop animation: popTime minus the partial tick. While it is positive, the item is
        // squashed about (itemX + 8, itemY + 12); popTime 5 gives popScale 2, so the width halves
        // and the height grows to 1.5 times.
        final float popTime = stack.getPopTime() - deltaTracker.getGameTimeDeltaPartialTick(false);
        if (popTime > 0.0f)
        {
            final float popScale = 1.0f + popTime / 5.0f;
            final Matrix3x2fStack pose = context.pose();
            pose.pushMatrix();
            pose.translate(itemX + 8.0f, itemY + 12.0f);
            pose.scale(1.0f / popScale, (popScale + 1.0f) / 2.0f);
            pose.translate(-(itemX + 8.0f), -(itemY + 12.0f));
        }

        context.item(player, stack, itemX, itemY, seed);
        // The matrix is popped only if it was pushed, which keeps the pose stack balanced;
        // decorations and the count are drawn unsquashed.
        if (popTime > 0.0f)
        {
            context.pose().popMatrix();
        }
        // The count number is drawn separately by drawItemCount at a reduced scale.
        context.itemDecorations(this.minecraft.font, stack, itemX, itemY, "");
        this.marchui$drawItemCount(context, this.minecraft.font, stack, slotX, slotY);
        return seed + 1;
    }

    /**
     * Single items show no count. The text is scaled by 0.9 about its own top-left and
     * right-aligned 1 px inside the slot's right and bottom edges; a count 12 px wide scales to 11
     * px and starts at slotX + 6.
     */
    @Unique
    private void marchui$drawItemCount(GuiGraphicsExtractor context, Font font, ItemStack stack, int slotX, int slotY)
    {
        if (stack.getCount() <= 1)
        {
            return;
        }

        final String count = String.valueOf(stack.getCount());
        final int scaledWidth = Math.max(1, Math.round(font.width(count) * MARCHUI_HOTBAR_COUNT_SCALE));
        final int scaledHeight = Math.max(1, Math.round(font.lineHeight * MARCHUI_HOTBAR_COUNT_SCALE));
        final int textX = slotX + MARCHUI_HOTBAR_SLOT_WIDTH - 1 - scaledWidth;
        final int textY = slotY + MARCHUI_HOTBAR_SLOT_HEIGHT - scaledHeight - 1;
        final Matrix3x2fStack pose = context.pose();
        pose.pushMatrix();
        pose.translate(textX, textY);
        pose.scale(MARCHUI_HOTBAR_COUNT_SCALE, MARCHUI_HOTBAR_COUNT_SCALE);
        pose.translate(-textX, -textY);
        context.text(font, count, textX, textY, MARCHUI_HOTBAR_COUNT, false);
        pose.popMatrix();
    }

    /**
     * Reads the local player rather than the camera player, and draws only when the attack
     * indicator option is HOTBAR and the attack is still charging.
     */
    @Unique
    private void marchui$drawAttackIndicator(GuiGraphicsExtractor context, int selectedSlot, int rowX, int rowY)
    {
        if (this.minecraft.player == null)
        {
            return;
        }
        if (this.minecraft.options.attackIndicator().get() != AttackIndicatorStatus.HOTBAR)
        {
            return;
        }

        final float attackStrength = this.minecraft.player.getAttackStrengthScale(0.0f);
        if (attackStrength >= 1.0f)
        {
            return;
        }

        // A 12 px bar, inset 3 px, sits 3 px below the selected slot. Strength 0.5 fills 6 px, and
        // any charge shows at least 1 px.
        final int selectedX = rowX + selectedSlot * (MARCHUI_HOTBAR_SLOT_WIDTH + MARCHUI_HOTBAR_SLOT_GAP);
        final int barX = selectedX + 3;
        final int barY = rowY + MARCHUI_HOTBAR_SLOT_HEIGHT + 3;
        final int barWidth = MARCHUI_HOTBAR_SLOT_WIDTH - 6;
        final int fillWidth = Math.max(1, Math.round(barWidth * attackStrength));
        context.fill(barX, barY, barX + barWidth, barY + 2, MARCHUI_HOTBAR_ATTACK_BG);
        context.fill(barX, barY, barX + fillWidth, barY + 2, MARCHUI_HOTBAR_ATTACK_FILL);
    }

    /**
     * Shared left edge for the health bar and the first ring.
     */
    @Unique
    private int marchui$getStatusBarX()
    {
        return MARCHUI_HEALTH_BAR_LEFT_MARGIN;
    }

    /**
     * Tints the whole screen faintly, then draws one-pixel lines inward from all four edges with a
     * squared falloff.
     */
    @Unique
    private void marchui$drawLowHealthVignette(GuiGraphicsExtractor context, float strength)
    {
        final int width = context.guiWidth();
        final int height = context.guiHeight();
        // Edge depth is 28% of the smaller screen side, with at least 40 lines: a screen 240 tall
        // gives round(67.2) = 67 lines.
        final int edgeSize = Math.max(
            MARCHUI_LOW_HEALTH_VIGNETTE_MIN_EDGE,
            Math.round(Math.min(width, height) * MARCHUI_LOW_HEALTH_VIGNETTE_EDGE_FRACTION)
        );
        // Both alphas scale with strength and are floored at 1: strength 0.25 gives a screen alpha
        // of round(18.5) = 19 and an edge peak of 53.
        final int screenAlpha = Math.max(1, Math.round(MARCHUI_LOW_HEALTH_SCREEN_MAX_ALPHA * strength));
        final int maxAlpha = Math.max(1, Math.round(MARCHUI_LOW_HEALTH_VIGNETTE_MAX_ALPHA * strength));

        context.fill(0, 0, width, height, (screenAlpha << 24) | MARCHUI_LOW_HEALTH_VIGNETTE_RGB);
        for (int i = 0; i < edgeSize; i++)
        {
            // Falloff is 1.18 at the outermost line and drops quadratically toward 0 at edgeSize.
            // At full strength the outer alpha is round(210 * 1.18) = 248, which still fits the
            // alpha byte.
            float falloff = 1.0f - (float) i / edgeSize;
            falloff *= falloff;
            falloff *= 1.18f;
            final int alpha = Math.round(maxAlpha * falloff);
            if (alpha <= 0)
            {
                continue;
            }

            final int color = (alpha << 24) | MARCHUI_LOW_HEALTH_VIGNETTE_RGB;
            // Left, right, top and bottom lines at depth i; in the corners the lines overlap, so
            // they come out darker.
            context.fill(i, 0, i + 1, height, color);
            context.fill(width - i - 1, 0, width - i, height, color);
            context.fill(0, i, width, i + 1, color);
            context.fill(0, height - i - 1, width, height - i, color);
        }
    }

    /**
     * True only when a contextual bar is set and the string form of its key equals EXPERIENCE; a
     * null key becomes "null" and fails.
     */
    @Unique
    private boolean marchui$isExperienceContextualBarActive()
    {
        return this.contextualInfoBar != null
            && "EXPERIENCE".equals(String.valueOf(this.contextualInfoBar.getKey()));
    }

    /**
     * Top of the health bar: guiHeight - 14 - 3.
     */
    @Unique
    private int marchui$getHealthBarY(GuiGraphicsExtractor context)
    {
        return context.guiHeight() - MARCHUI_HEALTH_BAR_BOTTOM_MARGIN - MARCHUI_HEALTH_BAR_HEIGHT;
    }

    /**
     * Ring centers sit 8 px above the bar plus one radius: guiHeight - 17 - 8 - 11 = guiHeight -
     * 36.
     */
    @Unique
    private int marchui$getStatusRingCenterY(GuiGraphicsExtractor context)
    {
        return this.marchui$getHealthBarY(context) - MARCHUI_STATUS_RING_BOTTOM_GAP - MARCHUI_STATUS_RING_OUTER_RADIUS;
    }

    /**
     * Indexes 0, 1 and 2 give centers 25, 51 and 77: the left margin, plus a radius, plus index
     * times 26.
     */
    @Unique
    private int marchui$getStatusRingCenterX(int index)
    {
        final int spacing = MARCHUI_STATUS_RING_OUTER_RADIUS * 2 + MARCHUI_STATUS_RING_GAP;
        return this.marchui$getStatusBarX() + MARCHUI_STATUS_RING_OUTER_RADIUS + index * spacing;
    }

    /**
     * The main hand wins; the offhand is checked only when the main hand has no food the player
     * can eat now.
     */
    @Unique
    private FoodProperties marchui$getHeldFoodProperties(Player player)
    {
        final FoodProperties mainHandFood = this.marchui$getConsumableFoodProperties(player, player.getMainHandItem());
        return mainHandFood != null ? mainHandFood : this.marchui$getConsumableFoodProperties(player, player.getOffhandItem());
    }

    /**
     * Returns the first hand, main hand first, holding an equippable item whose slot for this
     * player is an armor slot; otherwise ItemStack.EMPTY, which callers test with isEmpty.
     */
    @Unique
    private ItemStack marchui$getHeldArmorItem(Player player)
    {
        final ItemStack mainHandItem = player.getMainHandItem();
        if (this.marchui$isPlayerArmorItem(player, mainHandItem))
        {
            return mainHandItem;
        }

        final ItemStack offhandItem = player.getOffhandItem();
        return this.marchui$isPlayerArmorItem(player, offhandItem) ? offhandItem : ItemStack.EMPTY;
    }

    /**
     * Null when the stack is empty, has no FOOD component, or canEat refuses it; food flagged
     * canAlwaysEat passes even when the player is not hungry.
     */
    @Unique
    private FoodProperties marchui$getConsumableFoodProperties(Player player, ItemStack stack)
    {
        if (stack.isEmpty())
        {
            return null;
        }

        final FoodProperties foodProperties = stack.get(DataComponents.FOOD);
        if (foodProperties != null && player.canEat(foodProperties.canAlwaysEat()))
        {
            return foodProperties;
        }

        return null;
    }

    /**
     * Requires both an EQUIPPABLE component and an armor slot from getEquipmentSlotForItem; an
     * empty stack fails at once.
     */
    @Unique
    private boolean marchui$isPlayerArmorItem(Player player, ItemStack stack)
    {
        if (stack.isEmpty())
        {
            return false;
        }

        final Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null)
        {
            return false;
        }

        final EquipmentSlot slot = player.getEquipmentSlotForItem(stack);
        return slot.isArmor();
    }

    /**
     * An empty stack contributes 0. Otherwise the item's armor modifiers for the given slot are
     * applied to a base of 0, with an empty modifier set when the component is absent.
     */
    @Unique
    private float marchui$getArmorContribution(ItemStack stack, EquipmentSlot slot)
    {
        if (stack.isEmpty())
        {
            return 0.0f;
        }

        final ItemAttributeModifiers modifiers =
            stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return (float)modifiers.compute(Attributes.ARMOR, 0.0, slot);
    }

    /**
     * Pulses a color with a sine wave running 0..1. Alpha is scaled between 0.72 and 1, and each
     * color channel is pulled toward 255 by 18% to 62%. With blinking false the base color comes
     * back unchanged, though each caller here passes true.
     */
    @Unique
    private int marchui$getBlinkingRingFillColor(int baseColor, boolean blinking, long now)
    {
        if (!blinking)
        {
            return baseColor;
        }

        final float wave = 0.5f + 0.5f * Mth.sin(now * MARCHUI_STATUS_RING_BLINK_SPEED);
        final float alphaScale = Mth.lerp(wave, MARCHUI_STATUS_RING_BLINK_ALPHA_MIN, MARCHUI_STATUS_RING_BLINK_ALPHA_MAX);
        final float whiteMix = Mth.lerp(wave, MARCHUI_STATUS_RING_BLINK_WHITE_MIX_MIN, MARCHUI_STATUS_RING_BLINK_WHITE_MIX_MAX);

        // Channels are unpacked with unsigned shifts, so the alpha byte is not sign-extended.
        final int alpha = Mth.clamp(Math.round(((baseColor >>> 24) & 0xFF) * alphaScale), 0, 255);
        final int red = this.marchui$mixColorChannel((baseColor >>> 16) & 0xFF, 255, whiteMix);
        final int green = this.marchui$mixColorChannel((baseColor >>> 8) & 0xFF, 255, whiteMix);
        final int blue = this.marchui$mixColorChannel(baseColor & 0xFF, 255, whiteMix);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Linear mix clamped to 0..255: from 122 toward 255 at 0.5 gives 188.5, which rounds to 189.
     */
    @Unique
    private int marchui$mixColorChannel(int from, int to, float mix)
    {
        return Mth.clamp(Math.round(Mth.lerp(mix, from, to)), 0, 255);
    }

    /**
     * Draws only the steps between the current and preview progress, and nothing when the preview
     * is equal or lower. Going from 0.75 to 1.0 on 180 steps draws steps 135 to 179.
     */
    @Unique
    private void marchui$drawRadialPreviewSegment(GuiGraphicsExtractor context, int centerX, int centerY, float fromProgress, float toProgress, int fillColor)
    {
        final int totalSegments = this.marchui$getStatusRingSegments();
        final int startStep = Math.max(0, Math.round(Mth.clamp(fromProgress, 0.0f, 1.0f) * totalSegments));
        final int endStep = Math.max(startStep, Math.round(Mth.clamp(toProgress, 0.0f, 1.0f) * totalSegments));
        if (endStep > startStep)
        {
            this.marchui$drawRingSegmentRange(context, centerX, centerY, startStep, endStep, fillColor);
        }
    }

    /**
     * An optional backing ring offset one pixel, then the full track, then the fill from step 0;
     * progress 0 draws only the track.
     */
    @Unique
    private void marchui$drawRadialMeter(GuiGraphicsExtractor context, int centerX, int centerY, float progress, int fillColor)
    {
        final float clampedProgress = Mth.clamp(progress, 0.0f, 1.0f);
        final int totalSegments = this.marchui$getStatusRingSegments();
        if (MarchuiOptionsState.useVanillaLookAndFeelMode())
        {
            this.marchui$drawRingSegmentRange(context, centerX + 1, centerY + 1, 0, totalSegments, MARCHUI_VANILLA_LOOK_BACKING);
        }
        this.marchui$drawRingSegmentRange(context, centerX, centerY, 0, totalSegments, MARCHUI_STATUS_RING_TRACK);
        if (clampedProgress > 0.0f)
        {
            this.marchui$drawRingSegmentRange(context, centerX, centerY, 0, Math.max(0, Math.round(clampedProgress * totalSegments)), fillColor);
        }
    }

    /**
     * Each step is a rectangle from inner radius 8 out to 11 and 3 px wide, rotated about the
     * pixel center. Step 0 points up at angle -π/2, and because y grows downward the steps advance
     * clockwise on screen.
     */
    @Unique
    private void marchui$drawRingSegmentRange(GuiGraphicsExtractor context, int centerX, int centerY, int startStep, int endStep, int color)
    {
        final int totalSegments = this.marchui$getStatusRingSegments();
        // The range is clamped to 0..totalSegments, and the end never falls before the start.
        final int clampedStart = Mth.clamp(startStep, 0, totalSegments);
        final int clampedEnd = Mth.clamp(endStep, clampedStart, totalSegments);
        final int innerRadius = Math.max(1, MARCHUI_STATUS_RING_OUTER_RADIUS - MARCHUI_STATUS_RING_THICKNESS);
        final Matrix3x2fStack pose = context.pose();
        for (int step = clampedStart; step < clampedEnd; step++)
        {
            final float angle = (float)(-Math.PI / 2.0 + (Math.PI * 2.0 * step / totalSegments));
            // Each step pushes and pops its own matrix, so the rotations do not build on each
            // other.
            pose.pushMatrix();
            pose.translate(centerX + 0.5f, centerY + 0.5f);
            pose.rotate(angle);
            context.fill(
                innerRadius,
                -MARCHUI_STATUS_RING_SEGMENT_HALF_WIDTH,
                MARCHUI_STATUS_RING_OUTER_RADIUS,
                MARCHUI_STATUS_RING_SEGMENT_HALF_WIDTH + 1,
                color
            );
            pose.popMatrix();
        }
    }

    /**
     * Returns 10 coarse steps in the vanilla look and 180 otherwise; both the meter and the
     * preview read it, so their steps line up.
     */
    @Unique
    private int marchui$getStatusRingSegments()
    {
        return MarchuiOptionsState.useVanillaLookAndFeelMode() ? MARCHUI_STATUS_RING_SEGMENTS_VANILLA : MARCHUI_STATUS_RING_SEGMENTS;
    }

}
