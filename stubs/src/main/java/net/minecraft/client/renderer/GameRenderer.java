// Stand-in for Minecraft's GameRenderer, written for MarchUI's test game: its blur pass, run when
// a frame asked for a blur, records the strength it got from the options and its device work.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;

public class GameRenderer {
	private final Minecraft minecraft;
	private TextureTarget blurTarget;

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void processBlurEffect() {
		int strength = minecraft.options.getMenuBackgroundBlurriness();
		if (strength < 1) {
			return;
		}
		RenderTarget main = minecraft.getMainRenderTarget();
		if (blurTarget == null || blurTarget.width != main.width || blurTarget.height != main.height) {
			blurTarget = new TextureTarget("blur", main.width, main.height, false);
		}
		CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
		encoder.copyTextureToTexture(main.getColorTexture(), blurTarget.getColorTexture(), 0, 0, 0, 0, 0, main.width, main.height);
		try (RenderPass pass = encoder.createRenderPass(() -> "blur radius " + strength, main.getColorTextureView(), OptionalInt.empty())) {
			pass.setPipeline(RenderPipelines.BLUR);
			pass.draw(0, 3);
		}
	}
}
