// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityType<ItemEntity> TYPE =
            EntityType.Builder.<ItemEntity>m_20704_((type, level) -> new ItemEntity(level), MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");

    public ItemEntity(Level level) {
        super(TYPE, level);
    }
}
