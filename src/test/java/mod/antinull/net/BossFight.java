package mod.antinull.net;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import mod.antinull.net.entity.AntinullEntity;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Test helper: the mod's boss in a seeded stand-in level, a survival player some blocks east of it. */
public final class BossFight {
    /**
     * Set once the game is up, so later fights and off() calls reuse that game folder rather than
     * starting a new one.
     */
    private static boolean started;

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player;
    public final AntinullEntity boss;

    public BossFight(double distance) {
        start();
        // Seeded before the player and boss exist, so every fight draws its random numbers in the
        // same order.
        RandomSource.seedAll(1L);
        player = level.addPlayer(distance, 0.0D, 0.0D);
        boss = AntinullModEntities.ANTINULL.get().m_20615_(level);
        level.m_7967_(boss);
    }

    public BossFight ticks(int count) {
        for (int i = 0; i < count; i++) {
            level.tick();
        }
        return this;
    }

    /** Ticks until the condition holds, at most the given number of ticks; returns the ticks taken. */
    public int ticksUntil(BooleanSupplier condition, int most) {
        // Counting starts at 1 and the condition is only checked after a tick, so a condition
        // already true still costs one tick.
        for (int tick = 1; tick <= most; tick++) {
            level.tick();
            if (condition.getAsBoolean()) {
                return tick;
            }
        }
        throw new AssertionError("Not within " + most + " ticks");
    }

    private static void start() {
        if (!started) {
            TestGame.start();
            started = true;
        }
    }

    /** Turns boolean settings off until closed (all of them default to on); a null key is none. */
    public static Off off(String... keys) {
        start();
        // Nulls are dropped and the keys fixed here, so close() turns back on exactly the keys
        // that were turned off.
        List<String> named = Stream.of(keys).filter(Objects::nonNull).toList();
        named.forEach(key -> EntitySettings.setBooleanSetting(key, false));
        // Closing sets each key to true, not to the value it had before; this matches only because
        // all of them default to on.
        return () -> named.forEach(key -> EntitySettings.setBooleanSetting(key, true));
    }

    /**
     * close() declares no checked exception, so a try-with-resources block over it needs no catch.
     */
    public interface Off extends AutoCloseable {
        @Override
        void close();
    }

    /** Runs the 60-tick intro. */
    public BossFight afterIntro() {
        return ticks(60);
    }

    /** Gives the player enough health to live through a long fight. */
    public BossFight sturdyPlayer() {
        // The maximum goes to 10000 before the health does, so the new health is not held down by
        // the old maximum.
        player.m_21051_(Attributes.f_22276_).m_22100_(10000.0D);
        player.m_21153_(10000.0F);
        return this;
    }

    /** The player hits the boss. */
    public boolean hit(float amount) {
        // The player is both the direct and the causing entity, as in a melee hit.
        return boss.m_6469_(source("player_attack", player, player), amount);
    }

    public static DamageSource source(String type, Entity direct, Entity causing) {
        return new DamageSource(DamageTypes.key(type), direct, causing);
    }

    /** Reads a private field of the boss (for timers its ticks give no other view of). */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        try {
            // The cast is unchecked: a wrong T only fails where the caller uses the value.
            return (T) field(name).get(boss);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** Sets a private field of the boss, e.g. a cooldown to 0 to start its attack at once. */
    public BossFight set(String name, Object value) {
        try {
            // A primitive field takes its wrapper type, unwrapped and widened if needed; any other
            // type throws IllegalArgumentException.
            field(name).set(boss, value);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
        return this;
    }

    private static Field field(String name) {
        try {
            // Only fields declared on AntinullEntity itself are found, not inherited ones.
            Field field = AntinullEntity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
