// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing: records each call, so that a run can print it and a test can read it. */
public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();

    public void m_280137_(Font font, String text, int x, int y, int color) {
        calls.add(String.format("text \"%s\" centred at %d,%d colour %08X", text, x, y, color));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        calls.add(String.format("text \"%s\" at %d,%d colour %08X", text.getString(), x, y, color));
        // Ends at x plus 6 pixels a character; the game measures each glyph.
        return x + font.m_92895_(text.getString());
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d to %d,%d colour %08X", x1, y1, x2, y2, color));
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        calls.add(String.format("blit %s at %d,%d size %dx%d from %.0f,%.0f %dx%d of %dx%d", texture, x, y, width, height,
                u, v, uWidth, vHeight, textureWidth, textureHeight));
    }

    public void m_280262_() {
    }
}
