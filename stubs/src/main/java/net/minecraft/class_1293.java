// Stand-in for Minecraft's StatusEffectInstance (class_1293); Minecraft is not available here.
package net.minecraft;

public class class_1293 {
	private final class_1291 effect;
	private final int amplifier;
	private int duration;

	public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	/** Host: the effect type. */
	public class_1291 effect() {
		return effect;
	}

	/** Host: one tick passes; true once the effect has run out. */
	public boolean tickDown() {
		return --duration <= 0;
	}

	@Override
	public String toString() {
		return effect.name() + " " + amplifier + " (" + duration + " ticks)";
	}
}
