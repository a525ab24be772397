// Stand-in for blaze3d's SamplerCache, written for MarchUI's test game.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

public final class SamplerCache {
	public GpuSampler getClampToEdge(FilterMode filter) {
		return new GpuSampler("clamp_to_edge/" + filter.name().toLowerCase());
	}
}
