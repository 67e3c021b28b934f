// Stand-in for Minecraft's TextRenderer (class_327): every character is 6 px wide; Minecraft is not available here.
package net.minecraft;

public class class_327 {
	private static final int CHAR_WIDTH = 6;

	public int method_1727(String text) {
		return text.length() * CHAR_WIDTH;
	}

	public String method_27523(String text, int width) {
		return text.substring(0, Math.max(0, Math.min(text.length(), width / CHAR_WIDTH)));
	}
}
