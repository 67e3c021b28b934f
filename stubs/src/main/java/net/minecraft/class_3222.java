// Stand-in for Minecraft's ServerPlayerEntity (class_3222); Minecraft is not available here.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
	public final class_3244 field_13987 = new class_3244(this);
	public final class_1703 field_7512 = new class_1703();
	private final MinecraftServer server;
	private final String name;
	private final UUID uuid;
	private final class_310 client;
	private final class_1661 inventory = new class_1661();
	private final class_3442 stats = new class_3442();
	private final List<class_1293> effects = new ArrayList<>();
	private int permissionLevel;
	private double x = 0.5D;
	private double y = 64.0D;
	private double z = 0.5D;
	private float yaw;
	private float pitch;
	private String spawnPoint = "none";
	private class_270 team;

	/** Host: CLIENT is the player's client here, or null for a player with none. */
	public class_3222(MinecraftServer server, String name, int permissionLevel, class_310 client) {
		this.server = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.permissionLevel = permissionLevel;
		this.client = client;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	public boolean method_5687(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer method_5682() {
		return server;
	}

	public void method_43496(class_2561 message) {
		Main.print("[chat to " + name + "] " + message.getString());
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public class_3442 method_14248() {
		return stats;
	}

	public class_3218 method_51469() {
		return server.method_3738().iterator().next();
	}

	public int method_31477() {
		return (int) Math.floor(x);
	}

	public int method_31478() {
		return (int) Math.floor(y);
	}

	public int method_31479() {
		return (int) Math.floor(z);
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	/**
	 * The world argument is ignored and the player stays in the server's first world; Minecraft
	 * moves the player into the given world.
	 */
	public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public boolean method_6092(class_1293 effect) {
		// An effect of the same type is replaced outright and true is always returned; Minecraft
		// instead upgrades the existing effect only where the new one is stronger or longer and
		// reports whether it changed.
		effects.removeIf(current -> current.effect().equals(effect.effect()));
		return effects.add(effect);
	}

	public boolean method_6012() {
		boolean had = !effects.isEmpty();
		effects.clear();
		return had;
	}

	public void method_26284(class_5321 world, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
		// Angle and sendMessage are ignored here; in Minecraft, sendMessage lets the player be
		// told that the spawn point was set.
		spawnPoint = world + " " + pos + (forced ? " (forced)" : "");
	}

	public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
		if (client == null) {
			return;
		}
		Main.print("[sound] " + sound.id());
		if (!isKnownSound(sound.id())) {
			Main.print("[warning] Unable to play unknown soundEvent: " + sound.id());
		}
	}

	public class_270 method_5781() {
		return team;
	}

	/** Host: the player's client here, or null. */
	public class_310 client() {
		return client;
	}

	/** Host: console op and deop. */
	public void setPermissionLevel(int level) {
		permissionLevel = level;
	}

	/** Host: puts the player in a scoreboard team, or none. */
	public void setTeam(class_270 team) {
		this.team = team;
	}

	/** Host: eats one held food: one item less and its "used" stat one more. */
	public boolean eat(class_1792 item) {
		if (!item.method_19263() || !inventory.removeOne(item)) {
			return false;
		}
		stats.increment(class_3468.field_15372.method_14956(item));
		return true;
	}

	/** Host: one tick of the active effects. */
	public void tickEffects() {
		effects.removeIf(class_1293::tickDown);
	}

	/** Host: the console's info line. */
	public String describe() {
		return name + " at " + x + " " + y + " " + z + "; spawn point " + spawnPoint + "; effects " + (effects.isEmpty() ? "none" : effects)
				+ "; inventory " + inventory + "; day time " + method_51469().timeOfDay();
	}

	private static boolean isKnownSound(class_2960 id) {
		try (InputStream in = class_3222.class.getClassLoader().getResourceAsStream("assets/" + id.method_12836() + "/sounds.json")) {
			if (in == null) {
				return false;
			}
			JsonObject sounds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			return sounds.has(id.path());
		} catch (IOException | RuntimeException exception) {
			return false;
		}
	}
}
