// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** How often the abilities were sent to the client. */
    public int abilityUpdates;

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public abstract boolean m_7500_();

    public void m_6885_() {
        abilityUpdates++;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || m_7500_();
    }
}
