// Stand-in for Minecraft's MatrixStack (class_4587): a stack of scales; Minecraft is not available here.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
	private final Deque<float[]> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new float[] {1.0F, 1.0F});
	}

	public void method_22903() {
		stack.push(stack.peek().clone());
	}

	public void method_22905(float x, float y, float z) {
		stack.peek()[0] *= x;
		stack.peek()[1] *= y;
	}

	public void method_22909() {
		stack.pop();
	}

	/** Host: X and Y on screen. */
	public String transform(int x, int y) {
		return Math.round(x * stack.peek()[0]) + "," + Math.round(y * stack.peek()[1]);
	}
}
