/*
 * Checks two things the mod keeps in a fresh game folder. On the title screen it outlines the
 * Options button until that is clicked, then outlines its own button on the Options screen in a
 * second colour. Each click is recorded in options-state.properties, and once both are recorded no
 * outline is drawn. On a client tick options.txt is copied into antinull/options when its
 * modification time or size has changed; the steps below change one at a time.
 */
package mod.antinull.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What the mod keeps in a new game folder: the first-run highlights and the options.txt mirror. */
class FirstRunTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static Path game;

    @BeforeAll
    static void start() {
        game = TestGame.start();
    }

    @Test
    void outlinesLeadToTheOptionsButtonThenToTheModsButtonUntilEachIsClicked() {
        MC.m_91152_(new TitleScreen());
        assertEquals(outline(TestGame.widget("menu.options"), "FFC857"), fills());
        TestGame.click("menu.options");
        assertEquals("true", TestGame.stored("options-state.properties").getProperty("vanilla_options_clicked"));
        // The click opened the Options screen, and the outline has moved to the mod's button
        // there.
        assertEquals(outline(TestGame.widget("Anti-Null Options"), "64E8FF"), fills());
        TestGame.click("Anti-Null Options");

        MC.m_91152_(new TitleScreen());
        // With both clicks stored, neither the title screen nor the Options screen draws any fill.
        assertEquals(List.of(), fills());
        TestGame.click("menu.options");
        assertEquals(List.of(), fills());
        assertEquals("true", TestGame.stored("options-state.properties").getProperty("custom_options_button_clicked"));
    }

    @Test
    void eachTickCopiesOptionsTxtWhenItsTimeOrSizeChanged() throws IOException {
        Path source = game.resolve("options.txt");
        Path copy = game.resolve("antinull/options/minecraft-options.txt");
        Files.writeString(source, "fov:70\n");
        MC.tick();
        assertEquals("fov:70\n", Files.readString(copy));
        // The copy is overwritten by hand while options.txt is unchanged, so "kept" surviving the
        // tick shows nothing is copied without a change.
        Files.writeString(copy, "kept");
        MC.tick();
        assertEquals("kept", Files.readString(copy));
        FileTime time = Files.getLastModifiedTime(source);
        Files.writeString(source, "fov:90\n");
        // "fov:90\n" has the same length as "fov:70\n", and the time is moved a minute back, so
        // only the modification time differs.
        Files.setLastModifiedTime(source, FileTime.fromMillis(time.toMillis() - 60000));
        MC.tick();
        assertEquals("fov:90\n", Files.readString(copy));
        Files.writeString(source, "fov:110\n");
        // The time is set to the same earlier value, but the text is one character longer, so only
        // the size differs.
        Files.setLastModifiedTime(source, FileTime.fromMillis(time.toMillis() - 60000));
        MC.tick();
        assertEquals("fov:110\n", Files.readString(copy));
    }

    /** The fills of a frame, without their alpha. */
    private static List<String> fills() {
        // The regex drops the two characters after "colour ", so "colour 80FFC857" becomes "colour
        // FFC857".
        return MC.frame(0, 0).calls.stream().filter(call -> call.startsWith("fill")).map(call -> call.replaceAll("colour ..", "colour ")).toList();
    }

    /** Four 2-pixel bars, 3 pixels outside the widget. */
    private static List<String> outline(AbstractWidget widget, String rgb) {
        // For a widget with left edge 10, top 20, width 100 and height 20, the bars are 7,17 to
        // 113,19; 7,41 to 113,43; 7,17 to 9,43; and 111,17 to 113,43.
        int left = widget.m_252754_() - 3;
        int top = widget.m_252907_() - 3;
        int right = widget.m_252754_() + widget.m_5711_() + 3;
        int bottom = widget.m_252907_() + widget.m_93694_() + 3;
        String fill = "fill %d,%d to %d,%d colour " + rgb;
        return List.of(fill.formatted(left, top, right, top + 2), fill.formatted(left, bottom - 2, right, bottom),
                fill.formatted(left, top, left + 2, bottom), fill.formatted(right - 2, top, right, bottom));
    }
}
