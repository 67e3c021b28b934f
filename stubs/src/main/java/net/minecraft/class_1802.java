// Stand-in for Minecraft's Items (class_1802): air and a handful of vanilla items; Minecraft is not available here.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8162 = register("air", "Air", false);

	static {
		// Only these foods and three other items are registered here, unlike Minecraft, which
		// registers every vanilla item.
		String[][] foods = {
			{"apple", "Apple"}, {"baked_potato", "Baked Potato"}, {"beef", "Raw Beef"}, {"beetroot", "Beetroot"},
			{"bread", "Bread"}, {"carrot", "Carrot"}, {"cooked_beef", "Steak"}, {"cooked_chicken", "Cooked Chicken"},
			{"cooked_cod", "Cooked Cod"}, {"cooked_porkchop", "Cooked Porkchop"}, {"cooked_salmon", "Cooked Salmon"},
			{"cookie", "Cookie"}, {"dried_kelp", "Dried Kelp"}, {"enchanted_golden_apple", "Enchanted Golden Apple"},
			{"golden_apple", "Golden Apple"}, {"golden_carrot", "Golden Carrot"}, {"melon_slice", "Melon Slice"},
			{"mushroom_stew", "Mushroom Stew"}, {"potato", "Potato"}, {"pumpkin_pie", "Pumpkin Pie"},
			{"suspicious_stew", "Suspicious Stew"}, {"sweet_berries", "Sweet Berries"}
		};
		for (String[] food : foods) {
			register(food[0], food[1], true);
		}
		register("stone", "Stone", false);
		register("stick", "Stick", false);
		register("diamond", "Diamond", false);
	}

	private class_1802() {
	}

	/** Host: loads this class, registering the items. */
	static void bootstrap() {
	}

	private static class_1792 register(String path, String name, boolean food) {
		return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), new class_1792(name, food));
	}
}
