// Stand-in for Minecraft's StatusEffect (class_1291); Minecraft is not available here.
package net.minecraft;

public record class_1291(String name) {
}
