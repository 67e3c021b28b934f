/*
 * Sets up the server side of the mod at startup. It registers the "won" sound, loads the config,
 * registers commands and server packet receivers, then hooks RandomFoodGame and
 * RandomFoodNetworking into server ticks, player joins, player disconnects and server shutdown.
 * Each joining player is sent the config first and then the game state. A leaving player is passed
 * to RandomFoodGame by the id from method_5667. The game is reset when the server stops.
 */
package net.zalvavik;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import net.zalvavik.command.RandomFoodCommands;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodGame;
import net.zalvavik.network.RandomFoodNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RandomFoodMod implements ModInitializer {
	public static final String MOD_ID = "random_food";
	public static final String MOD_NAME = "Random Food";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final class_2960 WON_SOUND_ID = new class_2960(MOD_ID, "won");
	public static final class_3414 WON_SOUND_EVENT = class_3414.method_47908(WON_SOUND_ID);

	@Override
	public void onInitialize() {
		// Registered inside onInitialize, before any of the tick, join or disconnect handlers
		// below can fire.
		class_2378.method_10230(class_7923.field_41172, WON_SOUND_ID, WON_SOUND_EVENT);
		RandomFoodConfig.load();
		RandomFoodCommands.register();
		RandomFoodNetworking.registerServerReceivers();

		// Runs RandomFoodGame.tick at the end of every server tick, whether or not a round is
		// running.
		ServerTickEvents.END_SERVER_TICK.register(RandomFoodGame::tick);

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			RandomFoodNetworking.sendConfig(handler.field_14140);
			RandomFoodNetworking.sendGameState(handler.field_14140);
		});
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
			RandomFoodGame.handlePlayerLeft(server, handler.field_14140.method_5667())
		);
		// Clears game state on shutdown, so a new server start begins with no round.
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> RandomFoodGame.reset());

		LOGGER.info("{} server/common systems loaded.", MOD_NAME);
	}
}
