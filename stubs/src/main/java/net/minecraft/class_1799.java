// Stand-in for Minecraft's ItemStack (class_1799), always of one item; Minecraft is not available here.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

	private final class_1792 item;

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public class_1792 method_7909() {
		return item;
	}

	public class_2561 method_7964() {
		return class_2561.method_43470(item.name());
	}
}
