// Stand-in for Minecraft's SubtitleS2CPacket (class_5903); Minecraft is not available here.
package net.minecraft;

public record class_5903(class_2561 text) {
}
