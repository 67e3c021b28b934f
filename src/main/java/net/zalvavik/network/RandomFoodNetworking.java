/*
 * Links the random-food game and its config between server and clients. Server receivers take
 * reroll, apply and config-update requests from players, and the send methods push the config, a
 * bare open-config signal and per-player game state. Each receiver hands its work to
 * server.execute, so game and config changes run as server tasks instead of inside the packet
 * handler. A config update is checked for permission, merged with the stored HUD fields, saved and
 * then sent to every listed player.
 */
package net.zalvavik.network;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodGame;
import net.zalvavik.game.RandomFoodObjective;

public final class RandomFoodNetworking {
    /**
     * Channel ids share the "random_food" namespace, and the receiving side must register the same
     * ids.
     */
    public static final class_2960 SYNC_GAME = new class_2960("random_food", "sync_game");
    public static final class_2960 SYNC_CONFIG = new class_2960("random_food", "sync_config");
    public static final class_2960 UPDATE_CONFIG = new class_2960("random_food", "update_config");
    public static final class_2960 REQUEST_REROLL = new class_2960("random_food", "request_reroll");
    public static final class_2960 REQUEST_APPLY = new class_2960("random_food", "request_apply");
    public static final class_2960 OPEN_CONFIG = new class_2960("random_food", "open_config");

    private RandomFoodNetworking() {
    }

    public static void registerServerReceivers() {
        // Reroll and apply requests carry no payload, so the buffer is ignored and only the
        // sending player matters.
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_REROLL, (server, player, handler, buffer, responseSender) ->
                server.execute(() -> RandomFoodGame.requestReroll(player))
        );
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_APPLY, (server, player, handler, buffer, responseSender) ->
                server.execute(() -> RandomFoodGame.apply(player))
        );
        ServerPlayNetworking.registerGlobalReceiver(UPDATE_CONFIG, (server, player, handler, buffer, responseSender) -> {
            // The buffer is parsed right away in the handler, so the scheduled task works only on
            // the parsed config object and never reads the buffer later.
            RandomFoodConfig config = RandomFoodConfig.read(buffer);
            server.execute(() -> {
                // Only operators may change the config; others get the current one back
                if (!player.method_5687(2)) {
                    // A rejected sender gets the stored config back, which returns their client
                    // view to the real settings.
                    sendConfig(player);
                    return;
                }
                // HUD settings are not taken from the client's update
                config.hudEnabled = RandomFoodConfig.get().hudEnabled;
                config.hudScale = RandomFoodConfig.get().hudScale;
                RandomFoodConfig.set(config);
                RandomFoodConfig.save();
                // Broadcasting after saving sends the merged config to every player, the sender
                // included, so all views match.
                sendConfigToAll(server);
            });
        });
    }

    public static void sendConfig(class_3222 player) {
        // A fresh buffer is built on each call, so a broadcast gives each player their own buffer.
        class_2540 buffer = new class_2540(Unpooled.buffer());
        RandomFoodConfig.get().write(buffer);
        ServerPlayNetworking.send(player, SYNC_CONFIG, buffer);
    }

    public static void sendConfigToAll(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            sendConfig(player);
        }
    }

    public static void openConfig(class_3222 player) {
        // The payload is empty, so the channel id alone is the signal.
        ServerPlayNetworking.send(player, OPEN_CONFIG, new class_2540(Unpooled.buffer()));
    }

    public static void sendGameState(class_3222 player) {
        class_2540 buffer = new class_2540(Unpooled.buffer());
        List<RandomFoodObjective> objectives = RandomFoodGame.objectives();
        // The field order is fixed and must be read back the same way. With two objectives, the
        // count 2 follows the eight header fields, then two groups of id, name, complete and
        // has-item.
        buffer.writeBoolean(RandomFoodGame.isRunning());
        buffer.writeBoolean(RandomFoodGame.isWaitingForApply());
        buffer.writeInt(RandomFoodGame.roundId());
        buffer.writeLong(RandomFoodGame.elapsedSeconds());
        buffer.writeInt(RandomFoodGame.timeLimitSeconds());
        buffer.writeInt(RandomFoodGame.applyVotes(player.method_5682()));
        buffer.writeInt(RandomFoodGame.applyTotal(player.method_5682()));
        buffer.writeBoolean(RandomFoodGame.hasApplied(player));
        buffer.writeInt(objectives.size());
        for (RandomFoodObjective objective : objectives) {
            buffer.method_10812(objective.itemId());
            buffer.method_10805(objective.displayName());
            // Completion and item checks are made for this player, so each packet differs per
            // player.
            buffer.writeBoolean(RandomFoodGame.isObjectiveCompleteForSync(player, objective));
            buffer.writeBoolean(RandomFoodGame.hasObjectiveItemForSync(player, objective));
        }
        ServerPlayNetworking.send(player, SYNC_GAME, buffer);
    }

    public static void sendGameStateToAll(MinecraftServer server) {
        // Each player gets a separately built packet, because the vote and objective flags depend
        // on the recipient.
        for (class_3222 player : server.method_3760().method_14571()) {
            sendGameState(player);
        }
    }
}
