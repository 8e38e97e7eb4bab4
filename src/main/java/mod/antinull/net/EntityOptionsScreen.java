/*
 * Offers a menu of three mob types, where each button opens EntityDetailOptionsScreen for one
 * fixed id and passes this screen as its parent. Back and Escape from the detail screen therefore
 * land here, and this screen's own close returns to the screen that opened it.
 */
package mod.antinull.net;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class EntityOptionsScreen extends Screen {
    private final Screen parent;

    public EntityOptionsScreen(Screen parent) {
        super(Component.m_237113_("Entity Options"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The 200-wide buttons are centred. The first sits at least 48 from the top so it clears
        // the heading and subtitle, and the rest follow every 25 pixels.
        int x = this.f_96543_ / 2 - 100;
        int y = Math.max(48, this.f_96544_ / 2 - 60);
        int gap = 25;

        // These ids must match the ones EntityDetailOptionsScreen checks for, or the screen falls
        // back to Anti-Null defaults under a different key prefix.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Anti-Null"), button -> Minecraft.m_91087_().m_91152_(new EntityDetailOptionsScreen(this, "antinull")))
                .m_252987_(x, y, 200, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Anti-Steve"), button -> Minecraft.m_91087_().m_91152_(new EntityDetailOptionsScreen(this, "antisteve")))
                .m_252987_(x, y + gap, 200, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Baby Anti-Null"), button -> Minecraft.m_91087_().m_91152_(new EntityDetailOptionsScreen(this, "babyantinull")))
                .m_252987_(x, y + gap * 2, 200, 20)
                .m_253136_());

        // Back gets 5 extra pixels of space so it stands apart from the entity buttons.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> this.m_7379_())
                .m_252987_(x, y + gap * 3 + 5, 200, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280137_(this.f_96547_, "Entity Options", this.f_96543_ / 2, 24, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Choose an entity to edit its attributes", this.f_96543_ / 2, 37, 0xBDBDBD);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Both Back and Escape return to the screen that opened this menu.
     */
    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
