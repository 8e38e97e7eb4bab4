/*
 * Builds and draws the contents of OptionsMainScreen: a vertically centred column of five 200x20
 * buttons and a pulsing title. init is called from the screen's own init and registers the buttons
 * through addCustomWidget. render is called each frame before the screen's overlay and widgets are
 * drawn.
 */
package mod.antinull.net;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class OptionsMenuDrawButtons {
    
    private static final String TITLE = "Antinull Mod Menu 2.2.0";
    private static final String UPDATE_URL = "https://www.curseforge.com/minecraft/mc-mods/antinull/files/all";
    
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 7;
    
    private OptionsMenuDrawButtons() {}
    
    /**
     * Four buttons open sub-screens with this screen as their parent; the last passes UPDATE_URL
     * to m_137581_().m_137646_.
     */
    public static void init(OptionsMain.OptionsMainScreen screen) {
        // Column height is 5·20 + 4·7 = 128. On a 240-high screen startY is (240−128)/2 = 56, and
        // it never goes above 50, which keeps the column clear of the title at y 24.
        int totalHeight = BUTTON_HEIGHT * 5 + BUTTON_GAP * 4;
        int startY = Math.max(50, (screen.f_96544_ - totalHeight) / 2);
        // Centred horizontally; each following button sits 27px lower.
        int buttonX = screen.f_96543_ / 2 - BUTTON_WIDTH / 2;
        
        screen.addCustomWidget(Button.m_253074_(Component.m_237113_("Sound Options"),
                button -> Minecraft.m_91087_().m_91152_(new FeatureOptionsScreen(screen, "sound")))
                .m_252987_(buttonX, startY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .m_253136_());
        
        screen.addCustomWidget(Button.m_253074_(Component.m_237113_("Attack Options"),
                button -> Minecraft.m_91087_().m_91152_(new FeatureOptionsScreen(screen, "attack")))
                .m_252987_(buttonX, startY + BUTTON_HEIGHT + BUTTON_GAP, BUTTON_WIDTH, BUTTON_HEIGHT)
                .m_253136_());
        
        screen.addCustomWidget(Button.m_253074_(Component.m_237113_("Particle Options"),
                button -> Minecraft.m_91087_().m_91152_(new FeatureOptionsScreen(screen, "particle")))
                .m_252987_(buttonX, startY + (BUTTON_HEIGHT + BUTTON_GAP) * 2, BUTTON_WIDTH, BUTTON_HEIGHT)
                .m_253136_());
        
        screen.addCustomWidget(Button.m_253074_(Component.m_237113_("Entity Options"),
                button -> Minecraft.m_91087_().m_91152_(new EntityOptionsScreen(screen)))
                .m_252987_(buttonX, startY + (BUTTON_HEIGHT + BUTTON_GAP) * 3, BUTTON_WIDTH, BUTTON_HEIGHT)
                .m_253136_());
        
        screen.addCustomWidget(Button.m_253074_(Component.m_237113_("Check Updates"),
                button -> Util.m_137581_().m_137646_(UPDATE_URL))
                .m_252987_(buttonX, startY + (BUTTON_HEIGHT + BUTTON_GAP) * 4, BUTTON_WIDTH, BUTTON_HEIGHT)
                .m_253136_());
    }
    
    public static void render(OptionsMain.OptionsMainScreen screen, GuiGraphics graphics) {
        long now = Util.m_137550_();
        Font font = Minecraft.m_91087_().f_91062_;
        int titleWidth = font.m_92895_(TITLE);
        int titleX = screen.f_96543_ / 2 - titleWidth / 2;
        
        // Title brightness pulses between black and white
        double wave = (Math.cos(now * Math.PI / 1600.0D) + 1.0D) * 0.5D;
        int channel = (int) Math.round(wave * 255.0D);
        int foregroundColor = 0xFF000000 | (channel << 16) | (channel << 8) | channel;
        
        // The adaptive shadow inverts the grey, so a channel of 40 gets a shadow of 215 and the
        // title stays readable at both extremes; near 128 the two almost match.
        OptionsMain.drawAdaptiveShadowText(graphics, Component.m_237113_(TITLE), titleX, 24, foregroundColor);
    }
}
