// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", 0.0F);
    public static final Block f_50069_ = new Block("stone", 1.5F);
    public static final Block f_50257_ = new Block("end_portal", -1.0F);
    public static final Block f_50258_ = new Block("end_portal_frame", -1.0F);
    public static final Block f_50375_ = new Block("barrier", -1.0F);
    public static final Block f_50752_ = new Block("bedrock", -1.0F);
}
