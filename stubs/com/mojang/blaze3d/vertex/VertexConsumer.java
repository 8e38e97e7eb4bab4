// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
