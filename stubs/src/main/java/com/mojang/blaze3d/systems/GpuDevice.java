// Stand-in for blaze3d's GPU device, written for MarchUI's test game. Nothing is drawn: every
// copy, render pass, scissor and draw is recorded as one line, read out with each frame.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

public final class GpuDevice {
	private final List<String> calls = new ArrayList<>();

	public CommandEncoder createCommandEncoder() {
		return new CommandEncoder(this);
	}

	void record(String line) {
		calls.add(line);
	}

	/** Returns the lines recorded since the last call and forgets them. */
	public List<String> drainCalls() {
		List<String> drained = List.copyOf(calls);
		calls.clear();
		return drained;
	}
}
