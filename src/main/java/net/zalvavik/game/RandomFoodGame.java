/*
 * Runs a server-wide race in which online players must hold, or optionally eat, a randomly rolled
 * set of food items, with all state kept in static fields shared by every method. A start request
 * arms a five-second countdown; tick then rolls the menu and opens an apply vote. Once every
 * player applies, or enough have applied after a timeout, beginRace clears items, sets day,
 * scatters players and starts the clock. While the race runs, tick ends it at the first player who
 * completes every objective, or when the configured time limit passes. Reroll votes restart the
 * countdown with the same objective count, and each state change is pushed to clients through
 * RandomFoodNetworking.
 */
package net.zalvavik.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_270;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5250;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;
import net.zalvavik.RandomFoodMod;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.network.RandomFoodNetworking;

/**
 * Never instantiated: the private constructor and static members make this one game per server
 * process.
 */
public final class RandomFoodGame {
    private static final int TICKS_PER_SECOND = 20;
    private static final int SYNC_INTERVAL_TICKS = TICKS_PER_SECOND;
    private static final int TELEPORT_Y = 150;
    /**
     * Measured from applyVoteStartedAtMillis, which is set when the menu is rolled.
     */
    private static final long APPLY_VOTE_TIMEOUT_MS = 30_000L;
    private static final int START_COUNTDOWN_SECONDS = 5;
    /**
     * The rolled menu. Empty means no round is set up, and several guards below test this together
     * with the flags.
     */
    private static final List<RandomFoodObjective> OBJECTIVES = new ArrayList<>();
    /**
     * Keyed by player UUID, so each player counts once toward the reroll threshold.
     */
    private static final Set<UUID> REROLL_VOTES = new HashSet<>();
    private static final Set<UUID> APPLY_VOTES = new HashSet<>();
    /**
     * Per player, per objective item: the use statistic at race start, or at first check for a
     * player who joined later. It is only read when requireEatingToComplete is set.
     */
    private static final Map<UUID, Map<class_2960, Integer>> EAT_BASELINES = new HashMap<>();

    /**
     * The flags move countdownPending, then waitingForApply, then running, and each transition
     * below sets the one it leaves to false.
     */
    private static boolean running;
    private static boolean waitingForApply;
    private static long startedAtMillis;
    private static long applyVoteStartedAtMillis;
    private static boolean countdownPending;
    /**
     * Ticks left before the roll; start sets it to 100, which is five seconds at 20 ticks per
     * second.
     */
    private static int countdownTicks;
    /**
     * The clamped count from start. It is clamped again at roll time because the pool may have
     * shrunk.
     */
    private static int countdownRequestedCount;
    private static int syncCooldownTicks;
    /**
     * Incremented on each roll and never reset in this class.
     */
    private static int roundId;
    /**
     * Count of the last roll, reused when a reroll vote passes.
     */
    private static int currentObjectiveCount;

    private RandomFoodGame() {
    }

    public static void start(MinecraftServer server, int requestedCount) {
        start(server, requestedCount, null);
    }

    /**
     * Only arms the countdown; the roll happens later in tick. Calling it during a running race
     * abandons that race without clearing items or teleporting anyone.
     */
    public static void start(MinecraftServer server, int requestedCount, String starterName) {
        int poolSize = RandomFoodObjectivePool.size();
        if (poolSize == 0) {
            broadcast(server, class_2561.method_43470("[Random Food] No edible items were found in the item registry.").method_27692(class_124.field_1061));
            return;
        }

        // Drops the old menu, all votes and eat baselines, so a reroll starts from a clean round.
        clearRoundData();
        running = false;
        waitingForApply = false;
        startedAtMillis = 0L;
        applyVoteStartedAtMillis = 0L;
        countdownPending = true;
        countdownTicks = START_COUNTDOWN_SECONDS * TICKS_PER_SECOND;
        // Clamped to the range 1..poolSize. A request of 0 becomes 1; a request of 50 with 30
        // valid foods becomes 30.
        countdownRequestedCount = Math.max(1, Math.min(requestedCount, poolSize));
        if (starterName != null && !starterName.isBlank()) {
            broadcast(server, class_2561.method_43470("[Random Food] ").method_27692(class_124.field_1065)
                    .method_10852(class_2561.method_43470(starterName).method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470(" started the food race countdown.").method_27692(class_124.field_1065)));
        }
        RandomFoodNetworking.sendGameStateToAll(server);
    }

    public static void start(MinecraftServer server) {
        start(server, RandomFoodConfig.get().defaultObjectiveCount);
    }

    /**
     * The emptiness check also treats a countdown or a rolled menu still waiting for Apply as
     * something to stop.
     */
    public static void stop(MinecraftServer server) {
        if (!running && OBJECTIVES.isEmpty() && !countdownPending) {
            broadcast(server, class_2561.method_43470("[Random Food] No race is running.").method_27692(class_124.field_1080));
            return;
        }

        clearGameState();
        running = false;
        waitingForApply = false;
        countdownPending = false;
        broadcast(server, class_2561.method_43470("[Random Food] Race stopped.").method_27692(class_124.field_1061));
        RandomFoodNetworking.sendGameStateToAll(server);
    }

    /**
     * Same reset as stop, but without chat or client sync, since no server is given. It also
     * zeroes the sync cooldown.
     */
    public static void reset() {
        clearGameState();
        running = false;
        waitingForApply = false;
        countdownPending = false;
        syncCooldownTicks = 0;
    }

    /**
     * The checks run in phase order. A pending countdown or an open apply vote returns early, so
     * the time limit and completion checks run only while the race is live.
     */
    public static void tick(MinecraftServer server) {
        if (countdownPending) {
            tickCountdown(server);
            return;
        }

        if (waitingForApply && !OBJECTIVES.isEmpty()) {
            tickApplyVote(server);
            return;
        }

        if (!running || OBJECTIVES.isEmpty()) {
            return;
        }

        // A limit of 0 or less disables the timeout.
        if (timeLimitSeconds() > 0 && elapsedSeconds() >= timeLimitSeconds()) {
            timeOut(server);
            return;
        }

        syncGameStateEverySecond(server);

        // The first completer in player-list order wins. The return is needed because finish
        // clears OBJECTIVES, and hasCompletedAll on an empty list returns true.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (hasCompletedAll(player)) {
                finish(server, player);
                return;
            }
        }
    }

    /**
     * Replies to one player only, then resends the full game state to that player's client.
     */
    public static void sendStatus(class_3222 player) {
        if (OBJECTIVES.isEmpty()) {
            player.method_43496(class_2561.method_43470("[Random Food] No food objective has been rolled yet.").method_27692(class_124.field_1080));
            return;
        }

        class_5250 prefix = running
                ? class_2561.method_43470("[Random Food] Active objectives: ").method_27692(class_124.field_1060)
                : class_2561.method_43470("[Random Food] Current objectives: ").method_27692(class_124.field_1054);
        player.method_43496(prefix.method_10852(formatObjectives()));
        if (running) {
            player.method_43496(class_2561.method_43470("Elapsed: " + formatElapsedTime()).method_27692(class_124.field_1080));
        }
        RandomFoodNetworking.sendGameState(player);
    }

    public static List<RandomFoodObjective> objectives() {
        // Returns a copy, so callers cannot change the live menu.
        return List.copyOf(OBJECTIVES);
    }

    public static boolean isRunning() {
        return running;
    }

    public static boolean isWaitingForApply() {
        return waitingForApply;
    }

    /**
     * Whole seconds since beginRace. For example, 125 999 ms gives 125. It is 0 outside a running
     * race, and a backward clock jump is clamped to 0.
     */
    public static long elapsedSeconds() {
        if (!running || startedAtMillis == 0L) {
            return 0L;
        }

        return Math.max(0L, (System.currentTimeMillis() - startedAtMillis) / 1000L);
    }

    public static int timeLimitSeconds() {
        return RandomFoodConfig.get().timeLimitSeconds;
    }

    public static int roundId() {
        return roundId;
    }

    /**
     * Toggles the player's apply vote. The race starts here as soon as the last online player
     * applies, without waiting for the next tick.
     */
    public static void apply(class_3222 player) {
        if (!waitingForApply || OBJECTIVES.isEmpty()) {
            player.method_43496(class_2561.method_43470("[Random Food] There is no rolled menu waiting for Apply.").method_27692(class_124.field_1080));
            return;
        }

        MinecraftServer server = player.method_5682();
        UUID uuid = player.method_5667();
        // A second press withdraws the vote
        if (APPLY_VOTES.remove(uuid)) {
            RandomFoodNetworking.sendGameStateToAll(server);
            return;
        }

        APPLY_VOTES.add(uuid);
        int totalPlayers = applyTotal(server);
        int appliedPlayers = applyVotes(server);
        if (appliedPlayers < totalPlayers) {
            RandomFoodNetworking.sendGameStateToAll(server);
            return;
        }

        beginRace(server);
    }

    /**
     * Prunes UUIDs of players no longer online before counting, so the count cannot exceed
     * applyTotal.
     */
    public static int applyVotes(MinecraftServer server) {
        APPLY_VOTES.removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        return APPLY_VOTES.size();
    }

    public static int applyTotal(MinecraftServer server) {
        return server.method_3760().method_14574();
    }

    public static boolean hasApplied(class_3222 player) {
        return APPLY_VOTES.contains(player.method_5667());
    }

    public static boolean isObjectiveCompleteForSync(class_3222 player, RandomFoodObjective objective) {
        return running && isObjectiveComplete(player, objective);
    }

    public static boolean hasObjectiveItemForSync(class_3222 player, RandomFoodObjective objective) {
        return objective.isCompletedByInventory(player);
    }

    /**
     * Removes the leaver's votes and baselines, then prunes any other offline entries. If the
     * remaining players have all applied, the race starts now.
     */
    public static void handlePlayerLeft(MinecraftServer server, UUID leavingPlayer) {
        REROLL_VOTES.remove(leavingPlayer);
        APPLY_VOTES.remove(leavingPlayer);
        EAT_BASELINES.remove(leavingPlayer);

        REROLL_VOTES.removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        APPLY_VOTES.removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        EAT_BASELINES.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);

        if (waitingForApply && !OBJECTIVES.isEmpty()) {
            int totalPlayers = applyTotal(server);
            // The positive total is required: with nobody online, 0 votes would otherwise satisfy
            // 0 >= 0.
            if (totalPlayers > 0 && applyVotes(server) >= totalPlayers) {
                beginRace(server);
                return;
            }
        }

        RandomFoodNetworking.sendGameStateToAll(server);
    }

    /**
     * Allowed during the apply vote or the race. A second vote from the same player is refused and
     * answered with a state resend.
     */
    public static void requestReroll(class_3222 player) {
        if ((!running && !waitingForApply) || OBJECTIVES.isEmpty()) {
            player.method_43496(class_2561.method_43470("[Random Food] There is no active race to re-random.").method_27692(class_124.field_1080));
            return;
        }

        UUID uuid = player.method_5667();
        if (!REROLL_VOTES.add(uuid)) {
            player.method_43496(class_2561.method_43470("[Random Food] You already voted to re-random this round.").method_27692(class_124.field_1054));
            RandomFoodNetworking.sendGameState(player);
            return;
        }

        MinecraftServer server = player.method_5682();
        int onlinePlayers = server.method_3760().method_14574();
        // For example, 1 or 2 players need 1 vote, 3 or 4 need 2, and 6 need 4.
        int requiredVotes = requiredRerollVotes(onlinePlayers);
        broadcast(server, class_2561.method_43470("[Random Food] Re-random vote: ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470(REROLL_VOTES.size() + "/" + requiredVotes).method_27692(class_124.field_1054)));

        if (REROLL_VOTES.size() >= requiredVotes) {
            broadcast(server, class_2561.method_43470("[Random Food] Vote passed. Re-randoming the menu!").method_27692(class_124.field_1060));
            // start clears the votes and re-arms the countdown, so a running race ends with no
            // item clearing or winner.
            start(server, Math.max(1, currentObjectiveCount));
        } else {
            RandomFoodNetworking.sendGameStateToAll(server);
        }
    }

    /**
     * Also zeroes timestamps and the countdown, which clearRoundData leaves alone for start and
     * the roll.
     */
    private static void clearGameState() {
        clearRoundData();
        startedAtMillis = 0L;
        applyVoteStartedAtMillis = 0L;
        countdownTicks = 0;
    }

    private static void clearRoundData() {
        OBJECTIVES.clear();
        REROLL_VOTES.clear();
        APPLY_VOTES.clear();
        EAT_BASELINES.clear();
    }

    /**
     * beginRace sets the cooldown to 0, so the first call sends at once (0 goes to -1), and later
     * calls send every 20th tick.
     */
    private static void syncGameStateEverySecond(MinecraftServer server) {
        syncCooldownTicks--;
        if (syncCooldownTicks <= 0) {
            RandomFoodNetworking.sendGameStateToAll(server);
            syncCooldownTicks = SYNC_INTERVAL_TICKS;
        }
    }

    /**
     * With 100 ticks, titles show 5, 4, 3, 2, 1 at ticks 100, 80, 60, 40 and 20. The roll happens
     * on the tick after the count reaches 0.
     */
    private static void tickCountdown(MinecraftServer server) {
        if (countdownTicks <= 0) {
            rollAfterCountdown(server);
            return;
        }

        if (countdownTicks % TICKS_PER_SECOND == 0) {
            broadcastCountdown(server, countdownTicks / TICKS_PER_SECOND);
        }
        countdownTicks--;
    }

    private static void rollAfterCountdown(MinecraftServer server) {
        // The pool is read again because it is rebuilt from the registry and the current config on
        // each call.
        int poolSize = RandomFoodObjectivePool.size();
        if (poolSize == 0) {
            countdownPending = false;
            broadcast(server, class_2561.method_43470("[Random Food] No edible items were found in the item registry.").method_27692(class_124.field_1061));
            RandomFoodNetworking.sendGameStateToAll(server);
            return;
        }

        int count = Math.max(1, Math.min(countdownRequestedCount, poolSize));
        clearRoundData();
        OBJECTIVES.addAll(RandomFoodObjectivePool.pickRandom(count));
        running = false;
        waitingForApply = true;
        countdownPending = false;
        startedAtMillis = 0L;
        // Starts the 30-second apply timeout.
        applyVoteStartedAtMillis = System.currentTimeMillis();
        currentObjectiveCount = count;
        roundId++;
        broadcast(server, class_2561.method_43470("[Random Food] Rolling the menu!").method_27692(class_124.field_1060));
        RandomFoodNetworking.sendGameStateToAll(server);
    }

    /**
     * Each online player is sent the seconds as title and a fixed subtitle, followed by a chat
     * line.
     */
    private static void broadcastCountdown(MinecraftServer server, int seconds) {
        class_2561 title = class_2561.method_43470(Integer.toString(seconds)).method_27692(class_124.field_1065);
        class_2561 subtitle = class_2561.method_43470("Random Food starts soon").method_27692(class_124.field_1054);
        for (class_3222 player : server.method_3760().method_14571()) {
            player.field_13987.method_14364(new class_5905(0, TICKS_PER_SECOND, 5));
            player.field_13987.method_14364(new class_5904(title));
            player.field_13987.method_14364(new class_5903(subtitle));
        }

        broadcast(server, class_2561.method_43470("[Random Food] Rolling in " + seconds + "...").method_27692(class_124.field_1054));
    }

    private static int requiredRerollVotes(int onlinePlayers) {
        // Two thirds of online players, rounded down, with at least 1.
        return Math.max(1, onlinePlayers * 2 / 3);
    }

    /**
     * Joins copies of the objective names with grey commas, for example "Apple, Bread", each name
     * coloured the same.
     */
    public static class_5250 formatObjectives() {
        class_5250 text = class_2561.method_43473();
        for (int i = 0; i < OBJECTIVES.size(); i++) {
            if (i > 0) {
                text.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1080));
            }

            RandomFoodObjective objective = OBJECTIVES.get(i);
            text.method_10852(objective.displayName().method_27661().method_27692(class_124.field_1075));
        }

        return text;
    }

    /**
     * Returns true when OBJECTIVES is empty; tick only calls it after checking that the list is
     * not empty.
     */
    private static boolean hasCompletedAll(class_3222 player) {
        for (RandomFoodObjective objective : OBJECTIVES) {
            if (!isObjectiveComplete(player, objective)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Items are cleared and baselines captured while OBJECTIVES still holds the menu, before
     * teleporting. Votes are cleared only after everything else is done.
     */
    private static void beginRace(MinecraftServer server) {
        clearPlayerItems(server);
        captureEatBaselines(server);
        setDay(server);
        randomTeleportPlayers(server);
        running = true;
        waitingForApply = false;
        startedAtMillis = System.currentTimeMillis();
        applyVoteStartedAtMillis = 0L;
        syncCooldownTicks = 0;
        REROLL_VOTES.clear();
        APPLY_VOTES.clear();
        broadcast(server, class_2561.method_43470("[Random Food] Race started!").method_27692(class_124.field_1060));
        RandomFoodNetworking.sendGameStateToAll(server);
    }

    private static void tickApplyVote(MinecraftServer server) {
        // Sets the timeout start here if it was not set when the menu was rolled.
        if (applyVoteStartedAtMillis == 0L) {
            applyVoteStartedAtMillis = System.currentTimeMillis();
        }

        int totalPlayers = applyTotal(server);
        // With no players online the vote waits, and no periodic sync is sent.
        if (totalPlayers <= 0) {
            return;
        }

        int appliedPlayers = applyVotes(server);
        if (allPlayersApplied(appliedPlayers, totalPlayers) || applyVoteTimedOutAndCanStart(appliedPlayers, totalPlayers)) {
            beginRace(server);
            return;
        }

        syncGameStateEverySecond(server);
    }

    private static boolean allPlayersApplied(int appliedPlayers, int totalPlayers) {
        return appliedPlayers >= totalPlayers;
    }

    // After the timeout the race starts if at least half of the online players applied
    private static boolean applyVoteTimedOutAndCanStart(int appliedPlayers, int totalPlayers) {
        // For example, 5 players with 2 applied gives 3 unapplied, so no start; 3 applied starts
        // the race. With 4 players, 2 applied is a tie and starts the race.
        int unappliedPlayers = Math.max(0, totalPlayers - appliedPlayers);
        boolean timedOut = (System.currentTimeMillis() - applyVoteStartedAtMillis) >= APPLY_VOTE_TIMEOUT_MS;
        boolean applyWinsOrTies = appliedPlayers >= unappliedPlayers;
        return timedOut && applyWinsOrTies;
    }

    private static boolean isObjectiveComplete(class_3222 player, RandomFoodObjective objective) {
        if (!RandomFoodConfig.get().requireEatingToComplete) {
            // Only the inventory matters in this case; eating is not checked.
            return objective.isCompletedByInventory(player);
        }

        // Completed once the item's use statistic rose above its value at race start. A player
        // who joins or rejoins during the race gets the value at first check, which the join's
        // state sync does.
        int baseline = EAT_BASELINES.computeIfAbsent(player.method_5667(), uuid -> new HashMap<>()).computeIfAbsent(objective.itemId(), id -> currentUseStat(player, objective));
        return currentUseStat(player, objective) > baseline;
    }

    /**
     * Replaces every baseline with each online player's current use count for each objective.
     * Later joiners get theirs lazily in isObjectiveComplete.
     */
    private static void captureEatBaselines(MinecraftServer server) {
        EAT_BASELINES.clear();
        for (class_3222 player : server.method_3760().method_14571()) {
            Map<class_2960, Integer> playerBaselines = new HashMap<>();
            for (RandomFoodObjective objective : OBJECTIVES) {
                playerBaselines.put(objective.itemId(), currentUseStat(player, objective));
            }

            EAT_BASELINES.put(player.method_5667(), playerBaselines);
        }
    }

    /**
     * The statistic is looked up by the icon stack's item, not by itemId.
     */
    private static int currentUseStat(class_3222 player, RandomFoodObjective objective) {
        return player.method_14248().method_15025(class_3468.field_15372.method_14956(objective.icon().method_7909()));
    }

    /**
     * The winner is announced before items are cleared. startedAtMillis is left set, but
     * elapsedSeconds returns 0 once running is false.
     */
    private static void finish(MinecraftServer server, class_3222 winner) {
        announceWinnerWithTeam(server, winner);
        clearPlayerItems(server);
        running = false;
        waitingForApply = false;
        OBJECTIVES.clear();
        REROLL_VOTES.clear();
        APPLY_VOTES.clear();
        EAT_BASELINES.clear();
        RandomFoodNetworking.sendGameStateToAll(server);
    }

    /**
     * Unlike finish, player items are left in place.
     */
    private static void timeOut(MinecraftServer server) {
        running = false;
        waitingForApply = false;
        OBJECTIVES.clear();
        REROLL_VOTES.clear();
        APPLY_VOTES.clear();
        EAT_BASELINES.clear();
        broadcast(server, class_2561.method_43470("[Random Food] Time is up! Nobody completed the food race.").method_27692(class_124.field_1061));
        RandomFoodNetworking.sendGameStateToAll(server);
    }

    /**
     * For example, 125 seconds formats as "02:05"; minutes are not capped at 59.
     */
    private static String formatElapsedTime() {
        long elapsedSeconds = elapsedSeconds();
        long minutes = elapsedSeconds / 60L;
        long seconds = elapsedSeconds % 60L;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private static void broadcast(MinecraftServer server, class_2561 message) {
        server.method_3760().method_43514(message, false);
    }

    /**
     * With both ranges 0, players stay where they are, but the effect and the following call still
     * run at their current position.
     */
    private static void randomTeleportPlayers(MinecraftServer server) {
        RandomFoodConfig config = RandomFoodConfig.get();
        int rangeX = config.randomTeleportRangeX;
        int rangeZ = config.randomTeleportRangeZ;

        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            int x = player.method_31477();
            int y = player.method_31478();
            int z = player.method_31479();

            if (rangeX > 0 || rangeZ > 0) {
                x += randomOffset(rangeX);
                z += randomOffset(rangeZ);
                // The new height is fixed, not taken from the terrain at the new x and z.
                y = TELEPORT_Y;

                player.method_14251(world, x + 0.5D, y, z + 0.5D, player.method_36454(), player.method_36455());
            }

            // Slow falling for 10 s covers the drop from TELEPORT_Y to the ground.
            player.method_6092(new class_1293(class_1294.field_5906, 200, 0, false, false, true));
            // Given the final x, y and z, whether the player was moved or not, plus the world's
            // key.
            player.method_26284(world.method_27983(), new class_2338(x, y, z), player.method_36454(), true, false);
        }
    }

    private static void setDay(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            // Applied to every world the server holds.
            world.method_29199(1000L);
        }
    }

    private static int randomOffset(int range) {
        // A range of 3 gives an offset from -3 to 3 inclusive; a range of 0 or less gives 0.
        if (range <= 0) {
            return 0;
        }

        return ThreadLocalRandom.current().nextInt(-range, range + 1);
    }

    /**
     * Chat goes out once, while the title, subtitle and WON_SOUND_EVENT go to each online player,
     * with the name in the team colour.
     */
    private static void announceWinnerWithTeam(MinecraftServer server, class_3222 winner) {
        class_124 winnerColor = winnerTeamColor(winner);
        class_2561 chatMessage = class_2561.method_43470("[Random Food] ").method_27692(class_124.field_1065)
                .method_10852(winner.method_5477().method_27661().method_27692(winnerColor))
                .method_10852(class_2561.method_43470(" completed the food race!").method_27692(class_124.field_1065));
        broadcast(server, chatMessage);

        for (class_3222 player : server.method_3760().method_14571()) {
            player.field_13987.method_14364(new class_5905(10, 60, 20));
            player.field_13987.method_14364(new class_5904(class_2561.method_43470("Food Race Complete!").method_27692(class_124.field_1065)));
            player.field_13987.method_14364(new class_5903(class_2561.method_43470(winner.method_5477().getString() + " finished first").method_27692(winnerColor)));
            player.method_17356(RandomFoodMod.WON_SOUND_EVENT, class_3419.field_15250, 1.0F, 1.0F);
        }
    }

    private static class_124 winnerTeamColor(class_3222 winner) {
        class_270 team = winner.method_5781();
        // Falls back to a fixed colour when the winner has no team or the team's colour is
        // field_1070.
        if (team == null || team.method_1202() == class_124.field_1070) {
            return class_124.field_1060;
        }

        return team.method_1202();
    }

    /**
     * Applies the same three clearing calls to every online player; it is used at race start and
     * after a win.
     */
    private static void clearPlayerItems(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_31548().method_5448();
            player.method_6012();
            player.field_7512.method_7623();
        }
    }
}
