// Stand-in for Fabric API's Event: listeners the host calls in order; Fabric is not available here.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();

	public void register(T listener) {
		listeners.add(listener);
	}

	/** Host: the listeners in registration order. */
	public List<T> listeners() {
		return listeners;
	}
}
