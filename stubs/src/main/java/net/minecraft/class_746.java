// Stand-in for Minecraft's ClientPlayerEntity (class_746); Minecraft is not available here.
package net.minecraft;

public record class_746(String name) {
}
