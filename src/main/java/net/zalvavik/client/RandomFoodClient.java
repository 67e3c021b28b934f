/*
 * Starts the client side. It loads the config, registers packet receivers and the HUD, and binds H
 * to the config screen and O to the objective screen. On each client tick it first lets
 * RandomFoodRollScreen open a pending roll screen, then handles queued key presses. On disconnect
 * it clears the local game state, so objectives from one server are not shown on the next.
 */
package net.zalvavik.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.zalvavik.RandomFoodMod;
import net.zalvavik.config.RandomFoodConfig;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RandomFoodClient implements ClientModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger(RandomFoodMod.MOD_ID);
	/**
	 * Both bindings are assigned in registerConfigKey and read only by the tick handler registered
	 * there.
	 */
	private static class_304 openConfigKey;
	private static class_304 showObjectivesKey;

	@Override
	public void onInitializeClient() {
		RandomFoodConfig.load();
		RandomFoodClientNetworking.register();
		RandomFoodHud.register();
		registerConfigKey();

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> RandomFoodClientState.clear());

		LOGGER.info("{} client systems loaded.", RandomFoodMod.MOD_NAME);
	}

	private static void registerConfigKey() {
		openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.random_food.open_config",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_H,
			"category.random_food"
		));

		showObjectivesKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.random_food.show_objectives",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_O,
			"category.random_food"
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			RandomFoodRollScreen.openPendingIfReady();
			// The loop calls method_1436 until it returns false, so several presses queued in one
			// tick are all handled now; for the config key each press sets a new screen.
			while (openConfigKey.method_1436()) {
				class_310.method_1551().method_1507(new RandomFoodConfigScreen(client.field_1755));
			}
			while (showObjectivesKey.method_1436()) {
				// The objective screen opens only after the server has sent at least one
				// objective; other presses are consumed and dropped.
				if (!RandomFoodClientState.objectives().isEmpty()) {
					class_310.method_1551().method_1507(new RandomFoodObjectiveScreen(client.field_1755));
				}
			}
		});
	}
}
