// Stand-in for Minecraft's FoodProperties, written for MarchUI's test game.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
