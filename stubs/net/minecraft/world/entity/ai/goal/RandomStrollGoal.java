// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/** Now and then walks to a random point within 10 blocks. */
public class RandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private double wantedX;
    private double wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.getRandom().m_188503_(120) != 0) {
            return false;
        }
        // Any point in the 21 by 21 square may be picked; the game looks for a reachable position
        // instead.
        wantedX = mob.m_20185_() + mob.getRandom().m_188503_(21) - 10;
        wantedZ = mob.m_20189_() + mob.getRandom().m_188503_(21) - 10;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().isDone();
    }

    @Override
    public void start() {
        mob.m_21573_().m_26519_(wantedX, mob.m_20186_(), wantedZ, speed);
    }

    @Override
    public void stop() {
        mob.m_21573_().m_26573_();
    }
}
