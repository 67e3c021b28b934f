// Stand-in for Fabric API's ServerPlayNetworking over the in-process connection; Fabric is not available here.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

	private ServerPlayNetworking() {
	}

	public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(channel, handler) == null;
	}

	/** Reaches only a player whose client is here; packets to others are dropped. */
	public static void send(class_3222 player, class_2960 channel, class_2540 buffer) {
		if (player.client() != null) {
			ClientPlayNetworking.receive(player.client(), channel, buffer);
		}
	}

	/** Host: PLAYER's client sent a packet on CHANNEL; one with no receiver is dropped. */
	public static void receive(class_3222 player, class_2960 channel, class_2540 buffer) {
		PlayChannelHandler handler = RECEIVERS.get(channel);
		if (handler != null) {
			handler.receive(player.method_5682(), player, player.field_13987, buffer, null);
		}
	}

	@FunctionalInterface
	public interface PlayChannelHandler {
		void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buffer, PacketSender responseSender);
	}
}
