// Stand-in for Minecraft's MinecraftServer: the integrated server with one overworld; Minecraft is not available here.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.client.main.Main;

public class MinecraftServer {
	private final class_3324 playerManager = new class_3324(this);
	private final class_3218 overworld = new class_3218(new class_5321(new class_2960("minecraft", "overworld")));
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public class_3324 method_3760() {
		return playerManager;
	}

	public Iterable<class_3218> method_3738() {
		return List.of(overworld);
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Host: starts the server, which registers the commands. */
	public void start() {
		for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
			callback.register(dispatcher, null, null);
		}
	}

	/** Host: one tick: the tasks queued before it, END_SERVER_TICK, then the players' effects. */
	public void tick() {
		for (int queued = tasks.size(); queued > 0; queued--) {
			tasks.poll().run();
		}
		for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) {
			listener.onEndTick(this);
		}
		for (class_3222 player : playerManager.method_14571()) {
			player.tickEffects();
		}
	}

	/** Host: a player runs a chat command; a failure is an error to that player. */
	public void runCommand(class_3222 player, String command) {
		try {
			dispatcher.execute(command, new class_2168(player));
		} catch (CommandSyntaxException exception) {
			Main.print("[error] " + exception.getMessage());
		}
	}

	/** Host: every player leaves, then the server stops. */
	public void stop() {
		for (class_3222 player : playerManager.method_14571()) {
			playerManager.leave(player);
		}
		for (ServerLifecycleEvents.ServerStopping listener : ServerLifecycleEvents.SERVER_STOPPING.listeners()) {
			listener.onServerStopping(this);
		}
	}
}
