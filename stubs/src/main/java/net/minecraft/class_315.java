// Stand-in for Minecraft's GameOptions (class_315); Minecraft is not available here.
package net.minecraft;

public class class_315 {
	public boolean field_1842;
}
