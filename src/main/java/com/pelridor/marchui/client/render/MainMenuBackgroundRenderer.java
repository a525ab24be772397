/*
 * Draws the main-menu background in the style chosen by the stored main menu mode: the vanilla
 * panorama, one still image scaled to cover the screen, or a looping frame sequence fitted inside
 * it. The still and video paths share renderImage. It paints black, draws the scaled image
 * centred, opens a new stratum and stretches a fixed overlay over the screen, tinting both with
 * the same alpha.
 */
package com.pelridor.marchui.client.render;

import com.pelridor.marchui.client.options.MarchuiOptionsState;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

public final class MainMenuBackgroundRenderer {
    private static final int FRAME_RATE = 10;
    private static final int TOTAL_FRAMES = 371;
    private static final Identifier[] FRAMES = new Identifier[TOTAL_FRAMES];
    private static final Identifier BACKGROUND_OVERLAY =
        Identifier.parse("marchui:bg.png");
    private static final Identifier STILL_BACKGROUND =
        Identifier.parse("marchui:stills/still_1.png");
    private static final int FRAME_TEXTURE_WIDTH = 2048;
    private static final int FRAME_TEXTURE_HEIGHT = 880;
    private static final int STILL_TEXTURE_WIDTH = 2048;
    private static final int STILL_TEXTURE_HEIGHT = 876;
    private static final int OVERLAY_TEXTURE_WIDTH = 1080;
    private static final int OVERLAY_TEXTURE_HEIGHT = 543;

    static {
        for (int i = 0; i < TOTAL_FRAMES; i++) {
            // Names are 1-based and zero-padded, so FRAMES[0] is frame_001.png and FRAMES[370] is
            // frame_371.png.
            FRAMES[i] = Identifier.parse(String.format("marchui:frames/frame_%03d.png", i + 1));
        }
    }

    private MainMenuBackgroundRenderer() {
    }

    public static void renderConfigured(GuiGraphicsExtractor context, int width, int height, float delta, float alpha) {
        MarchuiOptionsState.MainMenuMode mainMenuMode = MarchuiOptionsState.mainMenuMode();
        // VIDEO, and any mode not tested here, falls through to the video path.
        if (mainMenuMode == MarchuiOptionsState.MainMenuMode.VANILLA) {
            VanillaPanoramaRenderer.render(context, delta);
        } else if (mainMenuMode == MarchuiOptionsState.MainMenuMode.STILL) {
            renderStill(context, width, height, alpha);
        } else {
            renderVideo(context, width, height, alpha);
        }
    }

    public static void renderStill(GuiGraphicsExtractor context, int width, int height, float alpha) {
        renderImage(context, width, height, STILL_BACKGROUND, STILL_TEXTURE_WIDTH, STILL_TEXTURE_HEIGHT, true, alpha);
    }

    public static void renderVideo(GuiGraphicsExtractor context, int width, int height, float alpha) {
        // The frame comes from wall-clock time rather than delta. For example, at 25,000 ms: 25000
        // / 100 = 250, and 250 % 370 = 250, which selects FRAMES[251].
        long time = Util.getMillis();
        // Loops over frames 1..TOTAL_FRAMES-1 at FRAME_RATE frames per second
        int frameIndex = 1 + (int) ((time / (1000 / FRAME_RATE)) % (TOTAL_FRAMES - 1));
        renderImage(context, width, height, FRAMES[frameIndex], FRAME_TEXTURE_WIDTH, FRAME_TEXTURE_HEIGHT, false, alpha);
    }

    private static void renderImage(
        GuiGraphicsExtractor context,
        int width,
        int height,
        Identifier image,
        int imageWidth,
        int imageHeight,
        boolean coverScreen,
        float alpha
    ) {
        float imageAspect = (float) imageWidth / imageHeight;
        int targetWidth;
        int targetHeight;

        // Cover mode first matches the screen width. If that leaves the image too short, it
        // matches the height instead, and the overflow spills off both sides. A 2048x876 still on
        // a 427x240 screen is 183 tall, so it becomes 561x240, drawn at x = -67.
        if (coverScreen) {
            targetWidth = width;
            targetHeight = Math.round(targetWidth / imageAspect);

            if (targetHeight < height) {
                targetHeight = height;
                targetWidth = Math.round(targetHeight * imageAspect);
            }
        } else {
            // Fit mode uses 90% of the screen height and shrinks to the screen width if the image
            // is too wide. A 2048x880 frame on a 427x240 screen gives 503x216, so it becomes
            // 427x183, drawn at y = 28.
            targetHeight = Math.round(height * 0.9F);
            targetWidth = Math.round(targetHeight * imageAspect);

            if (targetWidth > width) {
                targetWidth = width;
                targetHeight = Math.round(targetWidth / imageAspect);
            }
        }

        int drawX = (width - targetWidth) / 2;
        int drawY = (height - targetHeight) / 2;
        int tintedWhite = alphaWhite(alpha);

        // The opaque black fill lies under everything, so uncovered bands and a faded image show
        // black.
        context.fill(0, 0, width, height, 0xFF000000);
        context.blit(
            RenderPipelines.GUI_TEXTURED,
            image,
            drawX,
            drawY,
            0.0F,
            0.0F,
            targetWidth,
            targetHeight,
            imageWidth,
            imageHeight,
            imageWidth,
            imageHeight,
            tintedWhite
        );
        context.nextStratum();
        // The overlay is stretched to the whole screen with no aspect correction.
        context.blit(
            RenderPipelines.GUI_TEXTURED,
            BACKGROUND_OVERLAY,
            0,
            0,
            0.0F,
            0.0F,
            width,
            height,
            OVERLAY_TEXTURE_WIDTH,
            OVERLAY_TEXTURE_HEIGHT,
            OVERLAY_TEXTURE_WIDTH,
            OVERLAY_TEXTURE_HEIGHT,
            tintedWhite
        );
    }

    /**
     * An alpha of 0.5 gives round(127.5) = 128, which is 0x80FFFFFF; inputs outside 0..1 clamp to
     * 0 or 255.
     */
    private static int alphaWhite(float alpha) {
        int clampedAlpha = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        return (clampedAlpha << 24) | 0x00FFFFFF;
    }
}
