// Stand-in for Minecraft's MouseButtonEvent, written for MarchUI's test game.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
