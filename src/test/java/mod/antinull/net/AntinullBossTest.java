/*
 * Drives whole boss fights tick by tick through BossFight and checks what players and the level
 * see. The cases cover the intro freeze, damage rules, phase changes with their bar, speed and
 * summons, the attacks in each phase, baby spawns and healing, the death sequence, settings
 * switches, reloading and the model's pose. Cases that must not be disturbed switch settings off
 * with BossFight.off in try-with-resources blocks. Several raise the player's health with
 * sturdyPlayer so that long runs do not end early. Many tick counts are exact, so a change to a
 * boss timer means updating the numbers traced here.
 */
package mod.antinull.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.antinull.net.client.renderer.AntinullRenderer;
import mod.antinull.net.entity.AntinullEntity;
import mod.antinull.net.entity.AntisteveEntity;
import mod.antinull.net.entity.BabyantinullEntity;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The boss fight, each case on the boss as the mod registers it, in a seeded stand-in level. */
class AntinullBossTest {
    /**
     * After one tick only the nearby player is frozen, and the one at x = 40 is left alone. Ticks
     * 2 to 60 each begin with a refused 20-point hit, making 60 ticks in all. After them the flags
     * are gone, the player's health is still 20, no entity was added, and the next hit lands.
     */
    @Test
    void theIntroFreezesNearbyPlayersAndShieldsTheBossFor60Ticks() {
        BossFight fight = new BossFight(8.0D);
        ServerPlayer far = fight.level.addPlayer(40.0D, 0.0D, 0.0D);
        // Counted before the first tick, so the size check at the end proves the intro left no
        // entity behind.
        int entities = fight.level.getEntities().size();
        fight.ticks(1);
        assertTrue(fight.player.isInvulnerable() && fight.player.isNoGravity());
        assertFalse(far.isInvulnerable() || far.isNoGravity());
        // Facing west, toward the boss, give or take the 18-degree shake.
        assertEquals(90.0F, fight.player.m_146908_(), 18.0F);
        // Each hit is tried before its tick runs, so the hit on loop tick 60 still meets the
        // shield, and the one after the loop is the first on tick 61.
        for (int tick = 2; tick <= 60; tick++) {
            assertFalse(fight.hit(20.0F), "tick " + tick);
            fight.ticks(1);
        }
        assertFalse(fight.player.isInvulnerable() || fight.player.isNoGravity());
        assertEquals(20.0F, fight.player.m_21223_());
        assertEquals(entities, fight.level.getEntities().size());
        assertTrue(fight.hit(20.0F));
    }

    /**
     * A player moved to x = 40 at tick 10 and a main player removed with m_146870_ are both
     * unfrozen by tick 60. A boss removed at tick 10 frees its player on the very next tick.
     */
    @Test
    void playersWhoLeaveTheIntroOrOutlastItsBossGetTheirFlagsBack() {
        BossFight fight = new BossFight(8.0D);
        ServerPlayer leaving = fight.level.addPlayer(8.0D, 0.0D, 4.0D);
        fight.ticks(10);
        leaving.m_6021_(40.0D, 0.0D, 0.0D);
        fight.player.m_146870_();
        fight.ticks(50);
        for (ServerPlayer player : List.of(leaving, fight.player)) {
            assertFalse(player.isInvulnerable() || player.isNoGravity());
        }
        // This second fight checks after one tick, far short of 60, so the flags must be dropped
        // when the boss goes, not when the intro timer ends.
        BossFight removed = new BossFight(8.0D).ticks(10);
        removed.boss.m_146870_();
        removed.ticks(1);
        assertFalse(removed.player.isInvulnerable() || removed.player.isNoGravity());
    }

    /**
     * 400 × 0.5 = 200 takes the boss from 500 to 300 and into phase 2. The test then waits, up to
     * 400 ticks, for a particle of type f_123809_, which it treats as the shield being up; a
     * 20-point hit then costs 20 × 0.5 × 0.2 = 2.
     */
    @Test
    void aPlayersHitTakesHalfAndAFifthOfThatUnderTheShield() {
        BossFight fight = new BossFight(4.0D).sturdyPlayer().afterIntro();
        fight.hit(400.0F);
        assertEquals(300.0F, fight.boss.m_21223_());
        fight.ticksUntil(() -> fight.level.particles.stream().anyMatch(sent -> sent.type() == ParticleTypes.f_123809_), 400);
        float health = fight.boss.m_21223_();
        fight.hit(20.0F);
        assertEquals(health - 2.0F, fight.boss.m_21223_());
    }

    /**
     * The player 4 blocks off is chosen over the one at x = -10. Within 20 ticks it loses 20 - 12
     * = 8, while the farther player is untouched.
     */
    @Test
    void itTargetsTheNearestPlayerAndHitsItInReachForItsAttackDamage() {
        BossFight fight = new BossFight(4.0D);
        ServerPlayer farther = fight.level.addPlayer(-10.0D, 0.0D, 0.0D);
        fight.afterIntro();
        assertSame(fight.player, fight.boss.m_5448_());
        fight.ticks(20);
        assertEquals(12.0F, fight.player.m_21223_());
        assertEquals(20.0F, farther.m_21223_());
    }

    /**
     * A 50-point hit (100 × 0.5) leaves 450 of 500, which puts the bar at 0.9. Another 100 brings
     * the boss to 350, which is phase 2, and phase_format then pull are played.
     */
    @Test
    void phasesChangeTheBarTheSpeedAndTheFight() {
        BossFight fight = new BossFight(4.0D);
        ServerPlayer other = fight.level.addPlayer(-6.0D, 0.0D, 0.0D);
        ServerBossEvent bar = fight.get("bossInfo");
        assertEquals(Set.of(fight.player, other), bar.getPlayers());
        fight.afterIntro();
        fight.hit(100.0F);
        fight.ticks(1);
        assertEquals(0.9F, bar.getProgress());

        fight.hit(200.0F);
        fight.ticks(1);
        assertPhase(fight, 2, BossEvent.BossBarColor.YELLOW, "ANTI-NULL // CORRUPTED", 0.22D);
        assertEquals(List.of("antinull:phase_format", "antinull:pull"), antinullSounds(fight.level));
        // The player at x = -6 is pulled along +x toward the boss. On the tick its m_21233_ value
        // first reads 10, it is thrown up faster than 1.5. That value stays 10 for exactly 100
        // ticks (the tick it was seen plus 99) and is 20 on the next.
        fight.ticks(1);
        assertTrue(other.m_20184_().f_82479_ > 0.2D, "pulled toward the boss");
        fight.ticksUntil(() -> other.m_21233_() == 10.0F, 60);
        assertTrue(other.m_20184_().f_82480_ > 1.5D, "thrown up");
        fight.ticks(99);
        assertEquals(10.0F, other.m_21233_());
        fight.ticks(1);
        assertEquals(20.0F, other.m_21233_());

        // 190 is under 200, and the later 60 is under 75; ticksUntil allows up to 200 ticks for
        // each change. Phase 3 brings three Anti-Steves, each 4.5 blocks from the boss and
        // equipped with the listed items in the four armour slots and the main hand.
        fight.boss.m_21153_(190.0F);
        fight.ticksUntil(() -> fight.boss.getBossPhase() == 3, 200);
        assertPhase(fight, 3, BossEvent.BossBarColor.RED, "ANTI-NULL // RAGE // 3 ANTI-STEVES", 0.24D);
        List<AntisteveEntity> steves = fight.level.getEntities().stream()
                .filter(AntisteveEntity.class::isInstance).map(AntisteveEntity.class::cast).toList();
        assertEquals(3, steves.size());
        for (AntisteveEntity steve : steves) {
            assertEquals(4.5F, steve.m_20270_(fight.boss), 1.0E-4F);
            assertEquals(List.of(Items.f_42480_, Items.f_42481_, Items.f_42482_, Items.f_42483_, Items.f_42393_),
                    Stream.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND)
                            .map(slot -> steve.m_6844_(slot).getItem()).toList());
        }

        fight.boss.m_21153_(60.0F);
        fight.ticksUntil(() -> fight.boss.getBossPhase() == 4, 200);
        assertPhase(fight, 4, BossEvent.BossBarColor.PURPLE, "ANTI-NULL // FINAL FORM", 0.26D);
    }

    /**
     * Checks a phase by its number, the bar's colour and title, and the boss's value of
     * Attributes.f_22279_ within 1e-9, for example 0.22 in phase 2.
     */
    static void assertPhase(BossFight fight, int phase, BossEvent.BossBarColor color, String name, double speed) {
        ServerBossEvent bar = fight.get("bossInfo");
        assertEquals(phase, fight.boss.getBossPhase());
        assertEquals(color, bar.getColor());
        assertEquals(name, bar.getName().getString());
        assertEquals(speed, fight.boss.getAttributeValue(Attributes.f_22279_), 1.0E-9D);
    }

    /**
     * Keeps the ids of the level's sounds that start with antinull:, in the order played, so that
     * other sounds cannot upset a list comparison.
     */
    static List<String> antinullSounds(Level level) {
        return level.sounds.stream().map(sound -> sound.sound().toString()).filter(id -> id.startsWith("antinull:")).toList();
    }

    /**
     * With baby spawns and Anti-Steve AI off, the boss is held in each phase for 600 ticks by
     * setting its health to 500, 275, 140 and 40, which gives phases 1 to 4. Every phase must show
     * damage, a launch, a teleport, darkness and a volley arrow. The charge arrow, TNT, slowness
     * and wither need only appear in some phase.
     */
    @Test
    void itsAttacksHitThePlayerInEveryPhase() {
        try (BossFight.Off off = BossFight.off("attack.antinull.baby_spawns", "entity.antisteve.ai_enabled")) {
            BossFight fight = new BossFight(6.0D).sturdyPlayer().afterIntro();
            Set<Entity> seen = new HashSet<>(fight.level.getEntities());
            Set<String> all = new TreeSet<>();
            int phase = 1;
            for (float health : new float[] { 500.0F, 275.0F, 140.0F, 40.0F }) {
                fight.boss.m_21153_(health);
                Set<String> happened = new TreeSet<>();
                for (int tick = 0; tick < 600; tick++) {
                    // Health and position are taken before each tick, so a teleport is a
                    // horizontal move of more than 2.5 blocks in one tick, and damage is any drop
                    // within that tick.
                    float before = fight.player.m_21223_();
                    double x = fight.boss.m_20185_();
                    double z = fight.boss.m_20189_();
                    fight.ticks(1);
                    // The players make short work of the Anti-Steves, so the boss fights on in full.
                    fight.level.getEntities().stream().filter(AntisteveEntity.class::isInstance).forEach(Entity::m_146870_);
                    if (fight.player.m_21223_() < before) {
                        happened.add("damage");
                    }
                    if (Math.hypot(fight.boss.m_20185_() - x, fight.boss.m_20189_() - z) > 2.5D) {
                        happened.add("teleport");
                    }
                    if (fight.player.m_20184_().f_82480_ > 0.5D) {
                        happened.add("launch");
                    }
                    for (var effect : List.of(MobEffects.f_216964_, MobEffects.f_19615_, MobEffects.f_19613_, MobEffects.f_19597_)) {
                        if (fight.player.getEffect(effect) != null) {
                            happened.add(effect.toString());
                        }
                    }
                    // The loop walks a copy of the entity list. seen starts with the entities
                    // present after the intro, so each arrow is classed once, on the tick it first
                    // appears, by its AntiNullRapidArrow tag. TNT counts whenever its m_19749_ is
                    // the boss.
                    for (Entity entity : new ArrayList<>(fight.level.getEntities())) {
                        if (seen.add(entity) && entity instanceof Arrow arrow) {
                            happened.add(arrow.getPersistentData().m_128471_("AntiNullRapidArrow") ? "volley arrow" : "charge arrow");
                        } else if (entity instanceof PrimedTnt tnt && tnt.m_19749_() == fight.boss) {
                            happened.add("tnt");
                        }
                    }
                }
                assertEquals(phase++, fight.boss.getBossPhase());
                assertTrue(happened.containsAll(Set.of("damage", "launch", "teleport", "minecraft:darkness", "volley arrow")),
                        phase + " " + happened);
                all.addAll(happened);
            }
            assertTrue(all.containsAll(Set.of("charge arrow", "tnt", "minecraft:slowness", "minecraft:wither")), all.toString());
        }
    }

    /**
     * The creative player at x = 90 is set to survival after one tick, with one ability update,
     * while the one at z = 100 stays in creative; while attack.antinull.force_survival is off,
     * nobody is forced. Ticks 1 + 1 + 58 bring the intro to 60. The 10-point hit leaves 490, which
     * gains 0.5 on the 100th tick after it. The first baby appears 40 ticks later, on tick 200,
     * and there is still only one 400 ticks on.
     */
    @Test
    void itSpawnsBabiesUpToItsCapForcesSurvivalAndHealsSlowly() {
        try (BossFight.Off off = BossFight.off("entity.babyantinull.ai_enabled")) {
            BossFight fight = new BossFight(4.0D);
            ServerPlayer creative = fight.level.addPlayer(90.0D, 0.0D, 0.0D);
            ServerPlayer farCreative = fight.level.addPlayer(0.0D, 0.0D, 100.0D);
            creative.m_143403_(GameType.CREATIVE);
            farCreative.m_143403_(GameType.CREATIVE);
            fight.ticks(1);
            assertEquals(GameType.SURVIVAL, creative.getGameMode());
            assertEquals(1, creative.abilityUpdates);
            assertEquals(GameType.CREATIVE, farCreative.getGameMode());
            try (BossFight.Off forcing = BossFight.off("attack.antinull.force_survival")) {
                creative.m_143403_(GameType.CREATIVE);
                fight.ticks(1);
                assertEquals(GameType.CREATIVE, creative.getGameMode());
            }

            fight.ticks(58);
            fight.hit(20.0F);
            fight.ticks(99);
            assertEquals(490.0F, fight.boss.m_21223_());
            fight.ticks(1);
            assertEquals(490.5F, fight.boss.m_21223_());

            fight.ticks(39);
            assertEquals(0, babies(fight).size());
            fight.ticks(1);
            assertEquals(1, babies(fight).size());
            fight.ticks(400);
            assertEquals(1, babies(fight).size());
        }
    }

    static List<Entity> babies(BossFight fight) {
        return fight.level.getEntities().stream().filter(BabyantinullEntity.class::isInstance).toList();
    }

    /**
     * A 1000-point hit is accepted but leaves the boss at 1, sends entity event 35 twice and plays
     * antinull:dead once, and any further hit is refused. For 46 ticks the boss deals no melee
     * damage and ends up 8 blocks below where it stood, invisible. By tick 299 it is back above
     * that height and visible. On tick 300 a blast costs the player 4 blocks above it 12 health,
     * spares the player at x = -20, and removes the boss.
     */
    @Test
    void aFatalHitPlaysTheDeathSequenceEndingInABlast() {
        BossFight fight = new BossFight(4.0D).sturdyPlayer();
        ServerPlayer far = fight.level.addPlayer(-20.0D, 0.0D, 0.0D);
        fight.afterIntro();
        double y = fight.boss.m_20186_();
        assertTrue(fight.hit(1000.0F));
        assertEquals(1.0F, fight.boss.m_21223_());
        assertEquals(2, fight.level.entityEvents.stream().filter(event -> event.entity() == fight.boss && event.id() == 35).count());
        assertEquals(List.of("antinull:dead"), antinullSounds(fight.level));
        assertFalse(fight.hit(1000.0F));

        // In its melee reach, the player takes no more hits from the dying boss.
        fight.player.m_6021_(fight.boss.m_20185_() + 1.5D, y, fight.boss.m_20189_());
        float before = fight.player.m_21223_();
        fight.ticks(46);
        assertEquals(before, fight.player.m_21223_());
        assertEquals(y - 8.0D, fight.boss.m_20186_());
        assertTrue(fight.boss.isInvisible());
        fight.ticks(253);
        assertTrue(fight.boss.m_20186_() > y && !fight.boss.isInvisible(), "risen");
        // Within the blast's reach, above the boss's melee reach.
        fight.player.m_6021_(fight.boss.m_20185_(), fight.boss.m_20186_() + 4.0D, fight.boss.m_20189_());
        float health = fight.player.m_21223_();
        fight.ticks(1);
        assertEquals(health - 12.0F, fight.player.m_21223_());
        assertEquals(20.0F, far.m_21223_());
        assertTrue(fight.boss.isRemoved());
        assertFalse(fight.level.getEntities().contains(fight.boss));
    }

    /**
     * Each loop's first key is null, the baseline in which the effect must happen; every other key
     * turns off a setting under which it must not happen. The three values from m_7515_,
     * m_7975_(null) and m_5592_ are all non-null only while sound is on. Without AI the boss is
     * still at x = 0 after 200 ticks. A player 50 blocks off loses health within 180 ticks only
     * while attacks are on.
     */
    @Test
    void settingsTurnOffItsParticlesSoundsAiAndAttacks() {
        for (String key : new String[] { null, "particle.enabled", "particle.antinull" }) {
            try (BossFight.Off off = BossFight.off(key)) {
                assertEquals(key == null, !new BossFight(4.0D).ticks(100).level.particles.isEmpty(), key);
            }
        }
        for (String key : new String[] { null, "sound.enabled", "sound.antinull" }) {
            try (BossFight.Off off = BossFight.off(key)) {
                BossFight fight = new BossFight(4.0D).afterIntro();
                fight.hit(400.0F);
                fight.ticks(1);
                fight.hit(1000.0F);
                assertEquals(key == null, !fight.level.sounds.isEmpty(), key);
                AntinullEntity boss = fight.boss;
                assertEquals(key == null, boss.m_7515_() != null && boss.m_7975_(null) != null && boss.m_5592_() != null, key);
            }
        }
        for (String key : new String[] { null, "entity.antinull.ai_enabled" }) {
            try (BossFight.Off off = BossFight.off(key)) {
                BossFight fight = new BossFight(6.0D).ticks(200);
                assertEquals(key == null, fight.boss.m_20185_() != 0.0D, key);
            }
        }
        for (String key : new String[] { null, "attack.antinull.enabled", "attack.antinull.special" }) {
            try (BossFight.Off off = BossFight.off(key)) {
                BossFight fight = new BossFight(50.0D).ticks(180);
                assertEquals(key == null, fight.player.m_21223_() < 20.0F, key);
            }
        }
        // Nor does its arrow charge in phase 2, or its ranged fire while the Anti-Steves of phase 3 live.
        try (BossFight.Off off = BossFight.off("attack.antinull.enabled", "attack.antinull.baby_spawns", "entity.antisteve.ai_enabled")) {
            // Phases 2 and 3 are run at 300 and 150 health for 300 ticks each. No arrow pose,
            // arrow or TNT may appear, and the player's health may not fall below that tick's
            // floor.
            for (float health : new float[] { 300.0F, 150.0F }) {
                BossFight fight = new BossFight(6.0D).sturdyPlayer().afterIntro();
                fight.boss.m_21153_(health);
                for (int tick = 0; tick < 300; tick++) {
                    // Only the phase 2 throw lowers its health: to its halved max of 5000.
                    float before = Math.min(fight.player.m_21223_(), 5000.0F);
                    fight.ticks(1);
                    assertTrue(fight.player.m_21223_() >= before && !fight.boss.isArrowPoseActive() && fight.level.getEntities().stream()
                            .noneMatch(entity -> entity instanceof Arrow || entity instanceof PrimedTnt), health + " tick " + tick);
                }
            }
        }
    }

    /**
     * The first fight saves a boss just pushed to 150. After the reload, neither the freeze nor
     * another pull comes back, and setting 150 again reaches phase 3 without changing the
     * Anti-Steve count. The second fight saves a boss 100 ticks into its death; it is removed
     * exactly 200 ticks after the reload, 300 ticks in all, as in the death test.
     */
    @Test
    void aReloadedBossGoesOnWithItsFightAndItsDeath() {
        try (BossFight.Off off = BossFight.off("attack.antinull.baby_spawns", "entity.antisteve.ai_enabled")) {
            BossFight fight = new BossFight(4.0D).sturdyPlayer().afterIntro();
            fight.boss.m_21153_(300.0F);
            fight.ticks(70);
            fight.boss.m_21153_(150.0F);
            fight.ticks(1);
            long steves = fight.level.getEntities().stream().filter(AntisteveEntity.class::isInstance).count();
            long pulls = antinullSounds(fight.level).stream().filter("antinull:pull"::equals).count();
            AntinullEntity loaded = reload(fight, 300.0F);
            fight.ticks(1);
            assertFalse(fight.player.isInvulnerable() || fight.player.isNoGravity());
            assertEquals(pulls, antinullSounds(fight.level).stream().filter("antinull:pull"::equals).count());
            loaded.m_21153_(150.0F);
            fight.ticks(1);
            assertEquals(3, loaded.getBossPhase());
            assertEquals(steves, fight.level.getEntities().stream().filter(AntisteveEntity.class::isInstance).count());
        }
        BossFight dying = new BossFight(4.0D).sturdyPlayer().afterIntro();
        dying.hit(1000.0F);
        dying.ticks(100);
        AntinullEntity loaded = reload(dying, 1.0F);
        dying.ticks(199);
        assertFalse(loaded.isRemoved());
        dying.ticks(1);
        assertTrue(loaded.isRemoved());
    }

    /** Saves the boss and puts a new one in its place loaded from that save, with the health the game keeps. */
    static AntinullEntity reload(BossFight fight, float health) {
        CompoundTag saved = new CompoundTag();
        fight.boss.m_7380_(saved);
        fight.boss.m_146870_();
        AntinullEntity loaded = AntinullModEntities.ANTINULL.get().m_20615_(fight.level);
        loaded.m_21153_(health);
        loaded.m_7378_(saved);
        fight.level.m_7967_(loaded);
        return loaded;
    }

    /**
     * The renderer is made from the EntityRenderers.PROVIDERS entry for the boss type. During the
     * phase 2 arrow charge, both arm parts sit at -π/2 with alpha 1. Eighteen ticks after a fatal
     * hit, f_102811_ is back at 0, the body is tipped by 0.4 × π/2 (about 0.628), and alpha is
     * 0.6; by tick 58 alpha is 0.
     */
    @Test
    @SuppressWarnings("unchecked")
    void theModelRaisesItsArmsForTheArrowChargeAndTipsAndFadesInDeath() {
        BossFight fight = new BossFight(4.0D).sturdyPlayer().afterIntro();
        AntinullRenderer renderer = (AntinullRenderer) ((EntityRendererProvider<AntinullEntity>) EntityRenderers.PROVIDERS
                .get(AntinullModEntities.ANTINULL.get())).create(new EntityRendererProvider.Context());
        AntinullModel model = renderer.getModel();
        fight.hit(400.0F);
        fight.ticksUntil(() -> fight.boss.isArrowPoseActive() && !fight.boss.isRapidArrowAttackActive(), 400);
        renderer.render(fight.boss, 0.0F, new PoseStack());
        assertEquals(-(float) Math.PI / 2.0F, model.f_102811_.f_104203_);
        assertEquals(-(float) Math.PI / 2.0F, model.f_102812_.f_104203_);
        assertEquals(1.0F, model.renderedAlpha);

        fight.hit(100000.0F);
        fight.ticks(18);
        renderer.render(fight.boss, 0.0F, new PoseStack());
        assertEquals(0.0F, model.f_102811_.f_104203_);
        assertEquals(0.4F * (float) Math.PI / 2.0F, model.f_102810_.f_104203_, 1.0E-6F);
        assertEquals(0.6F, model.renderedAlpha, 1.0E-6F);
        fight.ticks(40);
        renderer.render(fight.boss, 0.0F, new PoseStack());
        assertEquals(0.0F, model.renderedAlpha);
    }
}
