/*
 * Plays whole rounds through console lines: the countdown and roll, the Apply vote that begins a
 * race, the reroll vote, winning by eating or by holding every food, the time limit, players
 * joining or leaving mid-round, a server restart and the status message. Rounds begin with
 * GameTest's roll (start plus 190 waited ticks) or race (roll plus a click on Apply). Results are
 * read from RandomFoodGame, the client state, the open screen, printed lines and player
 * descriptions.
 */
package net.zalvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_270;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.client.main.Main;
import net.zalvavik.client.RandomFoodClientState;
import net.zalvavik.client.RandomFoodRollScreen;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodGame;
import net.zalvavik.game.RandomFoodObjective;
import net.zalvavik.game.RandomFoodObjectivePool;

import org.junit.jupiter.api.Test;

class RaceTest extends GameTest {
	@Test
	void startCountsDownAndRollsOntoTheRollScreen() {
		// 101 ticks are enough for the five countdown steps and the roll that follows them.
		run("/randomfood start 3", "wait 101");
		// Each second from 5 down to 1 must print both a title and a chat line.
		for (int second = 5; second >= 1; second--) {
			assertTrue(printed("[title] " + second));
			assertTrue(printed("[chat] [Random Food] Rolling in " + second + "..."));
		}
		assertTrue(printed("[chat] [Random Food] Rolling the menu!"));
		List<RandomFoodObjective> objectives = RandomFoodGame.objectives();
		assertEquals(3, objectives.size());
		// Every rolled food must be one that allFoodObjectives offers.
		List<String> pool = RandomFoodObjectivePool.allFoodObjectives().stream().map(objective -> objective.itemId().toString()).toList();
		objectives.forEach(objective -> assertTrue(pool.contains(objective.itemId().toString())));
		// Rolling opens the roll screen on the client and sends the client the same three
		// objectives.
		assertInstanceOf(RandomFoodRollScreen.class, screen());
		assertEquals(3, RandomFoodClientState.objectives().size());
	}

	@Test
	void applyTogglesAndTheRaceBeginsOnceEveryoneApplied() {
		// The bread lets the check below show that starting the race empties Player's inventory.
		run("join Steve", "give bread");
		roll(1);
		// request_apply toggles, so Steve's second packet withdraws the vote his first one cast.
		run("as Steve packet random_food:request_apply", "wait 1");
		assertTrue(RandomFoodGame.hasApplied(player("Steve")));
		run("as Steve packet random_food:request_apply", "wait 1");
		assertFalse(RandomFoodGame.hasApplied(player("Steve")));
		// With Steve's vote withdrawn and Player's not yet cast, the button reads 0 of 2.
		assertTrue(look().contains("  button \"Apply [0/2]\" at 109,208 96x20 active"));

		// Steve applies by packet and Player by clicking Apply, making 2 of 2, which starts the
		// race.
		run("as Steve packet random_food:request_apply", "click 150 215", "wait 2");
		assertTrue(printed("[chat] [Random Food] Race started!"));
		assertTrue(RandomFoodGame.isRunning());
		assertEquals(null, screen());
		// The description shows what a race start did to Player: a forced overworld spawn at 0 64
		// 0, slow falling, an empty inventory and day time 1000.
		String info = player("Player").describe();
		assertTrue(info.contains("spawn point minecraft:overworld 0 64 0 (forced)"), info);
		assertTrue(info.contains("effects [slow_falling 0 "), info);
		assertTrue(info.contains("inventory empty; day time 1000"), info);
	}

	@Test
	void twoThirdsOfThePlayersRerollWithTheSameCount() {
		run("join Steve", "join Alex");
		roll(2);
		int round = RandomFoodGame.roundId();
		// With three players, 2 votes are needed. Player's second packet is refused rather than
		// counted, so the tally stays at 1/2.
		run("packet random_food:request_reroll", "packet random_food:request_reroll", "wait 1");
		assertTrue(printed("[chat] [Random Food] Re-random vote: 1/2"));
		assertTrue(printed("[chat to Player] [Random Food] You already voted to re-random this round."));
		// A vote that has not passed leaves the round waiting for Apply.
		assertTrue(RandomFoodGame.isWaitingForApply());

		// Steve's vote makes 2 of 2, which clears the objectives at once. After another countdown
		// the round id rises by one and the same count of 2 is rolled again.
		run("as Steve packet random_food:request_reroll", "wait 1");
		assertTrue(printed("[chat] [Random Food] Vote passed. Re-randoming the menu!"));
		assertTrue(RandomFoodGame.objectives().isEmpty());
		run("wait 101");
		assertEquals(round + 1, RandomFoodGame.roundId());
		assertEquals(2, RandomFoodGame.objectives().size());
	}

	@Test
	void eatingEveryFoodWinsWithTheTeamColour() {
		race(2);
		// Player joins a team built with formatting field_1061, and the winner's name in the win
		// message must carry that formatting.
		player("Player").setTeam(new class_270(class_124.field_1061));
		List<RandomFoodObjective> objectives = RandomFoodGame.objectives();
		for (RandomFoodObjective objective : objectives) {
			run("give " + objective.itemId() + " 2");
		}
		// Eating only the first of the two foods leaves the race running.
		run("eat " + objectives.get(0).itemId(), "wait 1");
		assertTrue(RandomFoodGame.isRunning());

		run("eat " + objectives.get(1).itemId(), "wait 1");
		assertTrue(printed("[chat] [Random Food] Player completed the food race!"));
		assertTrue(printed("[title] Food Race Complete!"));
		assertTrue(printed("[subtitle] Player finished first"));
		assertTrue(printed("[sound] random_food:won"));
		// The win may print no warning lines, and it ends the race and empties the winner's
		// inventory.
		assertFalse(Main.output().stream().anyMatch(line -> line.startsWith("[warning]")));
		assertFalse(RandomFoodGame.isRunning());
		assertTrue(player("Player").describe().contains("inventory empty"));
		// The first sibling of the last broadcast message is taken as the winner's name.
		class_2561 winnerName = ((class_5250) Main.server().method_3760().lastMessage()).siblings().get(0);
		assertEquals(class_124.field_1061, ((class_5250) winnerName).formatting());
	}

	@Test
	void aPlayerWhoJoinsDuringTheRaceWinsByEating() {
		race(1);
		String food = RandomFoodGame.objectives().get(0).itemId().toString();
		// Steve joins after the race began and gets a tick to be set up. Eating the single food is
		// then enough for him to win.
		run("join Steve", "wait 1", "as Steve give " + food, "as Steve eat " + food, "wait 1");
		assertTrue(printed("[chat] [Random Food] Steve completed the food race!"));
	}

	@Test
	void holdingEveryFoodWinsWhenEatingIsNotRequired() {
		// With requireEatingToComplete off, holding every food wins. With no team set, the
		// winner's name carries field_1060.
		RandomFoodConfig.get().requireEatingToComplete = false;
		race(2);
		run("give " + RandomFoodGame.objectives().get(0).itemId(), "wait 1");
		assertTrue(RandomFoodGame.isRunning());
		run("give " + RandomFoodGame.objectives().get(1).itemId(), "wait 1");
		assertTrue(printed("[chat] [Random Food] Player completed the food race!"));
		class_2561 winnerName = ((class_5250) Main.server().method_3760().lastMessage()).siblings().get(0);
		assertEquals(class_124.field_1060, ((class_5250) winnerName).formatting());
	}

	@Test
	void theTimeLimitEndsTheRace() throws InterruptedException {
		// The limit is checked against real time, so the test sleeps past one second before
		// letting a tick run.
		RandomFoodConfig.get().timeLimitSeconds = 1;
		race(1);
		run("give " + RandomFoodGame.objectives().get(0).itemId());
		Thread.sleep(1100);
		run("wait 1");
		assertTrue(printed("[chat] [Random Food] Time is up! Nobody completed the food race."));
		assertFalse(RandomFoodGame.isRunning());
		// The food given before time ran out is still held, since a timeout does not clear the
		// inventory.
		assertTrue(player("Player").describe().contains("inventory 1 "));
	}

	@Test
	void aPlayerLeavingDuringTheVoteLetsTheOthersStart() {
		run("join Steve");
		roll(1);
		// Only Player applies, so the round waits for Steve. When he leaves, 1 of 1 has applied
		// and the race starts.
		run("click 150 215", "wait 1");
		assertTrue(RandomFoodGame.isWaitingForApply());
		run("leave Steve", "wait 1");
		assertTrue(printed("[chat] [Random Food] Race started!"));
	}

	@Test
	void afterTheApplyTimeoutHalfThePlayersStartTheRace() throws ReflectiveOperationException {
		run("join Steve", "join Alex");
		roll(1);
		run("click 150 215", "wait 1");
		// Moves the vote start 30 seconds back by reflection, so the next tick acts as if the
		// apply timeout had passed.
		Field voteStart = RandomFoodGame.class.getDeclaredField("applyVoteStartedAtMillis");
		voteStart.setAccessible(true);
		voteStart.setLong(null, System.currentTimeMillis() - 30_000L);
		run("wait 1");
		// After the timeout, 1 of 3 applied is below half, so the round keeps waiting. Once Alex
		// leaves, 1 of 2 is half and the race starts.
		assertTrue(RandomFoodGame.isWaitingForApply(), "1 of 3 applied");
		run("leave Alex", "wait 1");
		assertTrue(RandomFoodGame.isRunning(), "1 of 2 applied");
	}

	@Test
	void stoppingTheServerResetsTheRound() throws Exception {
		race(1);
		// A restart within one test must drop the running race and its objectives.
		Main.stop();
		Main.start();
		assertFalse(RandomFoodGame.isRunning());
		assertTrue(RandomFoodGame.objectives().isEmpty());
	}

	@Test
	void aJoiningClientGetsTheRunningGame() {
		race(2);
		class_310 client = class_310.method_1551();
		// Disconnecting and leaving clears the client state. A new server player on the same
		// client then joins.
		client.disconnect();
		Main.server().method_3760().leave(player("Player"));
		assertTrue(RandomFoodClientState.objectives().isEmpty());
		class_3222 player = new class_3222(Main.server(), "Player", 4, client);
		client.connect(player);
		Main.server().method_3760().join(player);
		run("wait 1");
		// Within one tick the joining client must receive the running race and both objectives.
		assertTrue(RandomFoodClientState.running());
		assertEquals(2, RandomFoodClientState.objectives().size());
	}

	@Test
	void sendStatusReportsTheObjectives() {
		// Before any roll, the status only says that nothing has been rolled.
		RandomFoodGame.sendStatus(player("Player"));
		assertTrue(printed("[chat to Player] [Random Food] No food objective has been rolled yet."));
		race(1);
		RandomFoodGame.sendStatus(player("Player"));
		String name = RandomFoodGame.objectives().get(0).displayName().getString();
		assertTrue(printed("[chat to Player] [Random Food] Active objectives: " + name));
		// The status is sent right after the race starts, so the elapsed time still reads 00:00.
		assertTrue(printed("[chat to Player] Elapsed: 00:00"));
	}
}
