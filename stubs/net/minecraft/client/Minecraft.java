// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client, with a GUI of 427 x 240; click, key, frame and tick are what the host would do. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    private final ResourceManager resourceManager = new ResourceManager();
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /**
     * The size is always 427 x 240. With no world loaded the game opens the title screen in place
     * of null, but here null stays null, and the old screen is not told it is removed.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
            List<GuiEventListener> listeners = new ArrayList<>(screen.m_6702_());
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, listeners, screen::addEventWidget));
        }
    }

    public void click(double x, double y) {
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, 0))) {
            screen.m_6375_(x, y, 0);
        }
    }

    public void key(int key) {
        if (screen != null) {
            screen.m_7933_(key, 0, 0);
        }
    }

    public GuiGraphics frame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
        return graphics;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) {
            screen.m_86600_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
