// Stand-in for Minecraft's PlayerInventory (class_1661): item counts; Minecraft is not available here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1661 {
	private final Map<class_1792, Integer> counts = new LinkedHashMap<>();

	public boolean method_7379(class_1799 stack) {
		return counts.containsKey(stack.method_7909());
	}

	public void method_5448() {
		counts.clear();
	}

	/** Host: adds COUNT of the item. */
	public void add(class_1792 item, int count) {
		counts.merge(item, count, Integer::sum);
	}

	/** Host: takes one of the item; false when none is held. */
	public boolean removeOne(class_1792 item) {
		Integer count = counts.get(item);
		if (count == null) {
			return false;
		}
		if (count == 1) {
			counts.remove(item);
		} else {
			counts.put(item, count - 1);
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		counts.forEach((item, count) -> builder.append(builder.length() == 0 ? "" : ", ").append(count).append(' ').append(item.name()));
		return builder.length() == 0 ? "empty" : builder.toString();
	}
}
