// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Projectile {
    private static final EntityType<ThrownPotion> TYPE =
            EntityType.Builder.<ThrownPotion>m_20704_((type, level) -> new ThrownPotion(level), MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("potion");

    public ThrownPotion(Level level) {
        super(TYPE, level);
    }
}
