// Stand-in for Fabric Loader's FabricLoader: the config folder and the entrypoints of fabric.mod.json; Fabric is not available here.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("run", "config").toAbsolutePath();
	}

	/** Host: creates the "main" entrypoints of fabric.mod.json and initialises them, then the "client" ones. */
	public void loadMods() throws IOException, ReflectiveOperationException {
		JsonObject entrypoints;
		try (InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			if (in == null) {
				throw new IOException("fabric.mod.json is not on the classpath");
			}
			entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		for (Object entrypoint : create(entrypoints.getAsJsonArray("main"))) {
			((ModInitializer) entrypoint).onInitialize();
		}
		for (Object entrypoint : create(entrypoints.getAsJsonArray("client"))) {
			((ClientModInitializer) entrypoint).onInitializeClient();
		}
	}

	private static List<Object> create(JsonArray classNames) throws ReflectiveOperationException {
		List<Object> entrypoints = new ArrayList<>();
		for (JsonElement className : classNames == null ? new JsonArray() : classNames) {
			// Each entry is read only as a bare class name built with its no-argument constructor;
			// Fabric Loader also accepts the object form with a "value" key and "Class::member"
			// references.
			entrypoints.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
		}
		return entrypoints;
	}
}
