// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package com.mojang.blaze3d.vertex;

/** Keeps the scale the pose was multiplied by. */
public class PoseStack {
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float scaleZ = 1.0F;

    public void m_85841_(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }
}
