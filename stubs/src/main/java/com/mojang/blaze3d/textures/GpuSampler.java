// Stand-in for blaze3d's GpuSampler, written for MarchUI's test game.
package com.mojang.blaze3d.textures;

public record GpuSampler(String name) {
	@Override
	public String toString() {
		return name;
	}
}
