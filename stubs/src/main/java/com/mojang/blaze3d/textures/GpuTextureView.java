// Stand-in for blaze3d's GpuTextureView, written for MarchUI's test game.
package com.mojang.blaze3d.textures;

public record GpuTextureView(GpuTexture texture) {
	@Override
	public String toString() {
		return texture.label();
	}
}
