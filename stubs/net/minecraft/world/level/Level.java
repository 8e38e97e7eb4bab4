// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A level keeps its entities and blocks; sounds and entity events are recorded, not played. */
public abstract class Level implements LevelAccessor {
    public record Sound(SoundEvent sound, double x, double y, double z, SoundSource source, float volume, float pitch) {
    }

    public record EntityEvent(Entity entity, byte id) {
    }

    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    /** The height a fall stops at. */
    public double floorY;

    public DamageSources damageSources() {
        return damageSources;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    @Override
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        // The dropBlock flag is ignored here, so there are no drops and no break effect, unlike
        // Minecraft.
        return blocks.remove(pos) != null;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        // This always returns true and lists an entity again if it is added twice; Minecraft's
        // refuses an entity whose UUID is already present.
        entities.add(entity);
        return true;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, source, volume, pitch));
    }

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }

    public void m_7605_(Entity entity, byte id) {
        entityEvents.add(new EntityEvent(entity, id));
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.m_20191_().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : m_6249_(null, box, type::isInstance)) {
            if (predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public Player m_45930_(Entity from, double range) {
        return entities.stream()
                .filter(entity -> entity instanceof Player player && !player.m_5833_() && !player.isRemoved())
                .map(Player.class::cast)
                .filter(player -> range < 0.0D || player.m_20270_(from) <= range)
                .min(Comparator.comparingDouble(player -> player.m_20270_(from)))
                .orElse(null);
    }
}
