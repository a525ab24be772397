// Stand-in for blaze3d's GpuTexture, written for MarchUI's test game: a named texture, no pixels.
package com.mojang.blaze3d.textures;

public record GpuTexture(String label, int width, int height) {
	@Override
	public String toString() {
		return label;
	}
}
