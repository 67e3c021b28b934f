// Stand-in for Minecraft's BlockPos (class_2338); Minecraft is not available here.
package net.minecraft;

public record class_2338(int x, int y, int z) {
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
