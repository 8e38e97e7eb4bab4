// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.core.particles;

/**
 * These are plain objects entered in no registry, unlike the game's particle types, each of which
 * is registered under its id.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("soul");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("flash");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123771_ = new SimpleParticleType("witch");
    public static final SimpleParticleType f_123789_ = new SimpleParticleType("reverse_portal");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("cloud");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
    public static final SimpleParticleType f_123798_ = new SimpleParticleType("damage_indicator");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("dragon_breath");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("enchant");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion");
    public static final SimpleParticleType f_235898_ = new SimpleParticleType("sculk_soul");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("sonic_boom");
}
