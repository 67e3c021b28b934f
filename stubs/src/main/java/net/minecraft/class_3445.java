// Stand-in for Minecraft's Stat (class_3445): one counted thing of a stat type; Minecraft is not available here.
package net.minecraft;

public record class_3445<T>(class_3448<T> type, T value) {
}
