// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks straight toward a point or an entity at MOVEMENT_SPEED x the given speed. */
public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private double targetX;
    private double targetZ;
    private double speed;
    private boolean active;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * This always returns true and ignores y; Minecraft's returns false when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetZ = z;
        this.speed = speed;
        this.active = true;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.targetEntity = entity;
        return true;
    }

    public void m_26573_() {
        active = false;
        targetEntity = null;
    }

    public boolean isDone() {
        return !active;
    }

    public void tick() {
        if (!active) {
            return;
        }
        if (targetEntity != null) {
            targetX = targetEntity.m_20185_();
            targetZ = targetEntity.m_20189_();
        }
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < (targetEntity != null ? 1.0D : 0.5D)) {
            m_26573_();
            return;
        }
        double step = mob.getAttributeValue(Attributes.f_22279_) * speed;
        // This sets the velocity directly; Minecraft instead passes each path node to the mob's
        // move control.
        mob.m_20334_(dx / distance * step, mob.m_20184_().f_82480_, dz / distance * step);
        mob.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D));
    }
}
