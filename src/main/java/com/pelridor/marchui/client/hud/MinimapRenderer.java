/*
 * Draws a map of the ground around the player in the top-right corner of the HUD, turned so the
 * facing direction points up. It also draws a heading compass across the top centre, and in game
 * modes with experience an experience bar with the level number below the map. render checks
 * visibility, refreshes a cached grid of top-block colours when it is due, and paints each display
 * cell by rotating it into that grid. The colour grid and the last* fields persist between frames
 * and decide when the next refresh happens.
 */
package com.pelridor.marchui.client.hud;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;

public final class MinimapRenderer {
    /**
     * The display is 37 by 37 cells (radius 18 plus the centre), drawn as 2-pixel squares for a
     * 74-pixel map.
     */
    private static final int DISPLAY_RADIUS_CELLS = 18;
    private static final int DISPLAY_DIAMETER = DISPLAY_RADIUS_CELLS * 2 + 1;
    /**
     * A rotated display corner lies 18 times √2, about 25.5 cells, from the centre, so the 26-cell
     * sample radius (a 53 by 53 grid) covers it at any yaw.
     */
    private static final int SAMPLE_RADIUS_CELLS = 26;
    private static final int SAMPLE_DIAMETER = SAMPLE_RADIUS_CELLS * 2 + 1;
    private static final int CELL_SIZE = 2;
    private static final int MAP_PIXEL_SIZE = DISPLAY_DIAMETER * CELL_SIZE;
    private static final int PANEL_PADDING = 6;
    private static final int PANEL_SIDE_MARGIN = 12;
    private static final int PANEL_TOP_MARGIN = 42;
    private static final int PANEL_INFO_GAP = 8;
    private static final int PLAYER_MARKER_SIZE = 5;
    /**
     * Even while the player stands still, the grid is resampled after this many player ticks.
     */
    private static final int UPDATE_INTERVAL_TICKS = 4;

    private static final int UNLOADED_COLOR = 0x88202020;
    private static final int BORDER_COLOR = 0xDDE8E8E8;
    private static final int PANEL_BACKGROUND = 0x7A0A0C10;
    private static final int PANEL_SHADOW = 0xA0000000;
    private static final int PLAYER_COLOR = 0xFFECECEC;
    private static final int XP_TRACK_COLOR = 0x4C6B7277;
    private static final int XP_FILL_COLOR = 0xFF7DEFD2;
    private static final int XP_LEVEL_COLOR = 0xFFF0F5FB;
    private static final int XP_LEVEL_SHADOW = 0xB0000000;
    private static final int XP_BAR_HEIGHT = 4;
    private static final int XP_LEVEL_SPACING = 8;
    private static final int COMPASS_LINE_COLOR = 0x66FFFFFF;
    private static final int COMPASS_CARDINAL_COLOR = 0xDDE7EDF8;
    private static final int COMPASS_NUMBER_COLOR = 0xAFC2CDDB;
    private static final int COMPASS_SPAN_DEGREES = 150;
    private static final int COMPASS_STEP_DEGREES = 15;

    /**
     * Row-major 53 by 53 grid read through index(x, z), with the player at cell (26, 26).
     */
    private final int[] colors = new int[SAMPLE_DIAMETER * SAMPLE_DIAMETER];
    private final int[] heights = new int[SAMPLE_DIAMETER * SAMPLE_DIAMETER];

    /**
     * Sentinels that force a refresh on the first render: the stored centre cannot match an
     * in-world position, and the null dimension differs from the level's.
     */
    private int lastCenterX = Integer.MIN_VALUE;
    private int lastCenterZ = Integer.MIN_VALUE;
    private int lastUpdateTick = Integer.MIN_VALUE;
    private int lastBlocksPerCell = Integer.MIN_VALUE;
    private ResourceKey<Level> lastDimension;

    public void render(Minecraft minecraft, GuiGraphicsExtractor context) {
        if (!shouldRender(minecraft)) {
            return;
        }

        LocalPlayer player = minecraft.player;
        ClientLevel level = minecraft.level;
        if (player == null || level == null) {
            return;
        }
        int blocksPerCell = getBlocksPerCell(minecraft);

        updateSamplesIfNeeded(level, player, blocksPerCell);

        // The panel is the 74-pixel map plus 6 pixels of padding per side, 86 pixels in all,
        // placed 12 pixels from the right edge and 42 from the top.
        int panelSize = MAP_PIXEL_SIZE + PANEL_PADDING * 2;
        int panelX = context.guiWidth() - panelSize - PANEL_SIDE_MARGIN;
        int panelY = PANEL_TOP_MARGIN;
        int mapX = panelX + PANEL_PADDING;
        int mapY = panelY + PANEL_PADDING;
        // Centre of the middle cell: cell 18 starts 36 pixels in and is 2 wide, so the marker
        // centre is at offset 37.
        int mapCenterX = mapX + DISPLAY_RADIUS_CELLS * CELL_SIZE + CELL_SIZE / 2;
        int mapCenterY = mapY + DISPLAY_RADIUS_CELLS * CELL_SIZE + CELL_SIZE / 2;
        // The compass is sized from panelX so it stays clear of the panel's left edge.
        renderCompass(minecraft, context, player, panelX);

        // The shadow is offset by 2 pixels and drawn first, so only its right and bottom strips
        // show past the panel.
        context.fill(panelX + 2, panelY + 2, panelX + panelSize + 2, panelY + panelSize + 2, PANEL_SHADOW);
        context.fill(panelX, panelY, panelX + panelSize, panelY + panelSize, PANEL_BACKGROUND);
        context.fill(panelX, panelY, panelX + panelSize, panelY + 1, BORDER_COLOR);
        context.fill(panelX, panelY + panelSize - 1, panelX + panelSize, panelY + panelSize, BORDER_COLOR);
        context.fill(panelX, panelY, panelX + 1, panelY + panelSize, BORDER_COLOR);
        context.fill(panelX + panelSize - 1, panelY, panelX + panelSize, panelY + panelSize, BORDER_COLOR);

        for (int z = 0; z < DISPLAY_DIAMETER; z++) {
            for (int x = 0; x < DISPLAY_DIAMETER; x++) {
                int drawX = mapX + x * CELL_SIZE;
                int drawY = mapY + z * CELL_SIZE;
                int color = getRotatedColor(player, x, z);
                context.fill(drawX, drawY, drawX + CELL_SIZE, drawY + CELL_SIZE, color);
            }
        }

        drawPlayerMarker(context, mapCenterX, mapCenterY);
        renderExperience(context, minecraft, player, panelX, panelY, panelSize);
    }

    private boolean shouldRender(Minecraft minecraft) {
        if (minecraft == null || minecraft.player == null || minecraft.level == null) {
            return false;
        }

        if (minecraft.options.hideGui || minecraft.screen != null) {
            return false;
        }

        return !minecraft.getDebugOverlay().showDebugScreen();
    }

    private void updateSamplesIfNeeded(ClientLevel level, LocalPlayer player, int blocksPerCell) {
        BlockPos center = player.blockPosition();
        ResourceKey<Level> dimension = level.dimension();
        // Any one of these triggers a full refresh: a new block position, a new dimension, a new
        // scale, or the tick interval passing.
        boolean moved = center.getX() != this.lastCenterX || center.getZ() != this.lastCenterZ;
        boolean dimensionChanged = this.lastDimension != dimension;
        boolean intervalElapsed = player.tickCount - this.lastUpdateTick >= UPDATE_INTERVAL_TICKS;
        boolean scaleChanged = this.lastBlocksPerCell != blocksPerCell;
        if (!moved && !dimensionChanged && !intervalElapsed && !scaleChanged) {
            return;
        }

        this.lastCenterX = center.getX();
        this.lastCenterZ = center.getZ();
        this.lastDimension = dimension;
        this.lastUpdateTick = player.tickCount;
        this.lastBlocksPerCell = blocksPerCell;

        // Cells in unloaded chunks are skipped below and keep the translucent unloaded colour.
        Arrays.fill(this.colors, UNLOADED_COLOR);
        Arrays.fill(this.heights, level.getMinY());

        for (int dz = -SAMPLE_RADIUS_CELLS; dz <= SAMPLE_RADIUS_CELLS; dz++) {
            for (int dx = -SAMPLE_RADIUS_CELLS; dx <= SAMPLE_RADIUS_CELLS; dx++) {
                // Samples are blocksPerCell blocks apart; at scale 2 the grid reaches 52 blocks on
                // each side of the player.
                int sampleX = center.getX() + dx * blocksPerCell;
                int sampleZ = center.getZ() + dz * blocksPerCell;
                int sampleIndex = index(dx + SAMPLE_RADIUS_CELLS, dz + SAMPLE_RADIUS_CELLS);

                // Shifting right by 4 turns block coordinates into chunk coordinates and floors
                // negatives too; columns in chunks the client lacks are skipped.
                if (!level.hasChunk(sampleX >> 4, sampleZ >> 4)) {
                    continue;
                }

                // The WORLD_SURFACE height is the first Y above the top non-air block, hence the
                // minus one; the clamp keeps the position inside the build range.
                int topY = level.getHeight(Heightmap.Types.WORLD_SURFACE, sampleX, sampleZ) - 1;
                topY = Mth.clamp(topY, level.getMinY(), level.getMaxY() - 1);
                BlockPos samplePos = new BlockPos(sampleX, topY, sampleZ);
                BlockState state = level.getBlockState(samplePos);
                // Walks down past air to reach a non-air block; a column of air all the way down
                // stops at the minimum Y.
                while (topY > level.getMinY() && state.isAir()) {
                    topY--;
                    samplePos = samplePos.below();
                    state = level.getBlockState(samplePos);
                }

                MapColor mapColor = state.getMapColor(level, samplePos);
                // Shading compares this column with the next sample east, as in pickBrightness.
                MapColor.Brightness brightness = pickBrightness(level, sampleX, sampleZ, topY, blocksPerCell);
                this.heights[sampleIndex] = topY;
                this.colors[sampleIndex] = mapColor.calculateARGBColor(brightness);
            }
        }
    }

    /**
     * Shades a cell by the height step to the column one cell east. With height 64, an east height
     * of 67 gives delta 3 and HIGH, 61 gives LOW, and anything within one block gives NORMAL. An
     * unloaded east column also gives NORMAL.
     */
    private MapColor.Brightness pickBrightness(ClientLevel level, int x, int z, int height, int blocksPerCell) {
        int eastSampleX = x + Math.max(1, blocksPerCell);
        if (!level.hasChunk(eastSampleX >> 4, z >> 4)) {
            return MapColor.Brightness.NORMAL;
        }

        int eastHeight = level.getHeight(Heightmap.Types.WORLD_SURFACE, eastSampleX, z) - 1;
        int delta = eastHeight - height;
        if (delta >= 2) {
            return MapColor.Brightness.HIGH;
        }
        if (delta <= -2) {
            return MapColor.Brightness.LOW;
        }
        return MapColor.Brightness.NORMAL;
    }

    private void drawLine(GuiGraphicsExtractor context, int x1, int y1, int x2, int y2, int color) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        if (steps <= 0) {
            context.fill(x1, y1, x1 + 1, y1 + 1, color);
            return;
        }

        for (int step = 0; step <= steps; step++) {
            int x = x1 + Math.round(dx * (step / (float) steps));
            int y = y1 + Math.round(dy * (step / (float) steps));
            context.fill(x, y, x + 1, y + 1, color);
        }
    }

    /**
     * Three stacked fills form an upward-pointing shape, 2 pixels wide at the tip and 4 below;
     * because the map turns so forward is up, the marker never rotates.
     */
    private void drawPlayerMarker(GuiGraphicsExtractor context, int centerX, int centerY) {
        context.fill(centerX - 1, centerY - 3, centerX + 1, centerY - 1, PLAYER_COLOR);
        context.fill(centerX - 2, centerY - 1, centerX + 2, centerY + 1, PLAYER_COLOR);
        context.fill(centerX - 2, centerY + 1, centerX + 2, centerY + 2, PLAYER_COLOR);
    }

    /**
     * Rotates a display cell into sample space by the player's yaw, so the map turns with the
     * player and the top rows show the facing direction. At yaw 0 the player faces south, so
     * right is west, (-1,0), and forward is (0,1): a cell 5 above centre reads sample offset z +5.
     * Offsets are in cells, like the sample grid.
     */
    private int getRotatedColor(LocalPlayer player, int displayX, int displayZ) {
        float localX = displayX - DISPLAY_RADIUS_CELLS;
        float localZ = displayZ - DISPLAY_RADIUS_CELLS;

        float yawRadians = player.getYRot() * Mth.DEG_TO_RAD;
        float rightX = -Mth.cos(yawRadians);
        float rightZ = -Mth.sin(yawRadians);
        float forwardX = -Mth.sin(yawRadians);
        float forwardZ = Mth.cos(yawRadians);

        // Display z grows downward, so the forward term is subtracted. For example, at yaw 90
        // right is (0, -1) and forward is (-1, 0), so a cell 5 above centre (localZ -5) maps to
        // offset (-5, 0), five cells west.
        int worldOffsetX = Math.round(rightX * localX - forwardX * localZ);
        int worldOffsetZ = Math.round(rightZ * localX - forwardZ * localZ);
        // Shifts centred offsets into grid indices, where the player is at 26.
        int sampleX = worldOffsetX + SAMPLE_RADIUS_CELLS;
        int sampleZ = worldOffsetZ + SAMPLE_RADIUS_CELLS;
        if (sampleX < 0 || sampleX >= SAMPLE_DIAMETER || sampleZ < 0 || sampleZ >= SAMPLE_DIAMETER) {
            return PANEL_BACKGROUND;
        }

        return this.colors[index(sampleX, sampleZ)];
    }

    /**
     * Half width is kept 24 pixels from the left screen edge and 20 from the minimap, then clamped
     * to 90 to 210. For example, a 480-wide GUI gives centre 240, minimap left 382 and a half
     * width of min(216, 122) = 122.
     */
    private void renderCompass(Minecraft minecraft, GuiGraphicsExtractor context, LocalPlayer player, int minimapLeft) {
        int centerX = context.guiWidth() / 2;
        int maxHalfWidth = Math.min(centerX - 24, minimapLeft - centerX - 20);
        int compassHalfWidth = Math.max(90, Math.min(210, maxHalfWidth));
        int compassWidth = compassHalfWidth * 2;
        int compassLeft = centerX - compassHalfWidth;
        int compassRight = centerX + compassHalfWidth;
        int lineY = 14;
        int labelY = lineY + 16;
        // Yaw 0 faces south, so adding 180 gives a heading with north at 0 and east at 90,
        // matching compassLabel.
        float heading = normalizeDegrees(player.getYRot() + 180.0F);

        context.fill(compassLeft, lineY, compassRight, lineY + 1, COMPASS_LINE_COLOR);

        // Marks run every 15 degrees, from the multiple at or below heading - 75 to the one at or
        // above heading + 75. For example, heading 100 gives marks 15 to 180, and marks may fall
        // below 0 or past 360.
        int startMark = (int) (Math.floor((heading - COMPASS_SPAN_DEGREES / 2.0F) / COMPASS_STEP_DEGREES) * COMPASS_STEP_DEGREES);
        int endMark = (int) (Math.ceil((heading + COMPASS_SPAN_DEGREES / 2.0F) / COMPASS_STEP_DEGREES) * COMPASS_STEP_DEGREES);
        for (int mark = startMark; mark <= endMark; mark += COMPASS_STEP_DEGREES) {
            float relative = signedAngleDifference(mark, heading);
            // Marks beyond 75 degrees either side are dropped, with a small tolerance so the exact
            // edge marks survive float error. For example, mark 15 at heading 100 is 85 off and is
            // skipped.
            if (Math.abs(relative) > COMPASS_SPAN_DEGREES / 2.0F + 0.001F) {
                continue;
            }

            // Position is linear in angle and the mark fades toward the ends, to no less than 0.18
            // alpha. For example, mark 30 at heading 100 is -70 degrees, normalized -0.933, giving
            // x = 240 - 114 = 126 and alpha 0.067, raised to 0.18.
            float normalized = relative / (COMPASS_SPAN_DEGREES / 2.0F);
            int x = centerX + Math.round(normalized * compassHalfWidth);
            float alpha = 1.0F - Math.abs(normalized);
            alpha = Mth.clamp(alpha, 0.18F, 1.0F);
            // Multiples of 45 get the brighter colour and a 6-pixel tick instead of 4.
            boolean cardinal = Math.floorMod(mark, 45) == 0;
            String label = compassLabel(mark);
            int baseColor = cardinal ? COMPASS_CARDINAL_COLOR : COMPASS_NUMBER_COLOR;
            int color = ARGB.multiplyAlpha(baseColor, alpha);
            int tickHeight = cardinal ? 6 : 4;

            context.fill(x, lineY, x + 1, lineY + tickHeight, ARGB.multiplyAlpha(COMPASS_LINE_COLOR, alpha));
            context.text(minecraft.font, label, x - minecraft.font.width(label) / 2, labelY, color, false);
        }
    }

    private void renderExperience(
            GuiGraphicsExtractor context,
            Minecraft minecraft,
            LocalPlayer player,
            int panelX,
            int panelY,
            int panelSize) {
        if (minecraft.gameMode == null || !minecraft.gameMode.hasExperience()) {
            return;
        }

        Font font = minecraft.font;
        String levelText = Integer.toString(Math.max(0, player.experienceLevel));
        int infoY = panelY + panelSize + PANEL_INFO_GAP;
        // The level number is right-aligned to the panel's edge, and the bar fills the space to
        // its left with an 8-pixel gap, at least 1 pixel wide.
        int levelX = panelX + panelSize - font.width(levelText);
        // Raising the text by half a line height puts it roughly centred on the 4-pixel bar.
        int levelY = infoY - font.lineHeight / 2 + 1;
        int barX = panelX;
        int barRight = levelX - XP_LEVEL_SPACING;
        int barWidth = Math.max(1, barRight - barX);
        // Fill is the clamped progress times the bar width; for example, 0.5 of 60 pixels is 30.
        int fillWidth = Math.round(Mth.clamp(player.experienceProgress, 0.0F, 1.0F) * barWidth);

        context.fill(barX + 1, infoY + 1, barX + barWidth + 1, infoY + XP_BAR_HEIGHT + 1, PANEL_SHADOW);
        context.fill(barX, infoY, barX + barWidth, infoY + XP_BAR_HEIGHT, XP_TRACK_COLOR);
        if (fillWidth > 0) {
            context.fill(barX, infoY, barX + fillWidth, infoY + XP_BAR_HEIGHT, XP_FILL_COLOR);
        }

        context.text(font, levelText, levelX, levelY, XP_LEVEL_COLOR, false);
    }

    /**
     * Marks arrive unwrapped, so floorMod maps -45 to 315 (NW) and 405 to 45 (NE); other marks
     * show their degree number.
     */
    private String compassLabel(int degrees) {
        int normalized = Math.floorMod(degrees, 360);
        return switch (normalized) {
            case 0 -> "N";
            case 45 -> "NE";
            case 90 -> "E";
            case 135 -> "SE";
            case 180 -> "S";
            case 225 -> "SW";
            case 270 -> "W";
            case 315 -> "NW";
            default -> Integer.toString(normalized);
        };
    }

    /**
     * Java's % keeps the sign of the input, so negative results are shifted up: -90 becomes 270.
     */
    private float normalizeDegrees(float degrees) {
        float normalized = degrees % 360.0F;
        return normalized < 0.0F ? normalized + 360.0F : normalized;
    }

    /**
     * Wraps the difference into -180 to 180; for example, mark 350 against heading 10 is 340,
     * which becomes -20.
     */
    private float signedAngleDifference(float degrees, float reference) {
        float difference = normalizeDegrees(degrees) - normalizeDegrees(reference);
        if (difference > 180.0F) {
            difference -= 360.0F;
        } else if (difference < -180.0F) {
            difference += 360.0F;
        }

        return difference;
    }

    private int index(int x, int z) {
        return z * SAMPLE_DIAMETER + x;
    }

    /**
     * Scale from render distance is round(distance / 10), clamped to 1 to 4. For example, 2 gives
     * 1, 16 gives 2, 32 gives 3, and 35 and above give 4.
     */
    private int getBlocksPerCell(Minecraft minecraft) {
        int renderDistance = minecraft.options.renderDistance().get();
        return Mth.clamp(Math.round(renderDistance / 10.0F), 1, 4);
    }
}
