/*
 * Handles the client side of the packet protocol: three receivers take in server packets and three
 * senders send player requests. Each receiver reads its buffer in the callback but applies the
 * result inside client.execute, so RandomFoodConfig, RandomFoodClientState and open screens change
 * only on the client thread. The read order in the SYNC_GAME receiver has to match the order the
 * server writes.
 */
package net.zalvavik.client;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.network.RandomFoodNetworking;

public final class RandomFoodClientNetworking {
	private RandomFoodClientNetworking() {
	}

	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(RandomFoodNetworking.SYNC_CONFIG, (client, handler, buffer, responseSender) -> {
			// Decoded in the callback; only the finished object is handed to the client thread.
			RandomFoodConfig config = RandomFoodConfig.read(buffer);
			client.execute(() -> {
				RandomFoodConfig.setSynced(config);
				RandomFoodConfig.save();
				// An open config screen rebuilds its widgets. It reads its values from
				// RandomFoodConfig.get() on every render, so it shows the synced values on the
				// next frame.
				if (client.field_1755 instanceof RandomFoodConfigScreen configScreen) {
					configScreen.refreshFromSyncedConfig();
				}
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(RandomFoodNetworking.SYNC_GAME, (client, handler, buffer, responseSender) -> {
			// Field order is: running, waitingForApply, roundId, elapsed seconds (long), limit,
			// votes, total, local applied, objective count, then id, name, completed and hasItem
			// for each objective; changing only one side breaks decoding.
			boolean running = buffer.readBoolean();
			boolean waitingForApply = buffer.readBoolean();
			int roundId = buffer.readInt();
			long elapsedSeconds = buffer.readLong();
			int timeLimitSeconds = buffer.readInt();
			int applyVotes = buffer.readInt();
			int applyTotal = buffer.readInt();
			boolean localPlayerApplied = buffer.readBoolean();
			int objectiveCount = buffer.readInt();
			List<RandomFoodClientState.ClientObjective> objectives = new ArrayList<>();
			for (int i = 0; i < objectiveCount; i++) {
				class_2960 itemId = buffer.method_10810();
				class_2561 displayName = buffer.method_10808();
				boolean completed = buffer.readBoolean();
				boolean hasItem = buffer.readBoolean();
				objectives.add(new RandomFoodClientState.ClientObjective(itemId, displayName, completed, hasItem));
			}
			client.execute(() -> {
				// Captured before set overwrites it, so the check below can tell whether this
				// packet starts a new round.
				int previousRoundId = RandomFoodClientState.roundId();
				RandomFoodClientState.set(running, waitingForApply, roundId, elapsedSeconds, timeLimitSeconds, applyVotes, applyTotal, localPlayerApplied, objectives);
				// The roll screen opens once per round. If the previous id was 3 and a packet
				// arrives with roundId 4, waitingForApply true and objectives present, the screen
				// opens; later packets with roundId 4 only refresh an open roll screen.
				if (waitingForApply && roundId > 0 && roundId != previousRoundId && !objectives.isEmpty()) {
					RandomFoodRollScreen.open(objectives);
				}
				if (client.field_1755 instanceof RandomFoodRollScreen rollScreen) {
					rollScreen.refreshButtons();
				}
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(RandomFoodNetworking.OPEN_CONFIG, (client, handler, buffer, responseSender) ->
			client.execute(() -> client.method_1507(new RandomFoodConfigScreen(client.field_1755))));
	}

	public static void requestApply() {
		// Requests carry an empty payload; the channel alone says what is asked.
		ClientPlayNetworking.send(RandomFoodNetworking.REQUEST_APPLY, new class_2540(Unpooled.buffer()));
	}

	public static void requestReroll() {
		ClientPlayNetworking.send(RandomFoodNetworking.REQUEST_REROLL, new class_2540(Unpooled.buffer()));
	}

	public static void updateConfig() {
		RandomFoodConfig.save();
		// If method_1562 returns null, the change is saved locally and nothing is sent.
		if (class_310.method_1551().method_1562() == null) {
			return;
		}
		class_2540 buffer = new class_2540(Unpooled.buffer());
		RandomFoodConfig.get().write(buffer);
		ClientPlayNetworking.send(RandomFoodNetworking.UPDATE_CONFIG, buffer);
	}
}
