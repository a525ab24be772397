// Stand-in for Minecraft's FoodConstants, written for MarchUI's test game.
package net.minecraft.world.food;

public final class FoodConstants {
	public static final int MAX_FOOD = 20;

	private FoodConstants() {
	}

	public static float saturationByModifier(int nutrition, float saturationModifier) {
		return nutrition * saturationModifier * 2.0F;
	}
}
