// Stand-in for Fabric API's Event, written for MarchUI's test game: a list of listeners.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> {
	private final List<T> listeners = new CopyOnWriteArrayList<>();

	public void register(T listener) {
		listeners.add(listener);
	}

	/** The registered listeners, in order; the game fires each of them. */
	public List<T> listeners() {
		return listeners;
	}
}
