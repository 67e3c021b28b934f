// Stand-in for Minecraft's scoreboard Team (class_270): its colour; Minecraft is not available here.
package net.minecraft;

public class class_270 {
	private final class_124 color;

	public class_270(class_124 color) {
		this.color = color;
	}

	public class_124 method_1202() {
		return color;
	}
}
