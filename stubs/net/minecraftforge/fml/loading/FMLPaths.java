// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The game folder: the launcher's --gameDir, kept in the system property "minecraft.gameDir", else the working directory. */
public enum FMLPaths {
    GAMEDIR;

    public Path get() {
        return Path.of(System.getProperty("minecraft.gameDir", ".")).toAbsolutePath();
    }
}
