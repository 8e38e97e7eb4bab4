/*
 * Shows a list of on/off switches for one category: "sound", "particle", or any other string for
 * the attack switches. Each button reads its boolean through EntitySettings when built and toggles
 * it on click, so every change is saved at once and raises the settings revision. The same
 * categoryTitle mapping gives both the screen title and the drawn heading, so the two always
 * match.
 */
package mod.antinull.net;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class FeatureOptionsScreen extends Screen {
    private final Screen parent;
    /**
     * Chooses the switch set in setup and the heading in render. Any unrecognised value shows the
     * attack switches.
     */
    private final String category;

    public FeatureOptionsScreen(Screen parent, String category) {
        super(Component.m_237113_(categoryTitle(category)));
        this.parent = parent;
        this.category = category;
    }

    @Override
    protected void m_7856_() {
        List<ToggleOption> options = new ArrayList<>();
        switch (category) {
            case "sound" -> {
                // The "enabled" key is the global switch, and EntitySettings.areSoundsEnabled
                // needs both it and the per-entity key to be on.
                options.add(new ToggleOption("All Mod Sounds", "sound.enabled", true));
                options.add(new ToggleOption("Anti-Null Sounds", "sound.antinull", true));
                options.add(new ToggleOption("Anti-Steve Sounds", "sound.antisteve", true));
                options.add(new ToggleOption("Baby Anti-Null Sounds", "sound.babyantinull", true));
            }
            case "particle" -> {
                options.add(new ToggleOption("All Mod Particles", "particle.enabled", true));
                options.add(new ToggleOption("Anti-Null Particles", "particle.antinull", true));
                options.add(new ToggleOption("Anti-Steve Particles", "particle.antisteve", true));
            }
            // These keys are the ones EntitySettings reads for attacks, special attacks, baby
            // spawns and forced survival, so their strings must stay in step.
            default -> {
                options.add(new ToggleOption("Anti-Null Attacks", "attack.antinull.enabled", true));
                options.add(new ToggleOption("Anti-Null Special Attacks", "attack.antinull.special", true));
                options.add(new ToggleOption("Anti-Steve Attacks", "attack.antisteve.enabled", true));
                options.add(new ToggleOption("Baby Anti-Null Attacks", "attack.babyantinull.enabled", true));
                options.add(new ToggleOption("Anti-Null Baby Spawning", "attack.antinull.baby_spawns", true));
                options.add(new ToggleOption("Force Nearby Creative Players to Survival", "attack.antinull.force_survival", true));
            }
        }

        // Buttons are at most 310 wide and keep a 12-pixel margin on each side on narrow screens.
        int buttonWidth = Math.min(310, this.f_96543_ - 24);
        int x = this.f_96543_ / 2 - buttonWidth / 2;
        int rowGap = 25;
        // The block is centred using one extra row of height. With the six attack switches,
        // totalHeight is 175, and y is never above 48.
        int totalHeight = options.size() * rowGap + 25;
        int y = Math.max(48, (this.f_96544_ - totalHeight) / 2);

        // The switches stack 25 pixels apart, and Back is fixed 28 pixels above the bottom edge.
        for (ToggleOption option : options) {
            this.m_142416_(toggleButton(option, x, y, buttonWidth));
            y += rowGap;
        }

        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 28, 200, 20)
                .m_253136_());
    }

    /**
     * The label is built from the value read here, and each click relabels from the value that
     * toggleBooleanSetting returns.
     */
    private Button toggleButton(ToggleOption option, int x, int y, int buttonWidth) {
        boolean initial = EntitySettings.getBooleanSetting(option.key(), option.defaultValue());
        return Button.m_253074_(toggleLabel(option.label(), initial), button -> {
            boolean next = EntitySettings.toggleBooleanSetting(option.key(), option.defaultValue());
            button.m_93666_(toggleLabel(option.label(), next));
        }).m_252987_(x, y, buttonWidth, 20).m_253136_();
    }

    private static Component toggleLabel(String label, boolean enabled) {
        return Component.m_237113_(label + ": " + (enabled ? "ON" : "OFF"));
    }

    private static String categoryTitle(String category) {
        return switch (category) {
            case "sound" -> "Sound Options";
            case "particle" -> "Particle Options";
            default -> "Attack Options";
        };
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280137_(this.f_96547_, categoryTitle(category), this.f_96543_ / 2, 24, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Settings are saved automatically", this.f_96543_ / 2, 37, 0xBDBDBD);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    /**
     * Returns true, as the other option screens here do.
     */
    @Override
    public boolean m_7043_() {
        return true;
    }

    private record ToggleOption(String label, String key, boolean defaultValue) {
    }
}
