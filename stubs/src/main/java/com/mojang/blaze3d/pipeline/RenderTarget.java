// Stand-in for blaze3d's RenderTarget, written for MarchUI's test game: a named colour texture.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public class RenderTarget {
	public int width;
	public int height;
	private final String label;
	private GpuTexture colorTexture;
	private GpuTextureView colorTextureView;

	public RenderTarget(String label, int width, int height) {
		this.label = label;
		resize(width, height);
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		colorTexture = new GpuTexture(label, width, height);
		colorTextureView = new GpuTextureView(colorTexture);
	}

	public GpuTexture getColorTexture() {
		return colorTexture;
	}

	public GpuTextureView getColorTextureView() {
		return colorTextureView;
	}

	/**
	 * This stub only drops the references, whereas blaze3d closes the textures.
	 */
	public void destroyBuffers() {
		colorTexture = null;
		colorTextureView = null;
	}
}
