// Stand-in for blaze3d's RenderPipeline, written for MarchUI's test game: a named pipeline.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
	@Override
	public String toString() {
		return name;
	}
}
