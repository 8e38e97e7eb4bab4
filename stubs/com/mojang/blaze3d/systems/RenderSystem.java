// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package com.mojang.blaze3d.systems;

/** Draws nothing: every call is a no-op. */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
