// Stand-in for Minecraft's ServerWorld (class_3218): its key and time of day; Minecraft is not available here.
package net.minecraft;

public class class_3218 {
	private final class_5321 key;
	private long timeOfDay;

	public class_3218(class_5321 key) {
		this.key = key;
	}

	public class_5321 method_27983() {
		return key;
	}

	public void method_29199(long time) {
		timeOfDay = time;
	}

	/** Host: the time of day. */
	public long timeOfDay() {
		return timeOfDay;
	}
}
