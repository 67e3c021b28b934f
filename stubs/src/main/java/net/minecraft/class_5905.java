// Stand-in for Minecraft's TitleFadeS2CPacket (class_5905); Minecraft is not available here.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) {
}
