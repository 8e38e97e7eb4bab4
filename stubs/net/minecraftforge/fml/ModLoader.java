// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mods on the class path the way Forge does: a mod is the folder or jar that holds a
 * META-INF/mods.toml; its @Mod class is constructed, its @Mod.EventBusSubscriber classes are put on
 * their buses (this stand-in runs as a client), then the mod bus gets the loading events in order.
 */
public class ModLoader {
    private static final List<Object> MODS = new ArrayList<>();

    public static synchronized List<Object> load() {
        if (!MODS.isEmpty()) {
            return MODS;
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> subscribers = new ArrayList<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                for (Class<?> type : modClasses(modsToml, loader)) {
                    if (type.isAnnotationPresent(Mod.class)) {
                        MODS.add(type.getConstructor().newInstance());
                    }
                    if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                        subscribers.add(type);
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException exception) {
            throw new IllegalStateException("The mod could not be loaded", exception);
        }
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getEntries().values()) {
            if (!EntityRenderers.PROVIDERS.containsKey(type)) {
                throw new IllegalStateException("No renderer registered for " + type);
            }
        }
        return MODS;
    }

    /** The classes of the folder or jar that holds the given mods.toml. */
    private static List<Class<?>> modClasses(URL modsToml, ClassLoader loader) throws IOException, URISyntaxException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            String jar = modsToml.getPath().substring(0, modsToml.getPath().indexOf("!/"));
            try (FileSystem jarFiles = FileSystems.newFileSystem(Path.of(new URI(jar)))) {
                collect(jarFiles.getPath("/"), classes, loader);
            }
        } else {
            collect(Path.of(modsToml.toURI()).getParent().getParent(), classes, loader);
        }
        return classes;
    }

    private static void collect(Path root, List<Class<?>> classes, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(path -> path.toString().endsWith(".class")).toList();
        }
        for (Path file : files) {
            String name = root.relativize(file).toString().replace('\\', '/');
            if (name.startsWith("net/minecraft") || name.startsWith("com/mojang")) {
                continue; // the stand-in's own classes sit beside the mod's when run from the build folder
            }
            name = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            classes.add(Class.forName(name, false, loader));
        }
    }
}
