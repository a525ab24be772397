// Stand-in for blaze3d's CursorTypes, written for MarchUI's test game.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
	public static final CursorType POINTING_HAND = new CursorType("pointing_hand");

	private CursorTypes() {
	}
}
