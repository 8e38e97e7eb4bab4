/*
 * Pins down the exact numbers the boss fight depends on: which damage sources and amounts the boss
 * refuses, the health at which each phase starts, and the timing and landing of the void strike,
 * mace jump, teleport, arrow charge and flight. The timed cases start from the fixed layout that
 * placed builds, zero the boss's cooldown fields by name through BossFight.set, and then count
 * ticks.
 */
package mod.antinull.net;

import static mod.antinull.net.BossFight.source;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import mod.antinull.net.entity.AntinullEntity;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;

import org.junit.jupiter.api.Test;

/** The rules the boss fight rests on: what hurts it, where its phases change, and how its timed attacks land. */
class AntinullRulesTest {
    /**
     * Refused sources include melee hits from a baby and an Anti-Steve, the player's arrows tagged
     * AntiNullSlowArrow or AntiNullRapidArrow, TNT tagged with the boss's UUID even when the
     * player is the attacker, potions, area clouds, and eleven listed damage types. NaN, infinite,
     * zero and negative amounts are refused too, so health stays at 500.
     */
    @Test
    void alliesItsOwnShotsPotionsAndListedTypesDoNoDamageOthersFollowTheMultiplier() {
        BossFight fight = new BossFight(4.0D).afterIntro();
        ServerLevel level = fight.level;
        AntinullEntity boss = fight.boss;
        ServerPlayer player = fight.player;
        Entity baby = AntinullModEntities.BABYANTINULL.get().m_20615_(level);
        Entity steve = AntinullModEntities.ANTISTEVE.get().m_20615_(level);
        List<DamageSource> refused = new ArrayList<>(List.of(
                source("mob_attack", baby, baby), source("mob_attack", steve, steve),
                source("arrow", arrow(level, boss, null), null),
                source("arrow", arrow(level, player, "AntiNullSlowArrow"), player),
                source("arrow", arrow(level, player, "AntiNullRapidArrow"), player),
                source("generic", new PrimedTnt(level, 0.0D, 0.0D, 0.0D, boss), null),
                source("generic", tnt(level, boss), player),
                source("magic", new ThrownPotion(level), player),
                source("indirect_magic", new AreaEffectCloud(level), player)));
        for (var type : List.of(DamageTypes.f_268671_, DamageTypes.f_268631_, DamageTypes.f_268585_, DamageTypes.f_268722_,
                DamageTypes.f_268450_, DamageTypes.f_268565_, DamageTypes.f_268448_, DamageTypes.f_268526_,
                DamageTypes.f_268482_, DamageTypes.f_268493_, DamageTypes.f_268641_)) {
            refused.add(new DamageSource(type, player, player));
        }
        for (DamageSource source : refused) {
            assertFalse(boss.m_6469_(source, 20.0F), source.toString());
        }
        for (float amount : new float[] { Float.NaN, Float.POSITIVE_INFINITY, 0.0F, -5.0F }) {
            assertFalse(fight.hit(amount), "amount " + amount);
        }
        assertEquals(500.0F, boss.m_21223_());

        // An untagged player arrow and TNT tagged with the player's UUID each land for 20 × 0.5 =
        // 10, giving 480. At a multiplier of 1, a 20-point hit takes the full 20, giving 460.
        assertTrue(boss.m_6469_(source("arrow", arrow(level, player, null), player), 20.0F));
        assertTrue(boss.m_6469_(source("generic", tnt(level, player), player), 20.0F));
        assertEquals(480.0F, boss.m_21223_());
        EntitySettings.setNumberSetting("entity.antinull.damage_taken_multiplier", 1.0D, 0.0D, 1.0D);
        try {
            fight.hit(20.0F);
            assertEquals(460.0F, boss.m_21223_());
        } finally {
            EntitySettings.setNumberSetting("entity.antinull.damage_taken_multiplier", 0.5D, 0.0D, 1.0D);
        }
    }

    /**
     * Returns an arrow at the origin owned by owner, with the given tag stored as true in its
     * persistent data when one is given.
     */
    static Arrow arrow(ServerLevel level, Entity owner, String tag) {
        Arrow arrow = new Arrow(level, 0.0D, 0.0D, 0.0D);
        arrow.m_5602_(owner);
        if (tag != null) {
            arrow.getPersistentData().m_128379_(tag, true);
        }
        return arrow;
    }

    /** TNT without an owner, tagged with the UUID of the one who threw it. */
    static PrimedTnt tnt(ServerLevel level, Entity thrower) {
        PrimedTnt tnt = new PrimedTnt(level, 0.0D, 0.0D, 0.0D, null);
        tnt.getPersistentData().m_128362_("AntiNullOwner", thrower.m_20148_());
        return tnt;
    }

    /**
     * At 500 health the thresholds are 350, 200 and 75. Each is tested one point above and exactly
     * on it, and the value on the threshold already counts as the next phase.
     */
    @Test
    void thePhaseChangesBelow70And40And15PercentHealth() {
        float[][] cases = { { 351.0F, 1 }, { 350.0F, 2 }, { 201.0F, 2 }, { 200.0F, 3 }, { 76.0F, 3 }, { 75.0F, 4 } };
        for (float[] healthAndPhase : cases) {
            BossFight fight = new BossFight(4.0D).afterIntro();
            fight.boss.m_21153_(healthAndPhase[0]);
            fight.ticks(1);
            assertEquals((int) healthAndPhase[1], fight.boss.getBossPhase(), "health " + healthAndPhase[0]);
        }
    }

    /** After the intro, the boss back at the origin and the player the given blocks east of it. */
    static BossFight placed(double playerX) {
        // The player is given 10000 health, as the later checks read, so long runs of attacks
        // cannot kill it.
        BossFight fight = new BossFight(playerX).sturdyPlayer().afterIntro();
        fight.boss.m_6021_(0.0D, 0.0D, 0.0D);
        fight.player.m_6021_(playerX, 0.0D, 0.0D);
        return fight;
    }

    /**
     * Zeroing voidCooldown starts the strike. For 20 ticks nothing lands; on the 21st the player
     * gets the f_216964_ effect, loses 10 and is thrown up faster than 0.5.
     */
    @Test
    void aVoidStrikeLandsWhenItsTimerRunsOut() {
        BossFight fight = placed(8.0D).set("voidCooldown", 0).ticks(20);
        assertNull(fight.player.getEffect(MobEffects.f_216964_));
        assertEquals(10000.0F, fight.player.m_21223_());
        fight.ticks(1);
        assertNotNull(fight.player.getEffect(MobEffects.f_216964_));
        assertEquals(9990.0F, fight.player.m_21223_());
        assertTrue(fight.player.m_20184_().f_82480_ > 0.5D);
    }

    /**
     * The test waits for the jump to start; 16 ticks later it is over and has cost the player at
     * least 20. Zeroing the cooldown again must start another jump, so the first one has to leave
     * its state ready for the next.
     */
    @Test
    void theMaceJumpLandsAndLaterJumpsFollow() {
        BossFight fight = placed(6.0D).set("maceJumpCooldown", 0);
        fight.ticksUntil(() -> fight.<Boolean>get("maceJumpActive"), 200);
        float health = fight.player.m_21223_();
        fight.ticks(16);
        assertFalse(fight.<Boolean>get("maceJumpActive"));
        assertTrue(health - fight.player.m_21223_() >= 20.0F, "hit by the landing");
        fight.set("maceJumpCooldown", 0).ticksUntil(() -> fight.<Boolean>get("maceJumpActive"), 200);
    }

    /**
     * With the player at x = 12 facing yaw 90 (west), the teleport puts the boss at x = 15, z = 0:
     * three blocks past the player, on the side it faces away from.
     */
    @Test
    void theTeleportLandsBehindTheTarget() {
        BossFight fight = placed(12.0D);
        fight.player.m_146922_(90.0F);
        fight.set("teleportCooldown", 0).ticks(1);
        assertEquals(15.0D, fight.boss.m_20185_(), 1.0E-9D);
        assertEquals(0.0D, fight.boss.m_20189_(), 1.0E-9D);
    }

    /**
     * At 300 health (phase 2), the charge timer first reads between 120 and 140, and the pose
     * lasts exactly that many ticks, one per tick. At 150, after waiting up to 2000 ticks for
     * flyingPhase, the flight timer reads between 80 and 100 and falls by exactly 20 over 20
     * ticks.
     */
    @Test
    void theArrowChargeAndTheFlightCountDownOnceATick() {
        try (BossFight.Off off = BossFight.off("attack.antinull.baby_spawns", "entity.antisteve.ai_enabled")) {
            BossFight fight = new BossFight(4.0D).sturdyPlayer().afterIntro();
            AntinullEntity boss = fight.boss;
            boss.m_21153_(300.0F);
            fight.ticksUntil(() -> boss.isArrowPoseActive() && !boss.isRapidArrowAttackActive(), 400);
            int timer = fight.get("arrowChargeTimer");
            assertTrue(timer >= 120 && timer <= 140, "charge " + timer);
            assertEquals(timer, fight.ticksUntil(() -> !boss.isArrowPoseActive(), 200));

            boss.m_21153_(150.0F);
            fight.ticksUntil(() -> fight.<Boolean>get("flyingPhase"), 2000);
            timer = fight.get("flightTimer");
            assertTrue(timer >= 80 && timer <= 100, "flight " + timer);
            fight.ticks(20);
            assertEquals(timer - 20, fight.<Integer>get("flightTimer"));
        }
    }
}
