// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** Null for an unknown id. */
    V getValue(ResourceLocation key);

    void register(ResourceLocation key, V value);

    Map<ResourceLocation, V> getEntries();
}
