// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private static final EntityType<AreaEffectCloud> TYPE =
            EntityType.Builder.<AreaEffectCloud>m_20704_((type, level) -> new AreaEffectCloud(level), MobCategory.MISC).m_20699_(6.0F, 0.5F).m_20712_("area_effect_cloud");

    public AreaEffectCloud(Level level) {
        super(TYPE, level);
    }
}
