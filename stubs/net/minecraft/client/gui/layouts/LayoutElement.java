// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
    int m_252754_();

    int m_252907_();

    int m_5711_();

    int m_93694_();
}
