// Stand-in for blaze3d's RenderPass, written for MarchUI's test game: records each step.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;

public final class RenderPass implements AutoCloseable {
	private final GpuDevice device;

	GpuDevice device() {
		return device;
	}

	RenderPass(GpuDevice device) {
		this.device = device;
	}

	public void setPipeline(RenderPipeline pipeline) {
		device.record("device pipeline " + pipeline);
	}

	public void bindTexture(String name, GpuTextureView texture, GpuSampler sampler) {
		device.record("device bind " + name + " " + texture + " " + sampler);
	}

	public void enableScissor(int x, int y, int width, int height) {
		device.record("device scissor " + x + " " + y + " " + width + " " + height);
	}

	public void disableScissor() {
		device.record("device scissor off");
	}

	/**
	 * Nothing is drawn here, whereas blaze3d's pass issues the draw to the GPU.
	 */
	public void draw(int firstIndex, int count) {
		device.record("device draw " + firstIndex + " " + count);
	}

	@Override
	public void close() {
		device.record("device renderPass end");
	}
}
