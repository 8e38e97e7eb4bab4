/*
 * Checks that settings changed by clicking the mod's options screens reach mobs on their next
 * tick, both those already alive and those spawned later. It also checks that
 * EntitySettings.applyMobSettings rewrites attributes only when the settings revision has moved
 * on. Hurt and death sounds follow a per-mob toggle and a global one. Those settings are static
 * state in EntitySettings, shared by all the tests, which is why the sound test turns its toggles
 * back on at the end.
 */
package mod.antinull.net.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.antinull.net.EntityOptionsScreen;
import mod.antinull.net.EntitySettings;
import mod.antinull.net.FeatureOptionsScreen;
import mod.antinull.net.TestGame;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Settings changed on the mod's screens reach the living mobs; their sounds follow the sound toggles. */
class MobSettingsTest {
    @BeforeAll
    static void load() {
        TestGame.start();
    }

    /**
     * Places an Anti-Steve 10 blocks from where these tests put their player.
     */
    private static AntisteveEntity steve(ServerLevel level) {
        AntisteveEntity steve = AntinullModEntities.ANTISTEVE.get().m_20615_(level);
        steve.m_7678_(10.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        level.m_7967_(steve);
        return steve;
    }

    @Test
    void screenChangesReachLivingAndNewMobsOnTheirNextTick() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = level.addPlayer(0.0D, 0.0D, 0.0D);
        AntisteveEntity steve = steve(level);
        BabyantinullEntity baby = AntinullModEntities.BABYANTINULL.get().m_20615_(level);
        level.m_7967_(baby);
        level.tick();
        assertSame(player, steve.m_5448_());

        // Opening the entity screen through Minecraft runs its init, so its buttons exist for the
        // clicks on Anti-Steve, on "-" and on the button labelled AI: ON.
        Minecraft.m_91087_().m_91152_(new EntityOptionsScreen(null));
        TestGame.click("Anti-Steve");
        TestGame.click("-");
        TestGame.click("AI: ON");
        // Nothing reaches the mobs until this tick. After it the Anti-Steve's maximum and current
        // health both read 15, against the 25 in its own tests, and its AI is off. The baby keeps
        // its 3, so only the chosen mob changed.
        level.tick();
        assertEquals(15.0F, steve.m_21233_());
        assertEquals(15.0F, steve.m_21223_());
        assertTrue(steve.isNoAi());
        assertEquals(3.0F, baby.m_21233_());
        // Ten ticks pass before x is sampled, so motion left over from the chase can run out; the
        // 20 ticks after must then leave x within 0.01.
        for (int tick = 0; tick < 10; tick++) {
            level.tick();
        }
        double x = steve.m_20185_();
        for (int tick = 0; tick < 20; tick++) {
            level.tick();
        }
        assertEquals(x, steve.m_20185_(), 0.01D);

        // Spawned after the change, this one carries the new values after a single tick.
        AntisteveEntity newcomer = steve(level);
        level.tick();
        assertEquals(15.0F, newcomer.m_21233_());
        assertTrue(newcomer.isNoAi());

        // The AI button, now labelled AI: OFF, is clicked, and then Anti-Steve Attacks on the
        // attack feature screen. One tick later the mob has no target and its f_22279_ base is
        // 0.42.
        TestGame.click("AI: OFF");
        Minecraft.m_91087_().m_91152_(new FeatureOptionsScreen(null, "attack"));
        TestGame.click("Anti-Steve Attacks");
        level.tick();
        assertNull(steve.m_5448_());
        assertEquals(0.42D, steve.m_21051_(Attributes.f_22279_).m_22115_(), 1.0E-6D);
    }

    @Test
    void settingsAreReappliedOnlyAfterASave() {
        AntisteveEntity steve = AntinullModEntities.ANTISTEVE.get().m_20615_(new ServerLevel());
        // Given -1, the call returns the current settings revision; 16.0, the third value, is what
        // the f_22281_ base holds after any real application.
        long revision = EntitySettings.applyMobSettings(steve, "antisteve", 25.0D, 0.42D, 16.0D, 6.0D, 6.0D, 48.0D, -1L);
        // A hand-set 99 shows whether the next call rewrites the attribute.
        steve.m_21051_(Attributes.f_22281_).m_22100_(99.0D);
        // Passed the same revision, the call returns it unchanged and leaves the 99 in place.
        assertEquals(revision, EntitySettings.applyMobSettings(steve, "antisteve", 25.0D, 0.42D, 16.0D, 6.0D, 6.0D, 48.0D, revision));
        assertEquals(99.0D, steve.m_21051_(Attributes.f_22281_).m_22115_());

        // Saving any key, here one for a different mob, moves the revision on by exactly one, so
        // the next call applies again and 99 goes back to 16.
        EntitySettings.setBooleanSetting("sound.babyantinull", true);
        long next = EntitySettings.applyMobSettings(steve, "antisteve", 25.0D, 0.42D, 16.0D, 6.0D, 6.0D, 48.0D, revision);
        assertEquals(revision + 1, next);
        assertEquals(16.0D, steve.m_21051_(Attributes.f_22281_).m_22115_());
    }

    @Test
    void hurtAndDeathSoundsFollowTheSoundToggles() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = level.addPlayer(0.0D, 0.0D, 0.0D);
        AntisteveEntity steve = steve(level);
        BabyantinullEntity baby = AntinullModEntities.BABYANTINULL.get().m_20615_(level);
        DamageSource hit = new DamageSource(DamageTypes.key("player_attack"), player, player);
        // The hit makes the level record the generic hurt sound as its first entry; the baby is
        // never added to the level, and only its death sound is asked for.
        steve.m_6469_(hit, 1.0F);
        assertSame(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt")), level.sounds.get(0).sound());
        assertSame(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death")), baby.m_5592_());

        // Turning sound.antisteve off silences only the Anti-Steve; sound.enabled then silences
        // the baby too, and the second hit adds nothing, so the list stays at one.
        EntitySettings.setBooleanSetting("sound.antisteve", false);
        assertNull(steve.m_7975_(hit));
        assertNull(steve.m_5592_());
        EntitySettings.setBooleanSetting("sound.enabled", false);
        assertNull(baby.m_7975_(hit));
        assertNull(baby.m_5592_());
        steve.m_6469_(hit, 1.0F);
        assertEquals(1, level.sounds.size());
        // Both toggles are switched back on because they live in EntitySettings and would
        // otherwise carry into other tests.
        EntitySettings.setBooleanSetting("sound.enabled", true);
        EntitySettings.setBooleanSetting("sound.antisteve", true);
    }
}
