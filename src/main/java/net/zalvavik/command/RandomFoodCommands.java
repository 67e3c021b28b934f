/*
 * Registers the /randomfood command tree. start, stop and reload need permission level 2, while
 * setting has no permission check but needs a player as the source. Each branch hands off to
 * RandomFoodGame, RandomFoodConfig or RandomFoodNetworking and returns 1 once it finishes.
 */
package net.zalvavik.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodGame;
import net.zalvavik.network.RandomFoodNetworking;

public final class RandomFoodCommands {
	private RandomFoodCommands() {
	}

	public static void register() {
		// start without a count uses the configured default. With a count, the integer argument
		// rejects values outside MIN_OBJECTIVE_COUNT to MAX_OBJECTIVE_COUNT before start runs.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("randomfood")
				.then(class_2170.method_9247("start")
						.requires(source -> source.method_9259(2))
						.executes(context -> start(context.getSource(), RandomFoodConfig.get().defaultObjectiveCount))
						.then(class_2170.method_9244("count", IntegerArgumentType.integer(RandomFoodConfig.MIN_OBJECTIVE_COUNT, RandomFoodConfig.MAX_OBJECTIVE_COUNT))
								.executes(context -> start(context.getSource(), IntegerArgumentType.getInteger(context, "count")))))
				.then(class_2170.method_9247("stop")
						.requires(source -> source.method_9259(2))
						.executes(context -> stop(context.getSource())))
				.then(class_2170.method_9247("reload")
						.requires(source -> source.method_9259(2))
						.executes(context -> reload(context.getSource())))
				.then(class_2170.method_9247("setting")
						.executes(context -> setting(context.getSource())))));
	}

	private static int start(class_2168 source, int count) {
		// Passes the server, the count and the sender's name to the game.
		RandomFoodGame.start(source.method_9211(), count, source.method_9214());
		return 1;
	}

	private static int stop(class_2168 source) {
		RandomFoodGame.stop(source.method_9211());
		return 1;
	}

	private static int reload(class_2168 source) {
		// Reloads the config before the broadcast, so every player is sent the new values.
		RandomFoodConfig.load();
		RandomFoodNetworking.sendConfigToAll(source.method_9211());
		source.method_9226(() -> class_2561.method_43470("Random Food config reloaded."), false);
		return 1;
	}

	private static int setting(class_2168 source) throws CommandSyntaxException {
		// Throws when the source is not a player, such as the console, and the failure is reported
		// as a command error.
		class_3222 player = source.method_9207();
		// Sends the config before the open request, so the client holds current values when its
		// settings open.
		RandomFoodNetworking.sendConfig(player);
		RandomFoodNetworking.openConfig(player);
		return 1;
	}
}
