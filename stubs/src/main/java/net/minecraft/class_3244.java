// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): packets reach only a player with a client here; Minecraft is not available here.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_3244 {
	public final class_3222 field_14140;

	public class_3244(class_3222 player) {
		this.field_14140 = player;
	}

	public void method_14364(Object packet) {
		if (field_14140.client() == null) {
			return;
		}
		if (packet instanceof class_5904 title) {
			Main.print("[title] " + title.text().getString());
		} else if (packet instanceof class_5903 subtitle) {
			Main.print("[subtitle] " + subtitle.text().getString());
		}
	}
}
