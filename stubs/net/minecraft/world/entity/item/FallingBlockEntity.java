// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class FallingBlockEntity extends Entity {
    private static final EntityType<FallingBlockEntity> TYPE =
            EntityType.Builder.<FallingBlockEntity>m_20704_((type, level) -> new FallingBlockEntity(level), MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20712_("falling_block");

    public FallingBlockEntity(Level level) {
        super(TYPE, level);
    }
}
