// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.client.gui;

/** A plain font: 6 pixels a character. */
public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
