// Stand-in for Minecraft's KeyBinding (class_304); Minecraft is not available here.
package net.minecraft;

public class class_304 {
	private final int code;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.code = code;
	}

	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		timesPressed--;
		return true;
	}

	/** Host: the bound key's code. */
	public int code() {
		return code;
	}

	/** Host: queues one press. */
	public void press() {
		timesPressed++;
	}
}
