// Stand-in for Minecraft's ButtonWidget (class_4185); Minecraft is not available here.
package net.minecraft;

public class class_4185 extends class_339 {
	private final PressAction onPress;

	private class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder method_46430(class_2561 message, PressAction onPress) {
		return new Builder(message, onPress);
	}

	@Override
	public void onClick() {
		onPress.onPress(this);
	}

	@Override
	public void render(class_332 context) {
		// Records a line instead of drawing, unlike Minecraft, which draws the button texture and
		// its label.
		context.record("button \"" + message.getString() + "\" at " + x + "," + y + " " + width + "x" + height + (field_22763 ? " active" : " inactive"));
	}

	@FunctionalInterface
	public interface PressAction {
		void onPress(class_4185 button);
	}

	public static final class Builder {
		private final class_2561 message;
		private final PressAction onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private Builder(class_2561 message, PressAction onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(x, y, width, height, message, onPress);
		}
	}
}
