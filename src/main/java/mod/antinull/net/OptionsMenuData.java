/*
 * Persists the mod's guidance flags and settings as properties files under antinull/options in the
 * game directory, and mirrors the game's options.txt there. Each properties file is loaded once
 * into a static cache, and every change then rewrites the whole file through a temporary file
 * moved into place. All public methods are synchronized on the class, so the render, input and
 * tick handlers share one view. I/O failures are printed and otherwise swallowed, so defaults or
 * the cached values stay in use.
 */
package mod.antinull.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

public final class OptionsMenuData {

    private static final String STATE_FILE = "options-state.properties";
    private static final String SETTINGS_FILE = "settings.properties";
    
    /**
     * Null until first access; after that the in-memory copy is what callers see, and it is not
     * reloaded from disk.
     */
    private static Properties stateProperties;
    private static Properties settingsProperties;
    /**
     * Timestamp and size of options.txt at the last successful copy. Both start at -1, so the
     * first check almost surely differs and copies.
     */
    private static long lastOptionsModified = -1L;
    private static long lastOptionsSize = -1L;

    private OptionsMenuData() {}

    private static Path getGameDirectory() {
        return FMLPaths.GAMEDIR.get();
    }

    /**
     * Creates the folder on every call, which does nothing when it already exists; an IOException
     * propagates to the caller.
     */
    private static Path getOptionsDirectory() throws IOException {
        Path directory = getGameDirectory().resolve("antinull").resolve("options");
        Files.createDirectories(directory);
        return directory;
    }

    /**
     * A missing or non-regular file gives empty properties. A read error is logged, and whatever
     * was loaded before it is returned.
     */
    private static synchronized Properties loadProperties(String fileName) {
        Properties properties = new Properties();
        try {
            Path path = getOptionsDirectory().resolve(fileName);
            if (Files.isRegularFile(path)) {
                try (InputStream input = Files.newInputStream(path)) {
                    properties.load(input);
                }
            }
        } catch (IOException exception) {
            System.err.println("[Anti-Null] Options data could not be loaded: " + fileName);
            exception.printStackTrace();
        }
        return properties;
    }

    private static synchronized Properties state() {
        if (stateProperties == null) {
            stateProperties = loadProperties(STATE_FILE);
        }
        return stateProperties;
    }

    private static synchronized Properties settings() {
        if (settingsProperties == null) {
            settingsProperties = loadProperties(SETTINGS_FILE);
        }
        return settingsProperties;
    }

    /**
     * Writes to name.tmp, then moves it over the target, atomically where the file system supports
     * it, so an interrupted write leaves the old file whole. On failure the temp file is deleted
     * if possible, and the cache still holds the new value.
     */
    private static synchronized void saveProperties(String fileName, Properties properties) {
        Path temporary = null;
        try {
            Path path = getOptionsDirectory().resolve(fileName);
            temporary = path.resolveSibling(fileName + ".tmp");
            try (OutputStream output = Files.newOutputStream(temporary)) {
                properties.store(output, "Anti-Null Options data");
            }
            try {
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            System.err.println("[Anti-Null] Options data could not be saved: " + fileName);
            exception.printStackTrace();
            if (temporary != null) {
                try {
                    Files.deleteIfExists(temporary);
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static synchronized boolean wasVanillaOptionsClicked() {
        // A missing key reads as false, and so does any value other than a case-insensitive
        // "true".
        return Boolean.parseBoolean(state().getProperty("vanilla_options_clicked", "false"));
    }

    public static synchronized void markVanillaOptionsClicked() {
        // Rewrites the file on every call, even when the flag is already true.
        state().setProperty("vanilla_options_clicked", "true");
        saveProperties(STATE_FILE, state());
    }

    public static synchronized boolean wasCustomButtonClicked() {
        return Boolean.parseBoolean(state().getProperty("custom_options_button_clicked", "false"));
    }

    public static synchronized void markCustomButtonClicked() {
        state().setProperty("custom_options_button_clicked", "true");
        saveProperties(STATE_FILE, state());
    }

    /**
     * Every setting change rewrites the whole settings file.
     */
    public static synchronized void saveSetting(String key, String value) {
        settings().setProperty(key, value);
        saveProperties(SETTINGS_FILE, settings());
    }

    public static synchronized String getSetting(String key, String defaultValue) {
        return settings().getProperty(key, defaultValue);
    }

    public static synchronized boolean getBooleanSetting(String key, boolean defaultValue) {
        return Boolean.parseBoolean(settings().getProperty(key, Boolean.toString(defaultValue)));
    }

    /**
     * Copies options.txt to minecraft-options.txt only when its modified time or size differs from
     * the last successful copy. The markers update only after the copy succeeds, so a failed copy
     * is retried on the next tick.
     */
    public static synchronized void syncMinecraftOptionsFile() {
        try {
            Path source = getGameDirectory().resolve("options.txt");
            // Without options.txt it returns and leaves the markers unchanged.
            if (!Files.isRegularFile(source)) {
                return;
            }

            long modifiedMillis = Files.getLastModifiedTime(source).toMillis();
            long size = Files.size(source);

            if (modifiedMillis == lastOptionsModified && size == lastOptionsSize) {
                return;
            }

            Path target = getOptionsDirectory().resolve("minecraft-options.txt");
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
            lastOptionsModified = modifiedMillis;
            lastOptionsSize = size;
        } catch (IOException exception) {
            System.err.println("[Anti-Null] Could not synchronize Minecraft options.txt");
            exception.printStackTrace();
        }
    }
}
