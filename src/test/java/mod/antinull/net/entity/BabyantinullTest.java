/*
 * Checks that the Babyantinull targets the player, closes in and bites for 1 point. Only a direct
 * hit from a player who is not a spectator hurts it or makes it target that player. Before each
 * test a fresh level is built, with the player at the origin and the baby 8 blocks away. Its
 * maximum health is 3, as a 1-point hit leaves 2.
 */
package mod.antinull.net.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.antinull.net.TestGame;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BabyantinullTest {
    private ServerLevel level;
    private ServerPlayer player;
    private BabyantinullEntity baby;

    @BeforeAll
    static void load() {
        TestGame.start();
        RandomSource.seedAll(3L);
    }

    @BeforeEach
    void spawn() {
        level = new ServerLevel();
        player = level.addPlayer(0.0D, 0.0D, 0.0D);
        baby = AntinullModEntities.BABYANTINULL.get().m_20615_(level);
        baby.m_7678_(8.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        level.m_7967_(baby);
    }

    @Test
    void targetsPlayersClosesInAndBites() {
        level.tick();
        assertSame(player, baby.m_5448_());
        // Stops at the first change from 20 health, so 20 - 19 shows a single bite of 1 point; the
        // 100-tick cap ends the loop if nothing lands.
        for (int tick = 0; tick < 100 && player.m_21223_() == 20.0F; tick++) {
            level.tick();
        }
        assertEquals(19.0F, player.m_21223_());
        assertTrue(baby.m_20270_(player) < 2.0F);
    }

    @Test
    void aPlayersOwnHitHurtsItAndMakesItTargetThatPlayer() {
        // This player stands 12 blocks from the baby, farther than the one at the origin, and no
        // tick runs between hit and check, so the target comes from the hit itself.
        ServerPlayer other = level.addPlayer(20.0D, 0.0D, 0.0D);
        assertTrue(baby.m_6469_(new DamageSource(DamageTypes.key("player_attack"), other, other), 1.0F));
        assertEquals(2.0F, baby.m_21223_());
        assertSame(other, baby.m_5448_());
    }

    @Test
    void onlyAPlayersOwnHitCounts() {
        Arrow arrow = new Arrow(level, 0.0D, 0.0D, 0.0D);
        AntinullEntity boss = AntinullModEntities.ANTINULL.get().m_20615_(level);
        // An arrow shot by the player, a boss melee and a source with no entity at all are each
        // refused.
        assertFalse(baby.m_6469_(new DamageSource(DamageTypes.key("arrow"), arrow, player), 1.0F));
        assertFalse(baby.m_6469_(new DamageSource(DamageTypes.key("mob_attack"), boss, boss), 1.0F));
        assertFalse(baby.m_6469_(new DamageSource(DamageTypes.key("generic"), null, null), 1.0F));
        // Spectator mode is set only after the three checks above, so only the last check tests
        // that a spectator's own hit is refused.
        player.m_143403_(GameType.SPECTATOR);
        assertFalse(baby.m_6469_(new DamageSource(DamageTypes.key("player_attack"), player, player), 1.0F));
        // Health still at its full 3 and no target show that none of the four hits had any effect.
        assertEquals(3.0F, baby.m_21223_());
        assertNull(baby.m_5448_());
    }
}
