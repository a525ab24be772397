// Stand-in for blaze3d's FilterMode, written for MarchUI's test game.
package com.mojang.blaze3d.textures;

public enum FilterMode {
	NEAREST
}
