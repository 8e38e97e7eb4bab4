package mod.antinull.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.fml.ModLoader;

/** Test helper: a game folder of the test's own, the mod loaded, and a click as the player gives it. */
public final class TestGame {
    private TestGame() {
    }

    /** Points the game folder at a new temporary folder. */
    public static Path newGameDir() {
        try {
            Path gameDir = Files.createTempDirectory("antinull-game");
            // stored() reads this property, so each call moves later reads to the new folder.
            System.setProperty("minecraft.gameDir", gameDir.toString());
            return gameDir;
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** A new game folder, then the mod loaded (once per test JVM: each test class gets its own). */
    public static Path start() {
        Path gameDir = newGameDir();
        ModLoader.load();
        return gameDir;
    }

    /** The widget on the current screen whose label starts with the text. */
    public static AbstractWidget widget(String label) {
        // The first label with this prefix wins. "Armor" finds "Armor: 0" only because it comes
        // before "Armor Toughness", so child order matters.
        return Minecraft.m_91087_().screen.m_6702_().stream()
                .filter(child -> child instanceof AbstractWidget widget && widget.m_6035_().getString().startsWith(label))
                .map(AbstractWidget.class::cast).findFirst()
                .orElseThrow(() -> new AssertionError("No widget " + label + " on " + Minecraft.m_91087_().screen));
    }

    /** A left click at the centre of the widget on the current screen. */
    public static void click(String label) {
        AbstractWidget widget = widget(label);
        // Halves are taken as doubles, so a widget of odd width is clicked at a half pixel.
        Minecraft.m_91087_().click(widget.m_252754_() + widget.m_5711_() / 2.0D, widget.m_252907_() + widget.m_93694_() / 2.0D);
    }

    /** The labels of the widgets on the current screen, in order. */
    public static List<String> labels() {
        return Minecraft.m_91087_().screen.m_6702_().stream().filter(AbstractWidget.class::isInstance)
                .map(child -> ((AbstractWidget) child).m_6035_().getString()).toList();
    }

    /** A properties file the mod keeps in antinull/options of the game folder. */
    public static Properties stored(String file) {
        Properties properties = new Properties();
        // The file is read fresh on each call. A missing file throws UncheckedIOException, not an
        // empty result.
        try (InputStream input = Files.newInputStream(Path.of(System.getProperty("minecraft.gameDir"), "antinull", "options", file))) {
            properties.load(input);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return properties;
    }
}
