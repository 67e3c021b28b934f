// Stand-in for Minecraft's PlayerManager (class_3324); Minecraft is not available here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
	private final MinecraftServer server;
	private final List<class_3222> players = new ArrayList<>();
	private class_2561 lastMessage;

	public class_3324(MinecraftServer server) {
		this.server = server;
	}

	public List<class_3222> method_14571() {
		return List.copyOf(players);
	}

	public class_3222 method_14602(UUID uuid) {
		for (class_3222 player : players) {
			if (player.method_5667().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	public int method_14574() {
		return players.size();
	}

	public void method_43514(class_2561 message, boolean overlay) {
		lastMessage = message;
		Main.print("[chat] " + message.getString());
	}

	/** Host: the last broadcast, with its formatting. */
	public class_2561 lastMessage() {
		return lastMessage;
	}

	/** Host: the online player of that name, or null. */
	public class_3222 byName(String name) {
		for (class_3222 player : players) {
			if (player.method_5477().getString().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/** Host: the player joins the list, then JOIN fires. */
	public void join(class_3222 player) {
		players.add(player);
		method_43514(class_2561.method_43470(player.method_5477().getString() + " joined the game").method_27692(class_124.field_1054), false);
		for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners()) {
			listener.onPlayReady(player.field_13987, null, server);
		}
	}

	/** Host: DISCONNECT fires while the player is still listed, then it is removed. */
	public void leave(class_3222 player) {
		for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners()) {
			listener.onPlayDisconnect(player.field_13987, server);
		}
		players.remove(player);
		method_43514(class_2561.method_43470(player.method_5477().getString() + " left the game").method_27692(class_124.field_1054), false);
	}
}
