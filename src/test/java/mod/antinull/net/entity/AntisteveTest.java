/*
 * Drives the Anti-Steve in fresh server levels with one player at the origin. The tests check its
 * sword, its chase and single hit, its retreat at low health, which damage it accepts, and the
 * round trip of its cooldown counters through saved data. Each test builds its world through
 * steveAt, so each call starts from a new level and player. Health figures rest on a maximum of
 * 25, which a 10-point player hit leaving 15 shows.
 */
package mod.antinull.net.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.antinull.net.TestGame;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AntisteveTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void load() {
        TestGame.start();
        RandomSource.seedAll(5L);
    }

    /**
     * Each call replaces the level and player fields, so after a second call in one test the first
     * entity sits in a level that is no longer ticked, and the asserts read the new player.
     */
    private AntisteveEntity steveAt(double x) {
        level = new ServerLevel();
        player = level.addPlayer(0.0D, 0.0D, 0.0D);
        AntisteveEntity steve = AntinullModEntities.ANTISTEVE.get().m_20615_(level);
        steve.m_7678_(x, 0.0D, 0.0D, 0.0F, 0.0F);
        level.m_7967_(steve);
        return steve;
    }

    @Test
    void holdsItsSwordTargetsRunsInAndHitsForItsDamage() {
        AntisteveEntity steve = steveAt(20.0D);
        ItemStack sword = steve.m_6844_(EquipmentSlot.MAINHAND);
        assertSame(Items.f_42388_, sword.getItem());
        assertEquals(3, sword.getEnchantmentLevel(Enchantments.f_44977_));
        assertEquals(1, sword.getEnchantmentLevel(Enchantments.f_44980_));
        assertEquals(255, sword.getEnchantmentLevel(Enchantments.f_44986_));
        assertEquals(0.0F, steve.getDropChance(EquipmentSlot.MAINHAND));

        // One tick from 20 blocks away is enough for it to take the player as target and start
        // sprinting.
        level.tick();
        assertSame(player, steve.m_5448_());
        assertTrue(steve.isSprinting());
        // The loop stops on the first tick the player's health leaves 20, so only the first hit is
        // measured; the 100-tick cap ends the loop if no hit lands, and then the next assert fails
        // at 20.
        for (int tick = 0; tick < 100 && player.m_21223_() == 20.0F; tick++) {
            level.tick();
        }
        // 20 - 4 = 16 points from that single hit.
        assertEquals(4.0F, player.m_21223_());
        // At most 3.5 blocks when the hit lands, so it closed the 20 blocks to melee range itself.
        assertTrue(steve.m_20270_(player) <= 3.5F);
    }

    @Test
    void backsAwayAtThirtyPercentHealthInsteadOfHitting() {
        AntisteveEntity healthy = steveAt(2.0D);
        // 7.6 of 25 is 30.4%, just above the cutoff, so it still hits on the very first tick from
        // 2 blocks away.
        healthy.m_21153_(7.6F);
        level.tick();
        assertEquals(4.0F, player.m_21223_());

        AntisteveEntity weak = steveAt(2.0D);
        // 7.5 of 25 is exactly 30%, so the cutoff includes its boundary: this one retreats, and
        // over five ticks the new player keeps all 20 health.
        weak.m_21153_(7.5F);
        for (int tick = 0; tick < 5; tick++) {
            level.tick();
        }
        assertEquals(20.0F, player.m_21223_());
        assertTrue(weak.m_20185_() > 3.0D, "moves away from the player");
    }

    @Test
    void theBossCannotHurtIt() {
        AntisteveEntity steve = steveAt(2.0D);
        AntinullEntity boss = AntinullModEntities.ANTINULL.get().m_20615_(level);
        // The boss's melee is refused (false) while a player's 10-point hit lands; 25 - 10 = 15
        // shows the boss's 10 never counted.
        assertFalse(steve.m_6469_(new DamageSource(DamageTypes.key("mob_attack"), boss, boss), 10.0F));
        assertTrue(steve.m_6469_(new DamageSource(DamageTypes.key("player_attack"), player, player), 10.0F));
        assertEquals(15.0F, steve.m_21223_());
    }

    @Test
    void savesAndReadsBackItsCooldowns() {
        AntisteveEntity steve = steveAt(2.0D);
        // After a 1-point player hit and one tick, the saved counters are not all zero
        // (AttackCooldown 9, ReactionCooldown 7), so the round trip below compares real values.
        steve.m_6469_(new DamageSource(DamageTypes.key("player_attack"), player, player), 1.0F);
        level.tick();
        CompoundTag saved = new CompoundTag();
        steve.m_7380_(saved);
        assertEquals(9, saved.m_128451_("AttackCooldown"));

        // The copy is never added to the level, so only reading and writing saved data are
        // exercised, not ticking.
        AntisteveEntity loaded = AntinullModEntities.ANTISTEVE.get().m_20615_(level);
        loaded.m_7378_(saved);
        CompoundTag again = new CompoundTag();
        loaded.m_7380_(again);
        for (String key : new String[] { "AttackCooldown", "JumpCooldown", "DodgeCooldown", "StrafeCooldown", "ReactionCooldown" }) {
            assertEquals(saved.m_128451_(key), again.m_128451_(key), key);
        }
        assertEquals(7, saved.m_128451_("ReactionCooldown"));
    }
}
