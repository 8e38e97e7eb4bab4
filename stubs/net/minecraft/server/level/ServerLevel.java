// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The server side of a world: a test or run creates it, adds players, and ticks it. */
public class ServerLevel extends Level {
    public record Particles(ParticleOptions type, double x, double y, double z, int count) {
    }

    public final List<Particles> particles = new ArrayList<>();

    @Override
    public boolean m_5776_() {
        return false;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Spread and speed are dropped; the game returns how many players received it, not the
        // count.
        particles.add(new Particles(type, x, y, z, count));
        return count;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** Every player in the level starts seeing the entity. */
    @Override
    public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        for (ServerPlayer player : players()) {
            if (player != entity) {
                entity.m_6457_(player);
            }
        }
        return true;
    }

    /** A survival player at the position; it starts seeing every entity already here. */
    public ServerPlayer addPlayer(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this);
        player.m_7678_(x, y, z, 0.0F, 0.0F);
        for (Entity entity : List.copyOf(entities)) {
            entity.m_6457_(player);
        }
        m_7967_(player);
        return player;
    }

    /** Ticks a copy of the entity list, then drops the removed entities; a removed player stops seeing the rest. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.m_8119_();
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) {
                entities.remove(entity);
                for (ServerPlayer player : players()) {
                    entity.m_6452_(player);
                }
                if (entity instanceof ServerPlayer gone) {
                    entities.forEach(seen -> seen.m_6452_(gone));
                }
            }
        }
    }
}
