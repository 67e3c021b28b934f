// Stand-in for Minecraft's ServerCommandSource (class_2168) of a player; Minecraft is not available here.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final class_3222 player;

	public class_2168(class_3222 player) {
		this.player = player;
	}

	public boolean method_9259(int level) {
		return player.method_5687(level);
	}

	public MinecraftServer method_9211() {
		return player.method_5682();
	}

	public String method_9214() {
		return player.method_5477().getString();
	}

	/**
	 * broadcastToOps is ignored here; Minecraft also relays the feedback to other operators.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		player.method_43496(feedback.get());
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		return player;
	}
}
