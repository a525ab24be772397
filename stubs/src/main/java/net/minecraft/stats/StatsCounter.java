// Stand-in for Minecraft's StatsCounter, written for MarchUI's test game.
package net.minecraft.stats;

public class StatsCounter {
}
