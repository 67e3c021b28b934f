// Stand-in for Fabric API's ClientPlayNetworking over the in-process connection; Fabric is not available here.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
	private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(channel, handler) == null;
	}

	/** Sent to the server as the local player; dropped when not connected. */
	public static void send(class_2960 channel, class_2540 buffer) {
		class_634 handler = class_310.method_1551().method_1562();
		if (handler != null) {
			ServerPlayNetworking.receive(handler.serverPlayer(), channel, buffer);
		}
	}

	/** Host: the server sent CLIENT a packet on CHANNEL; one with no receiver is dropped. */
	public static void receive(class_310 client, class_2960 channel, class_2540 buffer) {
		PlayChannelHandler handler = RECEIVERS.get(channel);
		if (handler != null && client.method_1562() != null) {
			handler.receive(client, client.method_1562(), buffer, null);
		}
	}

	@FunctionalInterface
	public interface PlayChannelHandler {
		void receive(class_310 client, class_634 handler, class_2540 buffer, PacketSender responseSender);
	}
}
