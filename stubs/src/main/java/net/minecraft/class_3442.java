// Stand-in for Minecraft's ServerStatHandler (class_3442); Minecraft is not available here.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
	private final Map<class_3445<?>, Integer> values = new HashMap<>();

	public int method_15025(class_3445<?> stat) {
		return values.getOrDefault(stat, 0);
	}

	/** Host: counts the stat once more. */
	public void increment(class_3445<?> stat) {
		values.merge(stat, 1, Integer::sum);
	}
}
