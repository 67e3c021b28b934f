// Stand-in for Blaze3D's RenderSystem: nothing is rendered here; Minecraft is not available here.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	private RenderSystem() {
	}

	public static void enableDepthTest() {
	}
}
