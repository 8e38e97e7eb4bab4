// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.util;

import java.util.Random;

/** Each new source is seeded from one master generator, which the host may seed for repeatable runs. */
public class RandomSource {
    private static final Random SEEDS = new Random();
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource create() {
        synchronized (SEEDS) {
            return new RandomSource(SEEDS.nextLong());
        }
    }

    public static void seedAll(long seed) {
        synchronized (SEEDS) {
            SEEDS.setSeed(seed);
        }
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }
}
