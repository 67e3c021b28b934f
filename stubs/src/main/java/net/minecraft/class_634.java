// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's end of the in-process connection; Minecraft is not available here.
package net.minecraft;

public record class_634(class_3222 serverPlayer) {
}
