// Stand-in for Minecraft's ScreenHandler (class_1703): there is no open container to resend here; Minecraft is not available here.
package net.minecraft;

public class class_1703 {
	public void method_7623() {
	}
}
