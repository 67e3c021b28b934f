// Stand-in for Minecraft's client launcher (Main): boots the game stand-in, loads the mod through the
// Fabric Loader stand-in, runs an integrated server with the local client, and takes console lines for
// the players' actions; Minecraft is not available here.
package net.minecraft.client.main;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Minecraft's launcher, which reads its command-line options and opens a game window, main
 * ignores its arguments, reads console lines on a daemon thread and runs one server tick, then one
 * client tick, about every 50 ms.
 */
public final class Main {
	private static final String LOCAL_PLAYER = "Player";
	private static final String USAGE = "Usage: /<command> | join NAME | leave NAME | op NAME | deop NAME | give ITEM [COUNT] | eat ITEM"
			+ " | packet CHANNEL | info | key KEY | type TEXT | move X Y | click X Y | scroll AMOUNT | look | wait TICKS | quit;"
			+ " 'as NAME <line>' acts as another player";
	private static final List<String> OUTPUT = new ArrayList<>();
	private static boolean modsLoaded;
	private static MinecraftServer server;

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (Exception exception) {
				print("[warning] Console input failed: " + exception);
			}
			// End of input or a failed read queues quit, so the server stops and main returns.
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();

		int waiting = 0;
		long nextTick = System.nanoTime();
		while (server != null) {
			// A wait line holds back further lines: after wait 3, waiting counts 3, 2, 1 across
			// three ticks, then reaches 0 and the next line is read.
			if (waiting > 0) {
				waiting--;
			}
			while (waiting == 0 && server != null) {
				String line = lines.poll();
				if (line == null) {
					break;
				}
				waiting = handle(line);
			}
			if (server == null) {
				break;
			}
			tick();
			nextTick += 50_000_000L;
			Thread.sleep(Math.max(0L, (nextTick - System.nanoTime()) / 1_000_000L));
		}
	}

	/** Every console line, title, sound, chat and error goes out here, and stays readable in output(). */
	public static synchronized void print(String line) {
		OUTPUT.add(line);
		System.out.println(line);
	}

	public static synchronized List<String> output() {
		return OUTPUT;
	}

	/** Loads the mod once, starts the integrated server and connects the local client as "Player" (level 4). */
	public static void start() throws Exception {
		if (!modsLoaded) {
			// The game bootstraps its registries, vanilla items included, before any mod initialises.
			class_7923.field_41178.iterator();
			FabricLoader.getInstance().loadMods();
			modsLoaded = true;
		}
		server = new MinecraftServer();
		server.start();
		class_3222 player = new class_3222(server, LOCAL_PLAYER, 4, class_310.method_1551());
		class_310.method_1551().connect(player);
		server.method_3760().join(player);
	}

	/** The client disconnects, every player leaves and the server stops. */
	public static void stop() {
		class_310.method_1551().disconnect();
		server.stop();
		server = null;
	}

	/** One game tick: the server's, then the client's. */
	public static void tick() {
		server.tick();
		class_310.method_1551().tick();
	}

	public static MinecraftServer server() {
		return server;
	}

	/** Does one console line; returns the ticks to let pass before the next line. */
	public static int handle(String line) {
		String action = line.trim();
		class_3222 player = server.method_3760().byName(LOCAL_PLAYER);
		try {
			if (action.startsWith("as ")) {
				String[] parts = action.split(" +", 3);
				player = server.method_3760().byName(parts[1]);
				if (player == null) {
					print("No player named " + parts[1] + " is online.");
					return 0;
				}
				action = parts[2];
			}
			if (action.startsWith("/")) {
				server.runCommand(player, action.substring(1));
				return 0;
			}
			String[] words = action.split(" +");
			switch (words[0]) {
				case "join" -> join(words[1]);
				case "leave" -> leave(words[1]);
				case "op", "deop" -> op(words[1], words[0].equals("op") ? 4 : 0);
				case "give" -> give(player, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
				case "eat" -> eat(player, words[1]);
				case "packet" -> ServerPlayNetworking.receive(player, class_2960.parse(words[1]), new class_2540(Unpooled.buffer()));
				case "info" -> print(player.describe());
				case "wait" -> {
					return Math.max(0, Integer.parseInt(words[1]));
				}
				case "quit" -> stop();
				case "key", "type", "move", "click", "scroll", "look" -> clientAction(player, words, action);
				default -> print(USAGE);
			}
		} catch (RuntimeException exception) {
			print(USAGE);
		}
		return 0;
	}

	private static void join(String name) {
		if (server.method_3760().byName(name) != null) {
			print(name + " is already online.");
			return;
		}
		server.method_3760().join(new class_3222(server, name, 0, null));
	}

	private static void leave(String name) {
		class_3222 player = server.method_3760().byName(name);
		if (player == null || player.client() != null) {
			print(player == null ? "No player named " + name + " is online." : "The local player leaves with quit.");
			return;
		}
		server.method_3760().leave(player);
	}

	private static void op(String name, int level) {
		class_3222 player = server.method_3760().byName(name);
		if (player == null) {
			print("No player named " + name + " is online.");
			return;
		}
		player.setPermissionLevel(level);
		print(name + " has permission level " + level + ".");
	}

	private static void give(class_3222 player, String id, int count) {
		class_1792 item = item(id);
		if (item != null && count > 0) {
			player.method_31548().add(item, count);
			print("Gave " + count + " " + item.name() + " to " + player.method_5477().getString() + ".");
		}
	}

	private static void eat(class_3222 player, String id) {
		class_1792 item = item(id);
		if (item == null) {
			return;
		}
		String name = player.method_5477().getString();
		print(player.eat(item) ? name + " ate " + item.name() + "." : name + " holds no " + item.name() + " to eat.");
	}

	private static class_1792 item(String id) {
		class_1792 item = class_7923.field_41178.method_10223(class_2960.parse(id));
		if (item == null || item == class_1802.field_8162) {
			print("Unknown item " + id + ".");
			return null;
		}
		return item;
	}

	private static void clientAction(class_3222 player, String[] words, String action) {
		class_310 client = class_310.method_1551();
		if (player.client() == null) {
			print("Only the local player has a client here.");
			return;
		}
		switch (words[0]) {
			case "key" -> client.pressKey(keyCode(words[1]));
			// Drops the first five characters, the word type and its space, and sends each
			// remaining character to the open screen, skipping it when no screen is open.
			case "type" -> action.substring(5).chars().forEach(character -> {
				if (client.field_1755 != null) {
					client.field_1755.charTyped((char) character);
				}
			});
			case "move" -> client.moveMouse(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			case "click" -> client.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			case "scroll" -> client.scroll(Double.parseDouble(words[1]));
			default -> {
				print("[look] screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
				for (String drawn : client.render().lines()) {
					print("  " + drawn);
				}
			}
		}
	}

	private static int keyCode(String key) {
		return switch (key.toUpperCase()) {
			case "ESC" -> 256;
			case "ENTER" -> 257;
			case "BACKSPACE" -> 259;
			default -> key.length() == 1 ? Character.toUpperCase(key.charAt(0)) : Integer.parseInt(key);
		};
	}
}
