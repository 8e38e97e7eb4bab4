// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Keeps the target while it is alive, attackable and within FOLLOW_RANGE; clears it on stop. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    protected boolean canAttack(LivingEntity target) {
        return target != null && target.m_6084_() && !(target instanceof Player player && (player.m_5833_() || player.m_7500_()))
                && mob.m_20270_(target) <= mob.getAttributeValue(Attributes.f_22277_);
    }

    @Override
    public boolean m_8045_() {
        return canAttack(mob.m_5448_());
    }

    @Override
    public void stop() {
        mob.m_6710_(null);
    }
}
