/*
 * Shows and edits the numeric attributes and the AI switch of one mob type chosen by an id string.
 * The constructor picks a display name and a set of defaults from that id. Setup then builds one
 * row of "-", value and "+" buttons per attribute, plus AI, reset and back buttons. Every read and
 * write goes through EntitySettings under keys of the form "entity.<id>.<property>", so a change
 * is stored as soon as it is clicked. Reset writes all defaults and then reopens the screen,
 * because the buttons only read their values when they are built.
 */
package mod.antinull.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class EntityDetailOptionsScreen extends Screen {
    /**
     * Screen restored by close and Back, and handed on when reset reopens this screen.
     */
    private final Screen parent;
    /**
     * Used to build every settings key, so it must match the id the mob side passes to
     * EntitySettings.
     */
    private final String entityId;
    private final String displayName;
    private final Defaults defaults;

    /**
     * Title, name and defaults are fixed here; the buttons are only made later in setup, where the
     * screen size is known.
     */
    public EntityDetailOptionsScreen(Screen parent, String entityId) {
        super(Component.m_237113_("Entity Settings"));
        this.parent = parent;
        this.entityId = entityId;

        // Any id other than the two named here gets the Anti-Null name and defaults, but its keys
        // still use the id as given. The Damage Taken row also appears only for exactly
        // "antinull".
        switch (entityId) {
            case "antisteve" -> {
                this.displayName = "Anti-Steve";
                this.defaults = new Defaults(25.0, 0.42, 16.0, 6.0, 6.0, 48.0);
            }
            case "babyantinull" -> {
                this.displayName = "Baby Anti-Null";
                this.defaults = new Defaults(3.0, 0.65, 1.0, 0.0, 0.0, 48.0);
            }
            default -> {
                this.displayName = "Anti-Null";
                this.defaults = new Defaults(500.0, 0.20, 8.0, 8.0, 4.0, 258.0);
            }
        }
    }

    @Override
    protected void m_7856_() {
        List<NumericOption> options = new ArrayList<>();
        // The health step scales with the default: Baby Anti-Null (3.0) moves by 1, while
        // Anti-Steve (25.0) and Anti-Null (500.0) move by 10.
        options.add(new NumericOption("Max Health", "max_health", defaults.health(), defaults.health() < 20.0 ? 1.0 : 10.0, 1.0, 1024.0, false));
        options.add(new NumericOption("Movement Speed", "movement_speed", defaults.speed(), 0.05, 0.01, 2.0, false));
        options.add(new NumericOption("Melee Damage", "attack_damage", defaults.damage(), 1.0, 0.0, 2048.0, false));
        options.add(new NumericOption("Armor", "armor", defaults.armor(), 1.0, 0.0, 100.0, false));
        options.add(new NumericOption("Armor Toughness", "armor_toughness", defaults.toughness(), 1.0, 0.0, 100.0, false));
        options.add(new NumericOption("Follow Range", "follow_range", defaults.followRange(), 4.0, 1.0, 2048.0, false));

        // This row is the only one marked as a percent, which switches both its key (see
        // optionKey) and its label format.
        if ("antinull".equals(entityId)) {
            options.add(new NumericOption("Damage Taken", "damage_taken_multiplier", 0.50, 0.05, 0.0, 1.0, true));
        }

        // Rows start under the two header lines, drawn at 24 and 36, and sit 21 apart. With seven
        // Anti-Null rows the last row starts at 168, and the AI button below it starts at 191.
        int y = 42;
        int rowHeight = 21;
        for (NumericOption option : options) {
            addNumericRow(option, y);
            y += rowHeight;
        }

        // The label reads the stored AI flag once, when the button is built. The click then flips
        // it under the class lock and relabels from the returned value, so it needs no second
        // read.
        this.m_142416_(Button.m_253074_(Component.m_237113_("AI: " + onOff(EntitySettings.isEntityAiEnabled(entityId))), button -> {
            boolean newValue = EntitySettings.toggleBooleanSetting("entity." + entityId + ".ai_enabled", true);
            button.m_93666_(Component.m_237113_("AI: " + onOff(newValue)));
        }).m_252987_(this.f_96543_ / 2 - 102, y + 2, 204, 20).m_253136_());

        int bottomY = this.f_96544_ - 28;
        this.m_142416_(Button.m_253074_(Component.m_237113_("Reset Entity"), button -> resetValues())
                .m_252987_(this.f_96543_ / 2 - 102, bottomY, 100, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 + 2, bottomY, 100, 20)
                .m_253136_());
    }

    /**
     * The row is 212 wide and centred: "-" spans rowX to rowX+27, the value spans rowX+30 to
     * rowX+182, and "+" spans rowX+185 to rowX+212. The value button is built first so the "-" and
     * "+" handlers can relabel it, and it is added between them so the widgets are registered left
     * to right.
     */
    private void addNumericRow(NumericOption option, int y) {
        int rowX = this.f_96543_ / 2 - 106;
        // A click on the value writes the default back and shows it at once, without reading the
        // store again.
        Button valueButton = Button.m_253074_(Component.m_237113_(valueLabel(option, currentValue(option))), button -> {
            saveValue(option, option.defaultValue());
            button.m_93666_(Component.m_237113_(valueLabel(option, option.defaultValue())));
        }).m_252987_(rowX + 30, y, 152, 20).m_253136_();
        valueButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Click this value to restore its default")));

        // The step is taken from the stored value, not from the label. For example, at speed 0.20
        // the result is 0.15, and at 0.01 it would be -0.04, which is clamped up to the 0.01
        // minimum.
        this.m_142416_(Button.m_253074_(Component.m_237113_("-"), button -> {
            double value = currentValue(option);
            value = clamp(value - option.step(), option.min(), option.max());
            saveValue(option, value);
            updateValueButtonMessage(valueButton, option, value);
        }).m_252987_(rowX, y, 27, 20).m_253136_());

        this.m_142416_(valueButton);

        this.m_142416_(Button.m_253074_(Component.m_237113_("+"), button -> {
            double value = currentValue(option);
            value = clamp(value + option.step(), option.min(), option.max());
            saveValue(option, value);
            updateValueButtonMessage(valueButton, option, value);
        }).m_252987_(rowX + 185, y, 27, 20).m_253136_());
    }

    /**
     * The percent row keeps a fixed key that does not depend on entityId.
     */
    private String optionKey(NumericOption option) {
        // The damage-taken multiplier only exists for Anti-Null and always uses its key
        if (option.percent()) {
            return "entity.antinull.damage_taken_multiplier";
        }
        return "entity." + entityId + "." + option.property();
    }

    /**
     * A stored value outside min..max, or one that does not parse, comes back clamped or as the
     * default, so the label never shows an out-of-range number.
     */
    private double currentValue(NumericOption option) {
        return EntitySettings.getNumberSetting(optionKey(option), option.defaultValue(), option.min(), option.max());
    }

    /**
     * The same bounds are passed again, so the store clamps even when a caller skips clamp().
     */
    private void saveValue(NumericOption option, double value) {
        EntitySettings.setNumberSetting(optionKey(option), value, option.min(), option.max());
    }

    private void updateValueButtonMessage(Button button, NumericOption option, double value) {
        button.m_93666_(Component.m_237113_(valueLabel(option, value)));
    }

    /**
     * Percent values are scaled and rounded (0.5 becomes "Damage Taken: 50%"), fractional steps
     * get two decimals (speed 0.42 becomes "0.42"), and whole steps get none (health 500 becomes
     * "500").
     */
    private String valueLabel(NumericOption option, double value) {
        if (option.percent()) {
            return option.label() + ": " + Math.round(value * 100.0) + "%";
        }
        if (option.step() < 1.0) {
            return option.label() + ": " + String.format(Locale.ROOT, "%.2f", value);
        }
        return option.label() + ": " + String.format(Locale.ROOT, "%.0f", value);
    }

    /**
     * These bounds repeat the ones in the option list and in EntitySettings.applyMobSettings, so
     * all three places must change together. Each write raises the settings revision, so live mobs
     * take the defaults on their next apply.
     */
    private void resetValues() {
        EntitySettings.setNumberSetting("entity." + entityId + ".max_health", defaults.health(), 1.0, 1024.0);
        EntitySettings.setNumberSetting("entity." + entityId + ".movement_speed", defaults.speed(), 0.01, 2.0);
        EntitySettings.setNumberSetting("entity." + entityId + ".attack_damage", defaults.damage(), 0.0, 2048.0);
        EntitySettings.setNumberSetting("entity." + entityId + ".armor", defaults.armor(), 0.0, 100.0);
        EntitySettings.setNumberSetting("entity." + entityId + ".armor_toughness", defaults.toughness(), 0.0, 100.0);
        EntitySettings.setNumberSetting("entity." + entityId + ".follow_range", defaults.followRange(), 1.0, 2048.0);
        EntitySettings.setBooleanSetting("entity." + entityId + ".ai_enabled", true);
        if ("antinull".equals(entityId)) {
            EntitySettings.setNumberSetting("entity.antinull.damage_taken_multiplier", 0.50, 0.0, 1.0);
        }
        // Reopen the screen so every button shows the restored values
        Minecraft.m_91087_().m_91152_(new EntityDetailOptionsScreen(parent, entityId));
    }

    /**
     * Clamps into [min, max]; when value is below min, min wins.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    /**
     * The background is drawn first, then the name and the hint line, and then super draws the
     * buttons on top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280137_(this.f_96547_, displayName + " Settings", this.f_96543_ / 2, 24, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "- / + change a value; click the value to reset it", this.f_96543_ / 2, 36, 0xBDBDBD);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Back calls this too, so Escape and Back both return to the parent.
     */
    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    /**
     * The constructor's positional order (health, speed, damage, armor, toughness, follow range)
     * must match these components.
     */
    private record Defaults(double health, double speed, double damage, double armor, double toughness, double followRange) {
    }

    /**
     * Step, min and max drive both clamping and label format; percent also selects the fixed
     * multiplier key.
     */
    private record NumericOption(String label, String property, double defaultValue, double step, double min, double max, boolean percent) {
    }
}
