// Stand-in for Minecraft's Screen (class_437): its widgets, focus and input; Minecraft is not available here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	private static final int KEY_ESCAPE = 256;

	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Host: sizes the screen and builds its widgets. */
	public void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		method_37067();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	protected void method_37067() {
		children.clear();
		focused = null;
	}

	public void method_25395(class_339 widget) {
		focused = widget;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 widget : children) {
			if (widget.field_22764) {
				widget.render(context);
			}
		}
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_339 widget : children) {
			if (widget.field_22764 && widget.field_22763 && widget.method_25405(mouseX, mouseY)) {
				method_25395(widget);
				widget.onClick();
				return true;
			}
		}
		return false;
	}

	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Escape clears the screen directly and skips the screen's close method, which Minecraft
		// calls; other keys reach only a focused text field here.
		if (keyCode == KEY_ESCAPE && method_25422()) {
			field_22787.method_1507(null);
			return true;
		}
		return focused instanceof class_342 field && field.keyPressed(keyCode);
	}

	public boolean method_25401(double mouseX, double mouseY, double amount) {
		return false;
	}

	public void method_25393() {
	}

	/**
	 * Draws nothing, unlike Minecraft, which draws the screen background.
	 */
	public void method_25420(class_332 context) {
	}

	public boolean method_25421() {
		return true;
	}

	public boolean method_25422() {
		return true;
	}

	/** Host: a typed character goes to the focused text field. */
	public boolean charTyped(char character) {
		return focused instanceof class_342 field && field.charTyped(character);
	}
}
