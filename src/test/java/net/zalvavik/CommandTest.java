/*
 * Drives the /randomfood subcommands through console lines in a fresh game, then checks printed
 * lines, server state and client state. The stop check runs after a one-food race and the reload
 * check after the config file is rewritten. The setting check runs the command both as an ordinary
 * player and as the local Player. The start check covers missing operator rights, out-of-range
 * counts and an empty food pool. Each command is followed by at least one waited tick before the
 * assertions look at its effects.
 */
package net.zalvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.main.Main;
import net.zalvavik.client.RandomFoodClientState;
import net.zalvavik.client.RandomFoodConfigScreen;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodGame;
import net.zalvavik.game.RandomFoodObjective;
import net.zalvavik.game.RandomFoodObjectivePool;

import org.junit.jupiter.api.Test;

class CommandTest extends GameTest {
	@Test
	void stopEndsTheRaceOnEveryClient() {
		// Rolls one food and presses Apply, so a race is running when stop arrives.
		race(1);
		run("/randomfood stop", "wait 1");
		assertTrue(printed("[chat] [Random Food] Race stopped."));
		assertFalse(RandomFoodGame.isRunning());
		// Stop must also reach the client, which drops its running flag and every objective.
		assertFalse(RandomFoodClientState.running());
		assertTrue(RandomFoodClientState.objectives().isEmpty());
	}

	@Test
	void reloadPushesTheChangedFileToTheClient() throws Exception {
		// Only the file changes here, and the reload command is what reads it.
		Files.writeString(configFile(), "{\"defaultObjectiveCount\": 4, \"blacklist\": []}");
		run("/randomfood reload", "wait 1");
		assertTrue(printed("[chat to Player] Random Food config reloaded."));
		assertEquals(4, RandomFoodConfig.get().defaultObjectiveCount);
		assertTrue(RandomFoodConfig.get().blacklist.isEmpty());
		// start with no count uses the reloaded defaultObjectiveCount, so four foods are rolled
		// after the countdown.
		run("/randomfood start", "wait 101");
		assertEquals(4, RandomFoodGame.objectives().size());
	}

	@Test
	void settingOpensTheConfigScreenForAnyPlayer() {
		// Steve is not an operator. The unprefixed line runs as the local Player, whose client is
		// the one checked for the screen.
		run("join Steve", "as Steve /randomfood setting", "/randomfood setting", "wait 1");
		assertFalse(Main.output().stream().anyMatch(line -> line.startsWith("[error]")));
		assertInstanceOf(RandomFoodConfigScreen.class, screen());
	}

	@Test
	void startNeedsAnOperatorAValidCountAndFood() {
		// Without op, Steve's start fails with the unknown-command error because the node's
		// requirement rejects him. The counts 26 and 0 fall outside the 1..25 range.
		run("join Steve", "as Steve /randomfood start", "/randomfood start 26", "/randomfood start 0", "wait 1");
		assertTrue(printed("[error] Unknown or incomplete command: randomfood start"));
		assertTrue(printed("[error] Integer must not be more than 25, found 26"));
		assertTrue(printed("[error] Integer must not be less than 1, found 0"));
		assertFalse(printed("[title] 5"));

		// Blacklisting every pool food leaves nothing to roll, so even an operator's valid start
		// reports no edible items and shows no countdown.
		for (RandomFoodObjective objective : RandomFoodObjectivePool.allFoodObjectives()) {
			RandomFoodConfig.get().blacklist.add(objective.itemId().toString());
		}
		run("op Steve", "as Steve /randomfood start 2", "wait 1");
		assertTrue(printed("[chat] [Random Food] No edible items were found in the item registry."));
		assertFalse(printed("[title] 5"));
	}
}
