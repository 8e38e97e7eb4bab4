// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class PlayMessages {
    /** The spawn message a client gets for a modded entity: it carries the entity's type. */
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        /**
         * Forge's message also carries id, position, rotation, motion.
         */
        private final EntityType<?> type;

        public SpawnEntity(Entity entity) {
            this.type = entity.getType();
        }

        public EntityType<?> getType() {
            return type;
        }
    }
}
