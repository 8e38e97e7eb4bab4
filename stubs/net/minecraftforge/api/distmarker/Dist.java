// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
