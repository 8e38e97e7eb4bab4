// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final String id;
    private final float destroySpeed;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id, float destroySpeed) {
        this.id = id;
        this.destroySpeed = destroySpeed;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public float getDestroySpeed() {
        return destroySpeed;
    }

    public boolean isAir() {
        return this == Blocks.AIR;
    }

    @Override
    public String toString() {
        // Gives minecraft:stone; Minecraft prints Block{minecraft:stone}.
        return "minecraft:" + id;
    }
}
