// Stand-in for Minecraft's AttackIndicatorStatus, written for MarchUI's test game.
package net.minecraft.client;

public enum AttackIndicatorStatus {
	OFF,
	CROSSHAIR,
	HOTBAR
}
