/*
 * Drives the mod's options menu by clicks and key presses as a player would. A settings file
 * seeded before the mod loads holds plain, unreadable and out-of-range values that the screens
 * must show kept, defaulted or clamped. The menu opened in setup is held in a static field and
 * reused as a screen returned to. Tests that need a fresh fade-in open a new menu from a new
 * Options screen. Input is refused during a fade, so tests either check that refusal or sleep past
 * it.
 */
package mod.antinull.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Anti-Null menu and the screens under it, opened from the Options screen as a player does. */
class OptionsMenuTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Sleep used to get past a fade; the tests wait in real time, not ticks, before clicking
     * again.
     */
    private static final long FADE_MS = 1700L;
    private static Screen options;
    private static Screen menu;

    @BeforeAll
    static void openTheMenu() throws Exception {
        Path folder = Files.createDirectories(TestGame.newGameDir().resolve("antinull/options"));
        // Left by an earlier run, before this one reads anything.
        Files.writeString(folder.resolve("settings.properties"), """
                entity.antisteve.max_health=40.0
                entity.antisteve.movement_speed=fast
                entity.antisteve.attack_damage=NaN
                entity.antisteve.armor=-Infinity
                entity.antisteve.armor_toughness=-3
                entity.antisteve.follow_range=1e9
                entity.antisteve.ai_enabled=false
                sound.antinull=false
                """);
        ModLoader.load();
        MC.m_91152_(new OptionsScreen(new TitleScreen(), MC.f_91066_));
        // Kept so the escape test can check that the menu returns to this very Options screen.
        options = MC.screen;
        TestGame.click("Anti-Null Options");
        // Child screens' Back buttons and escape are checked against this instance with
        // assertSame.
        menu = MC.screen;
    }

    /** The menu shown again, as on return from a child screen: it has played its fade-in, so it needs none. */
    private static void showMenu() {
        MC.m_91152_(menu);
    }

    @Test
    void inputIsRefusedWhileTheMenuFadesInOrOut() {
        // A new menu opened from a new Options screen is still in its fade-in, so input must be
        // refused.
        MC.m_91152_(new OptionsScreen(new TitleScreen(), MC.f_91066_));
        TestGame.click("Anti-Null Options");
        assertRefused();
        showMenu();
        // Escape starts the fade-out, and the same refusals must hold during it.
        MC.key(256);
        assertRefused();
    }

    private static void assertRefused() {
        Screen screen = MC.screen;
        AbstractWidget sound = TestGame.widget("Sound Options");
        // Forge's post returns true when the event is cancelled, so the click is stopped before
        // the screen handles it.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, sound.m_252754_() + 1, sound.m_252907_() + 1, 0)));
        // Called directly with a click and with key 65, the screen's handlers also return true, so
        // the input counts as consumed.
        assertTrue(screen.m_6375_(sound.m_252754_() + 1, sound.m_252907_() + 1, 0));
        assertTrue(screen.m_7933_(65, 0, 0));
        // A real click on Sound Options must leave the same screen showing.
        TestGame.click("Sound Options");
        assertSame(screen, MC.screen);
    }

    @Test
    void afterItsFadeInTheMenuButtonsOpenTheirScreensAndTheMenuComesBackAtOnce() throws Exception {
        MC.m_91152_(new OptionsScreen(new TitleScreen(), MC.f_91066_));
        TestGame.click("Anti-Null Options");
        Screen opened = MC.screen;
        // Once the fade-in has run, each button opens its screen, and Back returns to this same
        // menu instance.
        Thread.sleep(FADE_MS);
        for (String name : List.of("Sound Options", "Attack Options", "Particle Options", "Entity Options")) {
            TestGame.click(name);
            assertEquals(name, MC.screen.getTitle().getString());
            TestGame.click("Back");
            assertSame(opened, MC.screen);
        }
        List<String> calls = MC.frame(0, 0).calls;
        // A fill covering the whole 427x240 screen would be a fade overlay; none is drawn once the
        // menu returns from its child screens.
        assertFalse(calls.stream().anyMatch(call -> call.startsWith("fill 0,0 to 427,240")), "no fade overlay");
        List<String> title = calls.stream().filter(call -> call.startsWith("text \"Antinull Mod Menu 2.2.0\"")).toList();
        // The title is drawn twice: the second call carries the colour, and the first, one pixel
        // right and down, carries that RGB inverted with top byte FF; e.g. colour 80FF0000 expects
        // FF00FFFF.
        int colour = Integer.parseUnsignedInt(title.get(1).substring(title.get(1).length() - 8), 16);
        assertEquals(List.of("text \"Antinull Mod Menu 2.2.0\" at 145,25 colour %08X".formatted(0xFF000000 | ~colour & 0xFFFFFF),
                "text \"Antinull Mod Menu 2.2.0\" at 144,24 colour %08X".formatted(colour)), title);

        // Check Updates must open exactly one address, an HTTPS one matching the pattern, through
        // the opener returned by Util.m_137581_().
        TestGame.click("Check Updates");
        assertEquals(1, Util.m_137581_().opened.size());
        assertTrue(Util.m_137581_().opened.get(0).matches("https://.*/antinull/files/all"));
    }

    @Test
    void escapeFadesOutThenATickBringsBackTheOptionsScreen() throws Exception {
        showMenu();
        MC.key(256);
        // The first tick after escape still shows the menu, because its fade-out is under way.
        MC.tick();
        assertSame(menu, MC.screen);
        Thread.sleep(FADE_MS);
        MC.tick();
        // After the fade, the next tick swaps back to the Options screen stored in setup.
        assertSame(options, MC.screen);
        // widget throws if the mod's button is missing, so this confirms the Options screen is
        // shown again with its widgets.
        TestGame.widget("Anti-Null Options");
    }

    @Test
    void toggleScreensShowTheStoredStatesAndSaveEachFlip() {
        // Each row holds the screen button, the stored key that its first toggle flips, then the
        // expected labels; Anti-Null Sounds shows OFF because setup stored sound.antinull=false.
        String[][] screens = {
                {"Sound Options", "sound.enabled", "All Mod Sounds: ON", "Anti-Null Sounds: OFF", "Anti-Steve Sounds: ON", "Baby Anti-Null Sounds: ON"},
                {"Attack Options", "attack.antinull.enabled", "Anti-Null Attacks: ON", "Anti-Null Special Attacks: ON", "Anti-Steve Attacks: ON",
                        "Baby Anti-Null Attacks: ON", "Anti-Null Baby Spawning: ON", "Force Nearby Creative Players to Survival: ON"},
                {"Particle Options", "particle.enabled", "All Mod Particles: ON", "Anti-Null Particles: ON", "Anti-Steve Particles: ON"}};
        for (String[] screen : screens) {
            showMenu();
            TestGame.click(screen[0]);
            // Expected labels are the row's entries from index 2 on, followed by Back.
            List<String> labels = new ArrayList<>(List.of(screen).subList(2, screen.length));
            labels.add("Back");
            assertEquals(labels, TestGame.labels());
            // The first toggle turns from ON to OFF and is saved at once as "false" under the
            // row's key.
            TestGame.click(screen[2]);
            assertEquals(screen[2].replace("ON", "OFF"), TestGame.labels().get(0));
            assertEquals("false", TestGame.stored("settings.properties").getProperty(screen[1]));
            TestGame.click("Back");
            assertSame(menu, MC.screen);
            TestGame.click(screen[0]);
            // Reopened from the menu, the toggle still shows OFF, read back from what was saved.
            assertEquals(screen[2].replace("ON", "OFF"), TestGame.labels().get(0));
            // Escape on a toggle screen returns to the menu instance at once.
            MC.key(256);
            assertSame(menu, MC.screen);
        }
    }

    @Test
    void entityScreensStepClampRestoreToggleAiResetAndGoBack() {
        showMenu();
        TestGame.click("Entity Options");
        assertEquals(List.of("Anti-Null", "Anti-Steve", "Baby Anti-Null", "Back"), TestGame.labels());
        Screen list = MC.screen;
        TestGame.click("Baby Anti-Null");
        assertEquals("- Max Health: 3 + - Movement Speed: 0.65 + - Melee Damage: 1 + - Armor: 0 + - Armor Toughness: 0 + "
                + "- Follow Range: 48 + AI: ON Reset Entity Back", String.join(" ", TestGame.labels()));
        // Three minus clicks from 3 end at 1, not 0, as the lower bound holds the value there.
        step("Max Health", -1, 3);
        step("Armor", 1, 1);
        TestGame.click("AI");
        assertEquals(List.of("Max Health: 1", "Armor: 1", "AI: OFF"), List.of(label("Max Health"), label("Armor"), label("AI")));
        // Every change is saved at once; stored adds the "entity." prefix to each key.
        assertEquals(List.of("1.0", "1.0", "false"), stored("babyantinull.max_health", "babyantinull.armor", "babyantinull.ai_enabled"));

        Screen edited = MC.screen;
        // Reset Entity shows a new screen instance with the defaults and writes those defaults
        // back to the file.
        TestGame.click("Reset Entity");
        assertNotSame(edited, MC.screen);
        assertEquals(List.of("Max Health: 3", "Armor: 0", "AI: ON"), List.of(label("Max Health"), label("Armor"), label("AI")));
        assertEquals(List.of("3.0", "0.0", "true"), stored("babyantinull.max_health", "babyantinull.armor", "babyantinull.ai_enabled"));
        TestGame.click("Back");
        // Back returns to the same entity list instance, not a new one.
        assertSame(list, MC.screen);

        TestGame.click("Anti-Null");
        // Eleven plus clicks from 50% stop at 100%; the label shows a percent while the file holds
        // the multiplier 1.0.
        step("Damage Taken", 1, 11);
        assertEquals(List.of("Damage Taken: 100%", "1.0"), List.of(label("Damage Taken"), stored("antinull.damage_taken_multiplier").get(0)));
        // Clicking the row's label itself, not its minus or plus buttons, brings the value back to
        // 50%, saved as 0.5.
        TestGame.click("Damage Taken");
        assertEquals(List.of("Damage Taken: 50%", "0.5"), List.of(label("Damage Taken"), stored("antinull.damage_taken_multiplier").get(0)));
        // Escape on an entity screen goes straight back to the list.
        MC.key(256);
        assertSame(list, MC.screen);
    }

    @Test
    void valuesShowWholePercentsTwoDecimalsOrWholeNumbersByTheirStep() {
        showMenu();
        TestGame.click("Entity Options");
        TestGame.click("Anti-Null");
        // Damage Taken shows a whole percent, Movement Speed two decimals and the other two whole
        // numbers.
        assertEquals(List.of("Damage Taken: 50%", "Movement Speed: 0.20", "Max Health: 500", "Follow Range: 258"),
                List.of(label("Damage Taken"), label("Movement Speed"), label("Max Health"), label("Follow Range")));
    }

    @Test
    void settingsLeftByAnEarlierRunAreReadBackDefaultedOrClamped() {
        showMenu();
        TestGame.click("Entity Options");
        TestGame.click("Anti-Steve");
        // From the seeded file: 40 is kept; "fast", NaN and -Infinity fall back to 0.42, 16 and 6;
        // -3 is clamped up to 0; 1e9 is clamped down to 2048; false turns AI off.
        assertEquals(List.of("Max Health: 40", "Movement Speed: 0.42", "Melee Damage: 16", "Armor: 6", "Armor Toughness: 0", "Follow Range: 2048", "AI: OFF"),
                TestGame.labels().stream().filter(label -> label.contains(": ")).toList());
    }

    /** Clicks the "-" (sign -1) or "+" (sign 1) of a value's row. */
    private static void step(String row, int sign, int times) {
        AbstractWidget value = TestGame.widget(row);
        for (int i = 0; i < times; i++) {
            // Minus is hit 16 left of the row widget's left edge and plus 168 right of it, both 10
            // below its top.
            MC.click(value.m_252754_() + (sign < 0 ? -16 : 168), value.m_252907_() + 10);
        }
    }

    private static String label(String row) {
        return TestGame.widget(row).m_6035_().getString();
    }

    private static List<String> stored(String... keys) {
        // Reads the file again for each key, so every value is what is saved on disk at this
        // moment.
        return List.of(keys).stream().map(key -> TestGame.stored("settings.properties").getProperty("entity." + key)).toList();
    }
}
