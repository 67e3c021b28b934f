/*
 * Holds the client's copy of the last game state received in SYNC_GAME, in static fields. set
 * replaces every field and the objective list in one call. clear returns everything to the no-game
 * state on disconnect. Screens read the values through the getters.
 */
package net.zalvavik.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class RandomFoodClientState {
	/**
	 * Changed only by set and clear; callers get copies, never this list.
	 */
	private static final List<ClientObjective> OBJECTIVES = new ArrayList<>();
	private static boolean running;
	private static boolean waitingForApply;
	private static int roundId;
	private static long elapsedSeconds;
	private static int timeLimitSeconds;
	private static int applyVotes;
	private static int applyTotal;
	private static boolean localPlayerApplied;

	private RandomFoodClientState() {
	}

	public static void set(
		boolean isRunning,
		boolean isWaitingForApply,
		int newRoundId,
		long elapsed,
		int limit,
		int applied,
		int total,
		boolean hasApplied,
		List<ClientObjective> objectives
	) {
		running = isRunning;
		waitingForApply = isWaitingForApply;
		roundId = newRoundId;
		elapsedSeconds = elapsed;
		timeLimitSeconds = limit;
		applyVotes = applied;
		applyTotal = total;
		localPlayerApplied = hasApplied;
		OBJECTIVES.clear();
		// Entries are copied in, so later changes to the caller's list do not reach this state.
		OBJECTIVES.addAll(objectives);
	}

	public static void clear() {
		running = false;
		waitingForApply = false;
		// Resetting to 0 means the next round with a positive id counts as new in the SYNC_GAME
		// handler, so its roll screen can open.
		roundId = 0;
		elapsedSeconds = 0L;
		timeLimitSeconds = 0;
		applyVotes = 0;
		applyTotal = 0;
		localPlayerApplied = false;
		OBJECTIVES.clear();
	}

	public static boolean running() {
		return running;
	}

	public static boolean waitingForApply() {
		return waitingForApply;
	}

	public static int roundId() {
		return roundId;
	}

	public static long elapsedSeconds() {
		return elapsedSeconds;
	}

	public static int timeLimitSeconds() {
		return timeLimitSeconds;
	}

	public static int applyVotes() {
		return applyVotes;
	}

	public static int applyTotal() {
		return applyTotal;
	}

	public static int unappliedCount() {
		// Floored at zero: with total 3 and votes 5 this returns 0, not -2.
		return Math.max(0, applyTotal - applyVotes);
	}

	public static boolean localPlayerApplied() {
		return localPlayerApplied;
	}

	public static List<ClientObjective> objectives() {
		// List.copyOf returns an unmodifiable snapshot, so callers cannot change the stored
		// objectives.
		return List.copyOf(OBJECTIVES);
	}

	public record ClientObjective(class_2960 itemId, class_2561 displayName, boolean completed, boolean hasItem) {
	}
}
