// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.client.main;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The launcher: takes --gameDir, loads the mods, prints what they registered, then opens the title
 * screen and clicks its Options button, printing each screen's buttons.
 */
public class Main {
    public static void main(String[] args) {
        List<String> arguments = List.of(args);
        // Unlike the game's launcher, which parses many options and then runs the game, this reads
        // only --gameDir, and a --gameDir with no value after it is ignored.
        int gameDir = arguments.indexOf("--gameDir");
        if (gameDir >= 0 && gameDir + 1 < args.length) {
            System.setProperty("minecraft.gameDir", args[gameDir + 1]);
        }
        ModLoader.load();

        ServerLevel level = new ServerLevel();
        for (Map.Entry<ResourceLocation, EntityType<?>> entry : ForgeRegistries.ENTITY_TYPES.getEntries().entrySet()) {
            String health = entry.getValue().m_20615_(level) instanceof LivingEntity living ? " max health " + living.m_21233_() : "";
            System.out.println("entity type " + entry.getKey() + health);
        }
        for (ResourceLocation sound : ForgeRegistries.SOUND_EVENTS.getEntries().keySet()) {
            if (!sound.getNamespace().equals("minecraft")) {
                System.out.println("sound event " + sound);
            }
        }
        EntityRenderers.PROVIDERS.forEach((type, provider) ->
                System.out.println("renderer for " + type + ": " + provider.create(new EntityRendererProvider.Context()).getClass().getName()));

        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(new TitleScreen());
        AbstractWidget options = printButtons(minecraft.screen);
        minecraft.click(options.m_252754_() + options.m_5711_() / 2.0D, options.m_252907_() + options.m_93694_() / 2.0D);
        printButtons(minecraft.screen);
    }

    private static AbstractWidget printButtons(Screen screen) {
        System.out.println(screen.getClass().getSimpleName() + ":");
        AbstractWidget first = null;
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof AbstractWidget widget) {
                System.out.printf("  [%s] at %d,%d size %dx%d%n", widget.m_6035_().getString(), widget.m_252754_(), widget.m_252907_(), widget.m_5711_(), widget.m_93694_());
                first = first == null ? widget : first;
            }
        }
        return first;
    }
}
