// Stand-in for Minecraft's MinecraftClient (class_310): the local client's screen, player, connection and ticks; Minecraft is not available here.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.main.Main;

public class class_310 {
	/** Host: the window in GUI pixels (1280 x 720 at GUI scale 3). */
	private static final int WIDTH = 427;
	private static final int HEIGHT = 240;
	private static final class_310 INSTANCE = new class_310();

	public class_437 field_1755;
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private class_634 networkHandler;
	private int mouseX;
	private int mouseY;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.init(this, WIDTH, HEIGHT);
		}
		Main.print("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Host: the client enters the world as PLAYER. */
	public void connect(class_3222 player) {
		field_1724 = new class_746(player.method_5477().getString());
		networkHandler = new class_634(player);
	}

	/** Host: the client leaves the world. */
	public void disconnect() {
		for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
			listener.onPlayDisconnect(networkHandler, this);
		}
		networkHandler = null;
		field_1724 = null;
		tasks.clear();
		if (field_1755 != null) {
			method_1507(null);
		}
	}

	/** Host: one tick: the tasks queued before it, the open screen's tick, then END_CLIENT_TICK. */
	public void tick() {
		for (int queued = tasks.size(); queued > 0; queued--) {
			tasks.poll().run();
		}
		if (field_1755 != null) {
			field_1755.method_25393();
		}
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
			listener.onEndTick(this);
		}
	}

	/** Host: draws one frame, the HUD and then the open screen. */
	public class_332 render() {
		class_332 context = new class_332();
		for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) {
			callback.onHudRender(context, 0.0F);
		}
		if (field_1755 != null) {
			field_1755.method_25394(context, mouseX, mouseY, 0.0F);
		}
		return context;
	}

	/** Host: a key goes to the open screen, else to the key bindings. */
	public void pressKey(int keyCode) {
		if (field_1755 != null) {
			field_1755.method_25404(keyCode, 0, 0);
			return;
		}
		for (class_304 binding : KeyBindingHelper.bindings()) {
			if (binding.code() == keyCode) {
				binding.press();
			}
		}
	}

	/** Host: the mouse moves to X, Y. */
	public void moveMouse(int x, int y) {
		mouseX = x;
		mouseY = y;
	}

	/** Host: a left click at X, Y on the open screen. */
	public void click(int x, int y) {
		moveMouse(x, y);
		if (field_1755 != null) {
			field_1755.method_25402(x, y, 0);
		}
	}

	/** Host: the wheel scrolls AMOUNT at the mouse on the open screen. */
	public void scroll(double amount) {
		if (field_1755 != null) {
			field_1755.method_25401(mouseX, mouseY, amount);
		}
	}
}
