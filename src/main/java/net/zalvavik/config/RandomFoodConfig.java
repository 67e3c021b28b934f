/*
 * Holds the mod's settings as one shared instance, loaded from and saved to a JSON file in the
 * loader's config directory and copied between sides through a packet buffer. Each path that
 * installs or emits a config runs sanitize, so values stay within fixed ranges. The write and read
 * methods must keep the same field order, because the buffer carries no field names.
 */
package net.zalvavik.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.zalvavik.RandomFoodMod;

public class RandomFoodConfig {
	public static final int MIN_OBJECTIVE_COUNT = 1;
	public static final int MAX_OBJECTIVE_COUNT = 25;
	public static final int MAX_TIME_LIMIT_MINUTES = 999;
	/**
	 * 999 minutes times 60 gives 59940 seconds, the upper bound for timeLimitSeconds.
	 */
	public static final int MAX_TIME_LIMIT_SECONDS = MAX_TIME_LIMIT_MINUTES * 60;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("random_food.json");
	/**
	 * set, setSynced and load replace this reference rather than mutating it, so an object
	 * obtained earlier from get keeps its old values.
	 */
	private static RandomFoodConfig instance = new RandomFoodConfig();

	public boolean includeModdedFoods = true;
	public List<String> blacklist = new ArrayList<>(List.of(
			"minecraft:enchanted_golden_apple",
			"minecraft:suspicious_stew"
	));
	public int defaultObjectiveCount = 1;
	public int timeLimitSeconds = 0;
	public int randomTeleportRangeX = 0;
	public int randomTeleportRangeZ = 0;
	public boolean requireEatingToComplete = true;
	public boolean hudEnabled = true;
	public float hudScale = 0.75f;

	public static RandomFoodConfig get() {
		return instance;
	}

	public static void set(RandomFoodConfig config) {
		// A null argument installs a fresh default instance, so get never returns null.
		instance = config == null ? new RandomFoodConfig() : config;
		instance.sanitize();
	}

	// Applies a server-sent config while keeping the client's own HUD settings.
	public static void setSynced(RandomFoodConfig config) {
		// The HUD values are captured before set replaces the instance, then copied back and
		// clamped again by the second sanitize.
		boolean localHudEnabled = instance.hudEnabled;
		float localHudScale = instance.hudScale;
		set(config);
		instance.hudEnabled = localHudEnabled;
		instance.hudScale = localHudScale;
		instance.sanitize();
	}

	public static void load() {
		// With no file yet, the current in-memory values (defaults on first start) are written out
		// and nothing is read.
		if (!Files.exists(CONFIG_PATH)) {
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			RandomFoodConfig loaded = GSON.fromJson(reader, RandomFoodConfig.class);
			// Gson yields null for an empty file; fields absent from the JSON keep their
			// initializer defaults.
			instance = loaded == null ? new RandomFoodConfig() : loaded;
			instance.sanitize();
		} catch (IOException | JsonParseException exception) {
			RandomFoodMod.LOGGER.warn("Failed to load Random Food config. Using defaults.", exception);
			// On a read or parse failure the file is left as it is, and only the in-memory config
			// falls back to defaults.
			instance = new RandomFoodConfig();
		}
	}

	public static void save() {
		instance.sanitize();
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(instance, writer);
			}
		} catch (IOException exception) {
			RandomFoodMod.LOGGER.warn("Failed to save Random Food config.", exception);
		}
	}

	public void sanitize() {
		// Modded foods are always included, regardless of the stored value.
		includeModdedFoods = true;
		defaultObjectiveCount = clamp(defaultObjectiveCount, MIN_OBJECTIVE_COUNT, MAX_OBJECTIVE_COUNT);
		timeLimitSeconds = clamp(timeLimitSeconds, 0, MAX_TIME_LIMIT_SECONDS);
		randomTeleportRangeX = clamp(randomTeleportRangeX, 0, 30_000);
		randomTeleportRangeZ = clamp(randomTeleportRangeZ, 0, 30_000);
		// hudScale is clamped to 0.25–1.0, so a stored 2.0 becomes 1.0.
		hudScale = Math.max(0.25f, Math.min(1.0f, hudScale));
		if (blacklist == null) {
			blacklist = new ArrayList<>();
		}
	}

	public void write(class_2540 buffer) {
		sanitize();
		buffer.writeBoolean(includeModdedFoods);
		// The size prefix tells read how many strings follow.
		buffer.writeInt(blacklist.size());
		for (String id : blacklist) {
			buffer.method_10814(id);
		}
		buffer.writeInt(defaultObjectiveCount);
		buffer.writeInt(timeLimitSeconds);
		buffer.writeInt(randomTeleportRangeX);
		buffer.writeInt(randomTeleportRangeZ);
		buffer.writeBoolean(requireEatingToComplete);
		buffer.writeBoolean(hudEnabled);
		buffer.writeFloat(hudScale);
	}

	public static RandomFoodConfig read(class_2540 buffer) {
		RandomFoodConfig config = new RandomFoodConfig();
		// The sent includeModdedFoods flag is read and ignored.
		buffer.readBoolean();
		config.includeModdedFoods = true;
		config.blacklist = new ArrayList<>();
		int blacklistSize = buffer.readInt();
		for (int i = 0; i < blacklistSize; i++) {
			config.blacklist.add(buffer.method_10800(32767));
		}
		config.defaultObjectiveCount = buffer.readInt();
		config.timeLimitSeconds = buffer.readInt();
		config.randomTeleportRangeX = buffer.readInt();
		config.randomTeleportRangeZ = buffer.readInt();
		config.requireEatingToComplete = buffer.readBoolean();
		config.hudEnabled = buffer.readBoolean();
		config.hudScale = buffer.readFloat();
		// Values from the other side are clamped here just like values loaded from disk.
		config.sanitize();
		return config;
	}

	private static int clamp(int value, int min, int max) {
		// Example: clamp(40, 1, 25) gives min(25, 40) = 25, then max(1, 25) = 25; clamp(-5, 0,
		// 30000) gives 0.
		return Math.max(min, Math.min(max, value));
	}
}
