// Stand-in for Minecraft's Identifier (class_2960); Minecraft is not available here.
package net.minecraft;

import java.util.Objects;

public final class class_2960 {
	private final String namespace;
	private final String path;

	public class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	/** Host: reads "namespace:path", or a bare path in the minecraft namespace. */
	public static class_2960 parse(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
	}

	public String method_12836() {
		return namespace;
	}

	public String path() {
		return path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override
	public int hashCode() {
		return Objects.hash(namespace, path);
	}
}
