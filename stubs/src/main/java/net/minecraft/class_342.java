// Stand-in for Minecraft's TextFieldWidget (class_342); Minecraft is not available here.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private static final int KEY_BACKSPACE = 259;

	private String text = "";
	private int maxLength = 32;
	private Consumer<String> listener;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		if (text.length() > maxLength) {
			method_1852(text);
		}
	}

	public void method_1852(String value) {
		text = value.length() > maxLength ? value.substring(0, maxLength) : value;
		if (listener != null) {
			listener.accept(text);
		}
	}

	public void method_1863(Consumer<String> listener) {
		this.listener = listener;
	}

	public String method_1882() {
		return text;
	}

	/** Host: a typed character, kept while there is room. */
	public boolean charTyped(char character) {
		if (text.length() >= maxLength) {
			return false;
		}
		method_1852(text + character);
		return true;
	}

	/** Host: Backspace removes the last character. */
	public boolean keyPressed(int keyCode) {
		// Only Backspace is handled, always removing the last character; Minecraft's text field
		// also moves a cursor and handles Delete and other keys.
		if (keyCode != KEY_BACKSPACE || text.isEmpty()) {
			return false;
		}
		method_1852(text.substring(0, text.length() - 1));
		return true;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void render(class_332 context) {
		context.record("text field \"" + text + "\" at " + x + "," + y + " " + width + "x" + height);
	}
}
