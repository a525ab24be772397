// Stand-in for blaze3d's CommandEncoder, written for MarchUI's test game: records what it is asked.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalInt;
import java.util.function.Supplier;

public final class CommandEncoder {
	private final GpuDevice device;

	CommandEncoder(GpuDevice device) {
		this.device = device;
	}

	/**
	 * clearColor is ignored here, unlike blaze3d, which clears the target to it.
	 */
	public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colorTarget, OptionalInt clearColor) {
		device.record("device renderPass \"" + label.get() + "\" -> " + colorTarget);
		return new RenderPass(device);
	}

	public void copyTextureToTexture(GpuTexture source, GpuTexture destination, int mipLevel, int destX, int destY,
			int sourceX, int sourceY, int width, int height) {
		device.record("device copy " + source + " -> " + destination + " " + width + "x" + height);
	}
}
