// Stand-in for Minecraft's Formatting (class_124); Minecraft is not available here.
package net.minecraft;

public enum class_124 {
	field_1061("red"),
	field_1065("gold"),
	field_1060("green"),
	field_1080("gray"),
	field_1054("yellow"),
	field_1075("aqua"),
	field_1063("dark_gray"),
	field_1068("white"),
	field_1070("reset");

	private final String colorName;

	class_124(String colorName) {
		this.colorName = colorName;
	}

	/** Host: the colour's name, as the console prints it. */
	public String colorName() {
		return colorName;
	}
}
