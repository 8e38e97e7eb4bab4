// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

public interface IForgeEntity {
    CompoundTag getPersistentData();
}
