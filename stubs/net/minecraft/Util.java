// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class Util {
    private static final OS PLATFORM = new OS();

    public static long m_137550_() {
        return System.currentTimeMillis();
    }

    public static OS m_137581_() {
        return PLATFORM;
    }

    /** Opens no browser: it records and prints the address it was asked to open. */
    public static class OS {
        public final List<String> opened = new ArrayList<>();

        public void m_137646_(String uri) {
            opened.add(uri);
            System.out.println("[platform] open " + uri);
        }
    }
}
