// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) {
            this.block = block;
        }

        public boolean m_60713_(Block other) {
            return block == other;
        }

        /**
         * Only Blocks.AIR counts as air here; the game also treats cave air and void air as air.
         */
        public boolean m_60795_() {
            return block.isAir();
        }

        public float m_60800_(BlockGetter level, BlockPos pos) {
            return block.getDestroySpeed();
        }

        @Override
        public String toString() {
            return block.toString();
        }
    }
}
