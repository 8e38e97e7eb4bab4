// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/** Counts its fuse down and is removed at 0; no explosion is modelled. */
public class PrimedTnt extends Entity implements TraceableEntity {
    private static final EntityType<PrimedTnt> TYPE =
            EntityType.Builder.<PrimedTnt>m_20704_((type, level) -> new PrimedTnt(level, 0, 0, 0, null), MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20712_("tnt");

    private final LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(TYPE, level);
        m_6021_(x, y, z);
        this.owner = owner;
    }

    public void m_32085_(int fuse) {
        this.fuse = fuse;
    }

    @Override
    public Entity m_19749_() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--fuse <= 0) {
            m_146870_();
        }
    }
}
