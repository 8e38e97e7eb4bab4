// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface LevelWriter {
    boolean m_46961_(BlockPos pos, boolean dropBlock);

    default boolean m_7967_(Entity entity) {
        return false;
    }
}
