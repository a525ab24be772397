// Stand-in for Minecraft's FoodData, written for MarchUI's test game.
package net.minecraft.world.food;

/**
 * No exhaustion or ticking; levels change only through setters.
 */
public class FoodData {
	private int foodLevel = FoodConstants.MAX_FOOD;
	private float saturationLevel = 5.0F;

	public int getFoodLevel() {
		return foodLevel;
	}

	public float getSaturationLevel() {
		return saturationLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setSaturation(float saturationLevel) {
		this.saturationLevel = saturationLevel;
	}

	public boolean needsFood() {
		return foodLevel < FoodConstants.MAX_FOOD;
	}
}
