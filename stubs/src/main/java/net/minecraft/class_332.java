// Stand-in for Minecraft's DrawContext (class_332): records what a frame draws as lines; Minecraft is not available here.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;

/**
 * Writes text, items and tooltips as lines in lines() instead of drawing them, and method_25290
 * only warns, once per texture, when its resource is missing, unlike Minecraft, which draws the
 * texture.
 */
public class class_332 {
	private static final Set<class_2960> CHECKED_TEXTURES = new HashSet<>();

	private final class_4587 matrices = new class_4587();
	private final List<String> lines = new ArrayList<>();

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
	}

	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		method_51439(textRenderer, text, x, y, color, true);
	}

	public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
		// A text's own colour is drawn over the given one.
		class_124 formatting = text instanceof class_5250 mutable ? mutable.formatting() : null;
		String colorName = formatting == null || formatting == class_124.field_1070 ? String.format("#%06X", color & 0xFFFFFF) : formatting.colorName();
		record("text \"" + text.getString() + "\" at " + matrices.transform(x, y) + " " + colorName);
	}

	public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		method_51439(textRenderer, class_2561.method_43470(text), x, y, color, shadow);
	}

	public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		String path = "assets/" + texture.method_12836() + "/" + texture.path();
		if (CHECKED_TEXTURES.add(texture) && class_332.class.getClassLoader().getResource(path) == null) {
			Main.print("[warning] Missing texture " + texture);
		}
	}

	/**
	 * Draws and records nothing, unlike Minecraft, which fills this rectangle.
	 */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}

	public void method_49601(int x, int y, int width, int height, int color) {
	}

	public void method_51427(class_1799 stack, int x, int y) {
		record("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " at " + matrices.transform(x, y));
	}

	public void method_51434(class_327 textRenderer, List<class_2561> text, int x, int y) {
		List<String> strings = new ArrayList<>();
		for (class_2561 line : text) {
			strings.add(line.getString());
		}
		record("tooltip " + strings + " at " + x + "," + y);
	}

	public void method_44379(int x1, int y1, int x2, int y2) {
	}

	public void method_44380() {
	}

	public class_4587 method_51448() {
		return matrices;
	}

	/** Host: records one drawn thing. */
	public void record(String line) {
		lines.add(line);
	}

	/** Host: what this frame drew, in order. */
	public List<String> lines() {
		return lines;
	}
}
