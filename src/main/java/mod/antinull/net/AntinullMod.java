package mod.antinull.net;

import mod.antinull.net.init.AntinullModEntities;
import mod.antinull.net.init.AntinullModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: hands the sound and entity registers the mod bus, so they are filled when the
 * game posts its registry events.
 */
@Mod("antinull")
public class AntinullMod {
    public static final String MODID = "antinull";

    public AntinullMod() {
        // Both registers must be handed the mod bus here, in the constructor, before the registry
        // events fire. A register handed it later is never filled.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        AntinullModSounds.REGISTRY.register(bus);
        AntinullModEntities.REGISTRY.register(bus);
    }
}
