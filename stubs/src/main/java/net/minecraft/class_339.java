// Stand-in for Minecraft's ClickableWidget (class_339); Minecraft is not available here.
package net.minecraft;

public abstract class class_339 {
	public boolean field_22763 = true;
	public boolean field_22764 = true;
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	protected class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	/** Whether the point lies on the widget. */
	public boolean method_25405(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	/** Host: a left click on the widget. */
	public abstract void onClick();

	/** Host: draws the widget. */
	public abstract void render(class_332 context);
}
