/*
 * Drives the client screens with keys, clicks and typing at fixed screen positions. It then reads
 * one drawn frame through look(), or checks the config and the saved file. It covers the config
 * screen and its number fields, the operator check on config updates sent by packet, the food
 * customization screen, the in-race HUD and the objectives screen. Expected lines hold exact
 * coordinates, sizes and colours, so moving a widget breaks these checks.
 */
package net.zalvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.zalvavik.client.RandomFoodConfigScreen;
import net.zalvavik.client.RandomFoodCustomizationScreen;
import net.zalvavik.client.RandomFoodObjectiveScreen;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodGame;
import net.zalvavik.game.RandomFoodObjective;
import net.zalvavik.network.RandomFoodNetworking;

import org.junit.jupiter.api.Test;

class ScreenTest extends GameTest {
	@Test
	void configScreenEditsAreConfirmedToTheServer() throws Exception {
		// H opens the config screen.
		run("key H", "wait 1");
		assertInstanceOf(RandomFoodConfigScreen.class, screen());
		// Focuses the count field, replaces its value with 7 and confirms with ENTER. The two
		// clicks after it account for requireEatingToComplete false and hudScale 0.9 in the saved
		// file.
		run("click 70 70", "key BACKSPACE", "type 7", "key ENTER", "click 230 140", "click 230 105");
		assertTrue(look().contains("  text \"7\" at 98,84 #B8B8B8"));
		// Clicking at 365,210 closes the screen, and the values reach the server, which writes
		// them to the config file.
		run("click 365 210", "wait 1");
		assertNull(screen());
		String saved = Files.readString(configFile());
		assertTrue(saved.contains("\"defaultObjectiveCount\": 7"), saved);
		assertTrue(saved.contains("\"requireEatingToComplete\": false"), saved);
		assertTrue(saved.contains("\"hudScale\": 0.9"), saved);
	}

	@Test
	void numberInputKeepsDigitsOnlyAndClamps() {
		// Letters are dropped from typed input, so a9b9 leaves 99.
		run("key H", "wait 1", "click 70 70", "key BACKSPACE", "type a9b9");
		assertTrue(look().contains("  text field \"99\" at 98,82 44x12"));
		// On ENTER, 99 is clamped to 25. The 5 typed into the field at 70,104 is not applied once
		// ESC is pressed, so the time stays 0, and the screen stays open.
		run("key ENTER", "click 70 104", "type 5", "key ESC");
		assertEquals(25, RandomFoodConfig.get().defaultObjectiveCount);
		assertEquals(0, RandomFoodConfig.get().timeLimitSeconds);
		assertInstanceOf(RandomFoodConfigScreen.class, screen());
	}

	@Test
	void onlyOperatorsUpdateTheConfig() {
		// Steve starts without op, so his first update must change nothing.
		run("join Steve");
		RandomFoodConfig update = new RandomFoodConfig();
		update.defaultObjectiveCount = 9;
		update.hudScale = 0.3F;
		sendUpdate(update);
		assertEquals(1, RandomFoodConfig.get().defaultObjectiveCount);
		run("op Steve");
		sendUpdate(update);
		// Once Steve is opped, the count of 9 is taken, but hudScale stays 0.75 rather than the
		// 0.3 he sent.
		assertEquals(9, RandomFoodConfig.get().defaultObjectiveCount);
		assertEquals(0.75F, RandomFoodConfig.get().hudScale);
	}

	private static void sendUpdate(RandomFoodConfig update) {
		// Encodes the update as the client would and hands it to the server as if Steve sent it.
		// One tick then lets the server handle it.
		class_2540 buffer = new class_2540(Unpooled.buffer());
		update.write(buffer);
		ServerPlayNetworking.receive(player("Steve"), RandomFoodNetworking.UPDATE_CONFIG, buffer);
		ticks(1);
	}

	@Test
	void customizationTogglesEnablesDisablesAndFilters() {
		// The click at 230,175 opens the customization screen from the config screen.
		run("key H", "wait 1", "click 230 175");
		assertInstanceOf(RandomFoodCustomizationScreen.class, screen());
		// Clicking the first food card blacklists minecraft:apple.
		run("click 90 65");
		assertTrue(RandomFoodConfig.get().blacklist.contains("minecraft:apple"));
		assertTrue(look().contains("  text \"19/22\" at 79,225 #A0A0A0"));
		// The button at 140,40 blacklists all 22 foods and the one at 50,40 clears the blacklist
		// again.
		run("click 140 40");
		assertEquals(22, RandomFoodConfig.get().blacklist.size());
		run("click 50 40");
		assertTrue(RandomFoodConfig.get().blacklist.isEmpty());
		// The category button cycles from All to minecraft and then back to All.
		run("click 300 40");
		assertTrue(look().contains("  button \"Category: minecraft\" at 281,34 132x18 active"));
		run("click 300 40");
		assertTrue(look().contains("  button \"Category: All\" at 281,34 132x18 active"));
		// The click at 200,225 returns to the config screen.
		run("click 200 225");
		assertInstanceOf(RandomFoodConfigScreen.class, screen());
	}

	@Test
	void hudShowsTheRaceAndEachFoodsProgress() {
		// With a 90-second limit, the HUD shows a timer, matched below as a range because its
		// exact seconds depend on timing.
		RandomFoodConfig.get().timeLimitSeconds = 90;
		race(2);
		List<RandomFoodObjective> objectives = RandomFoodGame.objectives();
		// Player holds two of the first food and one of the second, then eats one of the first, so
		// the two rows show different progress.
		run("give " + objectives.get(0).itemId() + " 2", "give " + objectives.get(1).itemId(), "eat " + objectives.get(0).itemId(), "wait 20");
		List<String> frame = look();
		assertTrue(frame.contains("  text \"Order Food\" at 17,16 gold"), frame::toString);
		assertTrue(frame.stream().anyMatch(line -> line.matches("  text \"00:01:[23][0-9]\" at 63,16 gray")), frame::toString);
		// Long names are cut to the panel, so the rows are found by position and colour.
		assertTrue(frame.stream().anyMatch(line -> line.startsWith("  text \": ") && line.endsWith("at 31,27 #2E8B3C")), frame::toString);
		// One row must be drawn in #2E8B3C and the other in #C98A12.
		assertTrue(frame.stream().anyMatch(line -> line.startsWith("  text \": ") && line.endsWith("at 31,42 #C98A12")), frame::toString);

		// Turning hudEnabled off hides the HUD on the next frame, with no restart.
		RandomFoodConfig.get().hudEnabled = false;
		assertFalse(look().stream().anyMatch(line -> line.contains("Order Food")));
	}

	@Test
	void objectivesScreenShowsCardsWithTooltips() {
		// O opens nothing before a race has been rolled.
		run("key O", "wait 1");
		assertNull(screen());
		race(2);
		RandomFoodObjective objective = RandomFoodGame.objectives().get(0);
		String name = objective.displayName().getString();
		// Hovering at 130,90 over the first card brings up its tooltip with the name, status and
		// item id.
		run("key O", "wait 1", "move 130 90");
		assertInstanceOf(RandomFoodObjectiveScreen.class, screen());
		List<String> frame = look();
		// The food is not held yet, so its card shows an empty box in #FF7777.
		assertTrue(frame.contains("  text \"[ ] " + name + "\" at 154,98 #FF7777"), frame::toString);
		assertTrue(frame.contains("  tooltip [" + name + ", Status: Missing, " + objective.itemId() + "] at 130,90"), frame::toString);
		assertTrue(frame.contains("  button \"Back\" at 169,214 88x20 active"), frame::toString);
	}
}
