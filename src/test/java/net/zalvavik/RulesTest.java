/*
 * Checks the config and the food pool without playing a round: the sanitize clamps, the packet
 * write/read round trip, loading from disk, merging a synced server config with local HUD
 * settings, and which items the pool keeps. Each test either builds its own RandomFoodConfig or
 * edits the one that GameTest reset before the game started.
 */
package net.zalvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2540;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodObjectivePool;

import org.junit.jupiter.api.Test;

class RulesTest extends GameTest {
	@Test
	void sanitizeClampsEveryValue() {
		// Every field starts out of range or unset.
		RandomFoodConfig config = new RandomFoodConfig();
		config.includeModdedFoods = false;
		config.blacklist = null;
		config.defaultObjectiveCount = 0;
		config.timeLimitSeconds = 70_000;
		config.randomTeleportRangeX = -4;
		config.randomTeleportRangeZ = 40_000;
		config.hudScale = 2.0F;
		// sanitize sets includeModdedFoods to true and replaces a null blacklist with an empty
		// one. It clamps the count to 1..25, the time to at most 59,940 s (999 minutes), the
		// teleport ranges to 0..30,000 and hudScale to 0.25..1.0.
		config.sanitize();
		assertTrue(config.includeModdedFoods);
		assertTrue(config.blacklist.isEmpty());
		assertEquals(1, config.defaultObjectiveCount);
		assertEquals(59_940, config.timeLimitSeconds);
		assertEquals(0, config.randomTeleportRangeX);
		assertEquals(30_000, config.randomTeleportRangeZ);
		assertEquals(1.0F, config.hudScale);
		// A second pass checks the other ends of the ranges: a count of 30 becomes 25 and a scale
		// of 0.1 becomes 0.25.
		config.defaultObjectiveCount = 30;
		config.hudScale = 0.1F;
		config.sanitize();
		assertEquals(25, config.defaultObjectiveCount);
		assertEquals(0.25F, config.hudScale);
	}

	@Test
	void writeAndReadRoundTrip() {
		RandomFoodConfig config = new RandomFoodConfig();
		config.blacklist = List.of("minecraft:bread", "mod:pie");
		config.defaultObjectiveCount = 5;
		config.timeLimitSeconds = 600;
		config.randomTeleportRangeX = 100;
		config.randomTeleportRangeZ = 200;
		config.requireEatingToComplete = false;
		config.hudEnabled = false;
		config.hudScale = 0.5F;
		// Write and read share one buffer, so read must take the fields in the order write put
		// them in.
		class_2540 buffer = new class_2540(Unpooled.buffer());
		config.write(buffer);
		RandomFoodConfig read = RandomFoodConfig.read(buffer);
		assertEquals(config.blacklist, read.blacklist);
		assertEquals(List.of(5, 600, 100, 200), List.of(read.defaultObjectiveCount, read.timeLimitSeconds, read.randomTeleportRangeX, read.randomTeleportRangeZ));
		assertFalse(read.requireEatingToComplete);
		assertFalse(read.hudEnabled);
		assertEquals(0.5F, read.hudScale);
	}

	@Test
	void loadWritesMissingDefaultsAndKeepsAnUnreadableFile() throws Exception {
		// With no file present, load writes the in-memory values, so the 6 set here appears in the
		// new file.
		Files.deleteIfExists(configFile());
		RandomFoodConfig.get().defaultObjectiveCount = 6;
		RandomFoodConfig.load();
		assertTrue(Files.readString(configFile()).contains("\"defaultObjectiveCount\": 6"));

		// This truncated JSON cannot be parsed. load falls back to a count of 1 and leaves the
		// file exactly as it was.
		Files.writeString(configFile(), "{ \"defaultObjectiveCount\": [");
		RandomFoodConfig.load();
		assertEquals(1, RandomFoodConfig.get().defaultObjectiveCount);
		assertEquals("{ \"defaultObjectiveCount\": [", Files.readString(configFile()));
	}

	@Test
	void syncedConfigKeepsTheLocalHudSettings() {
		// setSynced takes the server's values but keeps this client's hudEnabled and hudScale.
		RandomFoodConfig.get().hudEnabled = false;
		RandomFoodConfig.get().hudScale = 0.4F;
		RandomFoodConfig synced = new RandomFoodConfig();
		synced.defaultObjectiveCount = 5;
		RandomFoodConfig.setSynced(synced);
		assertEquals(5, RandomFoodConfig.get().defaultObjectiveCount);
		assertFalse(RandomFoodConfig.get().hudEnabled);
		assertEquals(0.4F, RandomFoodConfig.get().hudScale);
	}

	@Test
	void poolLeavesOutNonFoodsAirAndTheBlacklist() {
		List<String> pool = ids(RandomFoodObjectivePool.allFoodObjectives());
		// The default pool is compared with the two-flag overload called with false and true.
		List<String> all = ids(RandomFoodObjectivePool.allFoodObjectives(false, true));
		for (String excluded : List.of("minecraft:air", "minecraft:stone", "minecraft:stick", "minecraft:diamond")) {
			assertFalse(all.contains(excluded), excluded);
		}
		// suspicious_stew appears only in the overload's list, and the default pool has exactly
		// two fewer entries.
		assertFalse(pool.contains("minecraft:suspicious_stew"));
		assertTrue(all.contains("minecraft:suspicious_stew"));
		assertEquals(all.size() - 2, pool.size());
		// A request for 50 foods returns no more than the whole pool.
		assertEquals(pool.size(), RandomFoodObjectivePool.pickRandom(50).size());
	}

	/**
	 * Maps objectives to item id strings so lists can be searched with contains.
	 */
	private static List<String> ids(List<net.zalvavik.game.RandomFoodObjective> objectives) {
		return objectives.stream().map(objective -> objective.itemId().toString()).toList();
	}
}
