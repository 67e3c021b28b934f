// Stand-in for Minecraft's SoundCategory (class_3419); Minecraft is not available here.
package net.minecraft;

public enum class_3419 {
	field_15250
}
