// Stand-in for Minecraft's RegistryKey (class_5321) of a world; Minecraft is not available here.
package net.minecraft;

public record class_5321(class_2960 id) {
	@Override
	public String toString() {
		return id.toString();
	}
}
