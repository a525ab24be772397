// Stand-in for Minecraft's MultiPlayerGameMode, written for MarchUI's test game: survival or
// creative.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
	private boolean creative;

	public void setCreative(boolean creative) {
		this.creative = creative;
	}

	public boolean hasExperience() {
		return !creative;
	}

	public boolean canHurtPlayer() {
		return !creative;
	}
}
