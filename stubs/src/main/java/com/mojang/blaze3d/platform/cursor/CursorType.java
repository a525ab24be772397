// Stand-in for blaze3d's CursorType, written for MarchUI's test game: a named cursor.
package com.mojang.blaze3d.platform.cursor;

public record CursorType(String name) {
	@Override
	public String toString() {
		return name;
	}
}
