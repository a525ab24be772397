/*
 * Replaces chosen rectangles of the main render target with a blurred copy and leaves the rest of
 * the frame sharp. Per frame, beginFrame sizes two off-screen targets and clears the region list,
 * and addBlurRegion queues up to ten GUI-space rectangles. Next, captureBeforeBlur saves the
 * frame. Finally, captureAfterBlur saves whatever the main target then holds, copies the saved
 * frame back and draws the second copy inside the queued rectangles only. The single instance
 * keeps the targets, regions and the requested flag between these calls, so they must run in that
 * order within one frame.
 */
package com.pelridor.marchui.client.hud;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;

public final class HotbarBlurRenderer {
    /**
     * Every caller gets this one instance, so all the per-frame calls work on the same targets and
     * region list.
     */
    private static final HotbarBlurRenderer INSTANCE = new HotbarBlurRenderer();
    /**
     * Regions past the tenth in a frame are dropped silently by addBlurRegion.
     */
    private static final int MAX_BLUR_REGIONS = 10;

    /**
     * Copy of the main target taken by captureBeforeBlur; it is copied back over the main target
     * in captureAfterBlur.
     */
    private TextureTarget sharpSceneTarget;
    /**
     * Copy of the main target taken by captureAfterBlur; it is the texture sampled when
     * compositing the regions.
     */
    private TextureTarget blurredSceneTarget;
    /**
     * True only after beginFrame finds both targets usable; while it is false every other frame
     * call returns early, and captureAfterBlur clears it at the end.
     */
    private boolean requestedThisFrame;
    /**
     * Parallel arrays indexed 0 to regionCount - 1 hold each region's x, y, width and height in
     * GUI units.
     */
    private final int[] regionXs = new int[MAX_BLUR_REGIONS];
    private final int[] regionYs = new int[MAX_BLUR_REGIONS];
    private final int[] regionWidths = new int[MAX_BLUR_REGIONS];
    private final int[] regionHeights = new int[MAX_BLUR_REGIONS];
    private int regionCount;
    /**
     * GUI size recorded by beginFrame, used to scale GUI rectangles into target pixels.
     */
    private int guiWidth;
    private int guiHeight;

    public static HotbarBlurRenderer getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the regions and the flag before any early return, so a frame whose main target has no
     * colour view runs with blur off.
     */
    public void beginFrame(Minecraft minecraft, int guiWidth, int guiHeight) {
        RenderTarget mainTarget = minecraft.getMainRenderTarget();
        this.regionCount = 0;
        this.requestedThisFrame = false;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;

        if (mainTarget.getColorTextureView() == null) {
            return;
        }

        ensureTargets(mainTarget.width, mainTarget.height);
        // Blur is enabled only if both targets have colour views after ensureTargets.
        this.requestedThisFrame = this.sharpSceneTarget != null
                && this.sharpSceneTarget.getColorTextureView() != null
                && this.blurredSceneTarget != null
                && this.blurredSceneTarget.getColorTextureView() != null;
    }

    public void addBlurRegion(int x, int y, int width, int height) {
        // Ignores calls when blur is off, sizes of zero or less, and anything past capacity;
        // coordinates are not checked here but later, against the target.
        if (!this.requestedThisFrame || width <= 0 || height <= 0 || this.regionCount >= MAX_BLUR_REGIONS) {
            return;
        }

        this.regionXs[this.regionCount] = x;
        this.regionYs[this.regionCount] = y;
        this.regionWidths[this.regionCount] = width;
        this.regionHeights[this.regionCount] = height;
        this.regionCount++;
    }

    /**
     * The copy saved here is what captureAfterBlur restores, so this must run earlier in the same
     * frame or the restore uses a stale image.
     */
    public void captureBeforeBlur(Minecraft minecraft) {
        if (!this.requestedThisFrame) {
            return;
        }

        RenderTarget mainTarget = minecraft.getMainRenderTarget();
        if (mainTarget.getColorTextureView() == null) {
            return;
        }

        // Recreates the targets if the main target has been resized since beginFrame, so the
        // full-size copy lines up.
        ensureTargets(mainTarget.width, mainTarget.height);
        if (this.sharpSceneTarget == null || this.sharpSceneTarget.getColorTextureView() == null) {
            return;
        }

        copyFullTexture(mainTarget, this.sharpSceneTarget);
    }

    public void captureAfterBlur(Minecraft minecraft) {
        if (!this.requestedThisFrame) {
            return;
        }

        RenderTarget mainTarget = minecraft.getMainRenderTarget();
        // Each early exit also clears the flag and the regions, ending blur for this frame.
        if (mainTarget.getColorTextureView() == null) {
            this.requestedThisFrame = false;
            this.regionCount = 0;
            return;
        }

        ensureTargets(mainTarget.width, mainTarget.height);
        if (this.blurredSceneTarget == null || this.blurredSceneTarget.getColorTextureView() == null) {
            this.requestedThisFrame = false;
            this.regionCount = 0;
            return;
        }

        // The current main image must be copied out before restoreSharpScene overwrites the main
        // target with the saved frame.
        copyFullTexture(mainTarget, this.blurredSceneTarget);
        restoreSharpScene(mainTarget);
        // Only the queued rectangles are drawn from that copy back over the restored frame.
        compositeBlurredRegions(minecraft, mainTarget);

        this.requestedThisFrame = false;
        this.regionCount = 0;
    }

    /**
     * Frees both GPU targets and cancels any pending blur; the next beginFrame creates new
     * targets.
     */
    public void reset() {
        this.requestedThisFrame = false;
        this.regionCount = 0;
        if (this.sharpSceneTarget != null) {
            this.sharpSceneTarget.destroyBuffers();
            this.sharpSceneTarget = null;
        }
        if (this.blurredSceneTarget != null) {
            this.blurredSceneTarget.destroyBuffers();
            this.blurredSceneTarget = null;
        }
    }

    /**
     * Keeps both targets while both exist at the given size. If either is missing or differs in
     * size, both are destroyed and recreated at that size without a depth buffer.
     */
    private void ensureTargets(int width, int height) {
        if (this.sharpSceneTarget != null
                && this.sharpSceneTarget.width == width
                && this.sharpSceneTarget.height == height
                && this.blurredSceneTarget != null
                && this.blurredSceneTarget.width == width
                && this.blurredSceneTarget.height == height) {
            return;
        }

        if (this.sharpSceneTarget != null) {
            this.sharpSceneTarget.destroyBuffers();
        }
        if (this.blurredSceneTarget != null) {
            this.blurredSceneTarget.destroyBuffers();
        }

        this.sharpSceneTarget = new TextureTarget("MarchUI Hotbar Sharp Scene", width, height, false);
        this.blurredSceneTarget = new TextureTarget("MarchUI Hotbar Blurred Scene", width, height, false);
    }

    private void restoreSharpScene(RenderTarget mainTarget) {
        copyFullTexture(this.sharpSceneTarget, mainTarget);
    }

    /**
     * With no regions, a missing texture or a zero GUI size, it draws nothing; the size check also
     * keeps the division below from dividing by zero.
     */
    private void compositeBlurredRegions(Minecraft minecraft, RenderTarget mainTarget) {
        if (this.regionCount <= 0
                || this.blurredSceneTarget == null
                || this.blurredSceneTarget.getColorTextureView() == null
                || mainTarget.getColorTextureView() == null) {
            this.requestedThisFrame = false;
            this.regionCount = 0;
            return;
        }

        if (this.guiWidth <= 0 || this.guiHeight <= 0) {
            this.requestedThisFrame = false;
            this.regionCount = 0;
            return;
        }

        // Target pixels per GUI unit; for example, a 1920-wide target over a 480-wide GUI gives 4.
        double scaleX = mainTarget.width / (double) this.guiWidth;
        double scaleY = mainTarget.height / (double) this.guiHeight;

        CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
        try (RenderPass renderPass = encoder.createRenderPass(
                () -> "MarchUI Hotbar Blur Composite",
                mainTarget.getColorTextureView(),
                OptionalInt.empty()
        )) {
            // The blit pipeline samples the blurred copy with nearest filtering, and the scissor
            // set for each region limits which pixels it writes.
            renderPass.setPipeline(RenderPipelines.ENTITY_OUTLINE_BLIT);
            RenderSystem.bindDefaultUniforms(renderPass);
            renderPass.bindTexture(
                    "InSampler",
                    this.blurredSceneTarget.getColorTextureView(),
                    RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST)
            );

            for (int index = 0; index < this.regionCount; index++) {
                // Both edges are scaled and rounded separately. For example, x 10 and width 50 at
                // scale 4 give left 40, right 240 and width 200.
                int scissorX = (int) Math.round(this.regionXs[index] * scaleX);
                int scissorRight = (int) Math.round((this.regionXs[index] + this.regionWidths[index]) * scaleX);
                int scissorTop = (int) Math.round(this.regionYs[index] * scaleY);
                int scissorBottom = (int) Math.round((this.regionYs[index] + this.regionHeights[index]) * scaleY);
                int scissorWidth = Math.max(0, scissorRight - scissorX);
                int scissorHeight = Math.max(0, scissorBottom - scissorTop);
                // A region that rounds to zero pixels in either direction is skipped.
                if (scissorWidth == 0 || scissorHeight == 0) {
                    continue;
                }

                // The scissor y is counted from the bottom of the target, so the top-down
                // rectangle is flipped. For example, on a 1080-tall target, y 250 and height 20 at
                // scale 4 give top 1000, bottom 1080 and scissorY 0.
                int scissorY = mainTarget.height - scissorBottom;
                // A rectangle that reaches past any edge of the target is skipped whole rather
                // than clipped.
                if (scissorX < 0
                        || scissorY < 0
                        || scissorX + scissorWidth > mainTarget.width
                        || scissorY + scissorHeight > mainTarget.height) {
                    continue;
                }

                renderPass.enableScissor(scissorX, scissorY, scissorWidth, scissorHeight);
                // Draws the three-vertex blit; the scissor confines it to this region.
                renderPass.draw(0, 3);
            }

            renderPass.disableScissor();
        }
    }

    /**
     * Copies the destination's full size from the origin; targets made by ensureTargets match the
     * main target's size, so source and destination agree. It does nothing if either texture is
     * missing.
     */
    private void copyFullTexture(RenderTarget source, RenderTarget destination) {
        if (source == null || destination == null
                || source.getColorTexture() == null
                || destination.getColorTexture() == null) {
            return;
        }

        RenderSystem.getDevice().createCommandEncoder().copyTextureToTexture(
                source.getColorTexture(),
                destination.getColorTexture(),
                0,
                0,
                0,
                0,
                0,
                destination.width,
                destination.height
        );
    }
}
