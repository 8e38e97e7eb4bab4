/*
 * Registers four sound events under the antinull namespace, through a deferred register that the
 * mod's constructor attaches to the mod bus.
 */
package mod.antinull.net.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The sound events the boss looks up by id in the sound registry.
 */
public class AntinullModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "antinull");

    public static final RegistryObject<SoundEvent> DEAD = register("dead");
    public static final RegistryObject<SoundEvent> PULL = register("pull");
    public static final RegistryObject<SoundEvent> PHASE_FORMAT = register("phase_format");
    public static final RegistryObject<SoundEvent> STEP = register("step");

    private static RegistryObject<SoundEvent> register(String name) {
        // Each event's location is antinull plus its name, so PULL becomes antinull:pull and
        // PHASE_FORMAT becomes antinull:phase_format. These are the ids the boss test expects, in
        // that order, when phase 2 begins.
        return REGISTRY.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("antinull", name)));
    }
}
