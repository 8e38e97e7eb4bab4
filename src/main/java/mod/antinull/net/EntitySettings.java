/*
 * Holds static getters and setters for the mod's settings, storing each one as a string under a
 * dotted key through OptionsMenuData. Numbers are parsed, checked as finite and clamped on both
 * read and write, so callers always get a value inside the given bounds. Every write raises a
 * shared revision counter. Mobs call applyMobSettings with the last revision they saw and store
 * what it returns, so attributes are only rewritten after some setting has changed.
 */
package mod.antinull.net;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class EntitySettings {
    // Bumped on every save so mobs know when to reapply their settings
    private static volatile long revision = 1L;

    private EntitySettings() {
    }

    public static boolean getBooleanSetting(String key, boolean defaultValue) {
        return OptionsMenuData.getBooleanSetting(key, defaultValue);
    }

    /**
     * This takes the same class lock as the synchronized static setNumberSetting, so the save and
     * the revision bump happen together for both kinds of setting.
     */
    public static void setBooleanSetting(String key, boolean value) {
        synchronized (EntitySettings.class) {
            OptionsMenuData.saveSetting(key, Boolean.toString(value));
            revision++;
        }
    }

    /**
     * The read and write share one lock, so two toggles at once cannot both read the same value
     * and cancel each other out. The nested lock in setBooleanSetting is reentrant.
     */
    public static boolean toggleBooleanSetting(String key, boolean defaultValue) {
        synchronized (EntitySettings.class) {
            boolean value = !getBooleanSetting(key, defaultValue);
            setBooleanSetting(key, value);
            return value;
        }
    }

    /**
     * Unparsable or non-finite text falls back to the default, and the result is clamped either
     * way. For example, with default 500 and bounds 1..1024, "abc" gives 500 and "5000" gives
     * 1024.
     */
    public static double getNumberSetting(String key, double defaultValue, double min, double max) {
        double value;
        try {
            value = Double.parseDouble(OptionsMenuData.getSetting(key, Double.toString(defaultValue)));
        } catch (NumberFormatException exception) {
            value = defaultValue;
        }
        if (!Double.isFinite(value)) {
            value = defaultValue;
        }
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A NaN or infinite value is dropped without a save or a revision bump, so mobs do not reapply
     * anything.
     */
    public static synchronized void setNumberSetting(String key, double value, double min, double max) {
        if (!Double.isFinite(value)) {
            return;
        }
        double safeValue = Math.max(min, Math.min(max, value));
        OptionsMenuData.saveSetting(key, Double.toString(safeValue));
        revision++;
    }

    public static double getEntityNumber(String entityId, String property, double defaultValue, double min, double max) {
        return getNumberSetting("entity." + entityId + "." + property, defaultValue, min, max);
    }

    public static boolean isEntityAiEnabled(String entityId) {
        return getBooleanSetting("entity." + entityId + ".ai_enabled", true);
    }

    /**
     * A missing key counts as enabled, and every feature getter below also defaults to true.
     */
    public static boolean areAttacksEnabled(String entityId) {
        return getBooleanSetting("attack." + entityId + ".enabled", true);
    }

    public static boolean areSpecialAttacksEnabled() {
        return getBooleanSetting("attack.antinull.special", true);
    }

    public static boolean areBabySpawnsEnabled() {
        return getBooleanSetting("attack.antinull.baby_spawns", true);
    }

    public static boolean shouldForceSurvival() {
        return getBooleanSetting("attack.antinull.force_survival", true);
    }

    /**
     * Both the global switch and the per-entity switch must be on.
     */
    public static boolean areParticlesEnabled(String entityId) {
        return getBooleanSetting("particle.enabled", true) && getBooleanSetting("particle." + entityId, true);
    }

    public static boolean areSoundsEnabled(String entityId) {
        return getBooleanSetting("sound.enabled", true) && getBooleanSetting("sound." + entityId, true);
    }

    public static long applyMobSettings(
            Mob mob,
            String entityId,
            double defaultHealth,
            double defaultSpeed,
            double defaultDamage,
            double defaultArmor,
            double defaultArmorToughness,
            double defaultFollowRange,
            long lastAppliedRevision
    ) {
        // The revision is read before any setting. If a save lands during this pass, the returned
        // value is already stale, so the next call applies again and picks up the change.
        long currentRevision = revision;
        if (lastAppliedRevision == currentRevision) {
            return lastAppliedRevision;
        }

        // The keys and bounds here must match the ones the detail screen writes.
        setAttribute(mob, Attributes.f_22276_, getEntityNumber(entityId, "max_health", defaultHealth, 1.0, 1024.0));
        setAttribute(mob, Attributes.f_22279_, getEntityNumber(entityId, "movement_speed", defaultSpeed, 0.01, 2.0));
        setAttribute(mob, Attributes.f_22281_, getEntityNumber(entityId, "attack_damage", defaultDamage, 0.0, 2048.0));
        setAttribute(mob, Attributes.f_22284_, getEntityNumber(entityId, "armor", defaultArmor, 0.0, 100.0));
        setAttribute(mob, Attributes.f_22285_, getEntityNumber(entityId, "armor_toughness", defaultArmorToughness, 0.0, 100.0));
        setAttribute(mob, Attributes.f_22277_, getEntityNumber(entityId, "follow_range", defaultFollowRange, 1.0, 2048.0));

        // After the maximum is lowered, current health is cut down to it so it never sits above
        // the new cap.
        AttributeInstance maxHealth = mob.m_21051_(Attributes.f_22276_);
        if (maxHealth != null && mob.m_21223_() > maxHealth.m_22135_()) {
            mob.m_21153_((float) maxHealth.m_22135_());
        }

        // The negated AI setting is passed, so a disabled AI sends true.
        mob.m_21557_(!isEntityAiEnabled(entityId));
        return currentRevision;
    }

    /**
     * A mob without this attribute is skipped. A value within 0.0001 of the current base is not
     * rewritten, which avoids redundant sets on every change.
     */
    private static void setAttribute(Mob mob, Attribute attribute, double value) {
        AttributeInstance instance = mob.m_21051_(attribute);
        if (instance != null && Math.abs(instance.m_22115_() - value) > 0.0001) {
            instance.m_22100_(value);
        }
    }
}
