package net.zalvavik;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import net.zalvavik.config.RandomFoodConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs each test in a fresh game, joined the way the launcher joins it: the mod loaded from
 * fabric.mod.json, the server started and the local client "Player" connected, driven by console lines.
 */
abstract class GameTest {
	@BeforeEach
	void startGame() throws Exception {
		Files.deleteIfExists(configFile());
		RandomFoodConfig.set(new RandomFoodConfig());
		Main.start();
		Main.tick();
		Main.output().clear();
	}

	@AfterEach
	void stopGame() {
		Main.stop();
	}

	static Path configFile() {
		return FabricLoader.getInstance().getConfigDir().resolve("random_food.json");
	}

	static void run(String... lines) {
		for (String line : lines) {
			ticks(Main.handle(line));
		}
	}

	static void ticks(int count) {
		for (int i = 0; i < count; i++) {
			Main.tick();
		}
	}

	static boolean printed(String line) {
		return Main.output().contains(line);
	}

	static class_3222 player(String name) {
		return Main.server().method_3760().byName(name);
	}

	static class_437 screen() {
		return class_310.method_1551().field_1755;
	}

	/** The lines that one drawn frame printed. */
	static List<String> look() {
		int from = Main.output().size();
		run("look");
		return new ArrayList<>(Main.output().subList(from, Main.output().size()));
	}

	/** Rolls COUNT foods and lets the roll screen's animation run out. */
	static void roll(int count) {
		run("/randomfood start " + count, "wait 190");
	}

	/** Rolls COUNT foods and starts the race with the roll screen's Apply button. */
	static void race(int count) {
		roll(count);
		run("click 150 215", "wait 2");
	}
}
