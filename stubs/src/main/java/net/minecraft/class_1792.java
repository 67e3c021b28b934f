// Stand-in for Minecraft's Item (class_1792); Minecraft is not available here.
package net.minecraft;

public class class_1792 {
	private final String name;
	private final boolean food;

	public class_1792(String name, boolean food) {
		this.name = name;
		this.food = food;
	}

	public boolean method_19263() {
		return food;
	}

	/** Host: the item's English name. */
	public String name() {
		return name;
	}
}
