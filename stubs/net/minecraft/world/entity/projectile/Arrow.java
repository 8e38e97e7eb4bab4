// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private static final EntityType<Arrow> TYPE =
            EntityType.Builder.<Arrow>m_20704_((type, level) -> new Arrow(level, 0, 0, 0), MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("arrow");

    public Arrow(Level level, double x, double y, double z) {
        super(TYPE, level);
        m_6021_(x, y, z);
    }
}
