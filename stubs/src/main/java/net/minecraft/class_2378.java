// Stand-in for Minecraft's Registry (class_2378); Minecraft is not available here.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		if (registry.byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate registration of " + id);
		}
		registry.byId.put(id, value);
		registry.ids.put(value, id);
		return value;
	}

	public class_2960 method_10221(T value) {
		return ids.get(value);
	}

	/**
	 * An unknown id gives null here; Minecraft's item registry gives its default, air, instead.
	 */
	public T method_10223(class_2960 id) {
		return byId.get(id);
	}

	@Override
	public Iterator<T> iterator() {
		return byId.values().iterator();
	}
}
