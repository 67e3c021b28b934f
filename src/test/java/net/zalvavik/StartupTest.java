/*
 * Checks what a fresh game set up: the won sound registered under its id, the H and O keys bound,
 * /randomfood registered and a config file written. The key checks compare binding codes with the
 * characters' values.
 */
package net.zalvavik;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartupTest extends GameTest {
	@Test
	void modAndClientStart() {
		assertSame(RandomFoodMod.WON_SOUND_EVENT, class_7923.field_41172.method_10223(RandomFoodMod.WON_SOUND_ID));
		assertTrue(KeyBindingHelper.bindings().stream().mapToInt(class_304::code).anyMatch(code -> code == 'H'));
		assertTrue(KeyBindingHelper.bindings().stream().mapToInt(class_304::code).anyMatch(code -> code == 'O'));
		// With no race running, stop answers with a message instead of failing as an unknown
		// command.
		run("/randomfood stop", "wait 1");
		assertTrue(printed("[chat] [Random Food] No race is running."));
		assertTrue(Files.exists(configFile()));
	}
}
