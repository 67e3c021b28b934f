// Stand-in for Minecraft's Registries (class_7923); Minecraft is not available here.
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_3414> field_41172 = new class_2378<>();
	public static final class_2378<class_1792> field_41178 = new class_2378<>();

	static {
		// The game bootstraps its registries before any mod initialises.
		class_1802.bootstrap();
	}

	private class_7923() {
	}
}
