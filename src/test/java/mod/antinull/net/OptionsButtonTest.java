/*
 * Checks where the mod's square button goes on the Options screen and what clicking it does. Next
 * to Sounds, the gap equals how far the skin-customization button ends before Sounds begins, if
 * that is 0 to 40, else ten; the button matches the Sounds button's height. Without Sounds it
 * falls back to 165 right of the screen's horizontal centre and 24 below 40. Layout builds Options
 * screens holding only those buttons at chosen spots, so each case can be measured.
 */
package mod.antinull.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's button on the vanilla Options screen. */
class OptionsButtonTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void theButtonIsASquareRightOfSoundsDrawnFromItsTextureAndOpensTheMenu() {
        MC.m_91152_(new OptionsScreen(new TitleScreen(), MC.f_91066_));
        AbstractWidget sounds = TestGame.widget("options.sounds");
        // On the real screen the button is 20 square and 160 right of the left edge of Sounds.
        assertEquals(List.of(sounds.m_252754_() + 160, sounds.m_252907_(), 20, 20), box(TestGame.widget("Anti-Null Options")));
        // The whole 64x64 texture is drawn scaled into the 20x20 box at the button's position.
        assertTrue(MC.frame(0, 0).calls.contains("blit antinull:textures/screens/options_button.png at 378,82 size 20x20 from 0,0 64x64 of 64x64"));

        TestGame.click("Anti-Null Options");
        assertInstanceOf(OptionsMain.OptionsMainScreen.class, MC.screen);
        // Clicking records custom_options_button_clicked, the same flag that ends the first-run
        // outline.
        assertEquals("true", TestGame.stored("options-state.properties").getProperty("custom_options_button_clicked"));
    }

    @Test
    void theGapIsMeasuredUpTo40ElseTenAndWithoutSoundsTheButtonTakesItsFallbackPlace() {
        // Sounds spans 200..300 at y 60, 24 high; the skin button ends where given.
        assertEquals(List.of(304, 60, 24, 24), placed(new Layout(196, true)));
        // With the skin button ending at 160, the gap is 200 - 160 = 40, the largest kept as is,
        // so x = 300 + 40.
        assertEquals(List.of(340, 60, 24, 24), placed(new Layout(160, true)));
        // A gap of 50 is above 40, so ten is used: x = 300 + 10.
        assertEquals(List.of(310, 60, 24, 24), placed(new Layout(150, true)));
        // The skin button ends 10 past the start of Sounds, a gap of -10, which is also replaced
        // by ten.
        assertEquals(List.of(310, 60, 24, 24), placed(new Layout(210, true)));
        // 427 x 240: x = 213 + 165, y = 40 + 24
        assertEquals(List.of(378, 64, 20, 20), placed(new Layout(196, false)));
    }

    private static List<Integer> placed(Screen screen) {
        MC.m_91152_(screen);
        return box(TestGame.widget("Anti-Null Options"));
    }

    private static List<Integer> box(AbstractWidget widget) {
        return List.of(widget.m_252754_(), widget.m_252907_(), widget.m_5711_(), widget.m_93694_());
    }

    /** An Options screen of another layout: the skin button (American spelling) ending at skinRight, Sounds or not. */
    private static final class Layout extends OptionsScreen {
        /**
         * The skin button is placed 100 wide from skinRight - 100, so its right edge lands here.
         */
        private final int skinRight;
        private final boolean sounds;

        Layout(int skinRight, boolean sounds) {
            super(null, MC.f_91066_);
            this.skinRight = skinRight;
            this.sounds = sounds;
        }

        @Override
        protected void m_7856_() {
            m_142416_(Button.m_253074_(Component.m_237115_("options.skinCustomization"), button -> {
            }).m_252987_(skinRight - 100, 60, 100, 20).m_253136_());
            if (sounds) {
                m_142416_(Button.m_253074_(Component.m_237115_("options.sounds"), button -> {
                }).m_252987_(200, 60, 100, 24).m_253136_());
            }
        }
    }
}
