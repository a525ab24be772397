// Stand-in for blaze3d's RenderSystem, written for MarchUI's test game: one recording device.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	private static final GpuDevice DEVICE = new GpuDevice();
	private static final SamplerCache SAMPLERS = new SamplerCache();

	private RenderSystem() {
	}

	public static GpuDevice getDevice() {
		return DEVICE;
	}

	public static SamplerCache getSamplerCache() {
		return SAMPLERS;
	}

	public static void bindDefaultUniforms(RenderPass pass) {
		pass.device().record("device uniforms default");
	}
}
