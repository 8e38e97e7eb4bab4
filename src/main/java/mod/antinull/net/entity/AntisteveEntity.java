/*
 * Defines a hostile humanoid mob that spawns holding an enchanted sword, targets players and
 * fights them with randomized movement. Each server-side call of m_8107_ applies settings from
 * EntitySettings, lowers five cooldown counters and checks the current target. It then hands off
 * to handleCombat or, at 30% health or less, to handleRetreat; both steer by pathing and by
 * overwriting velocity through strafeAroundPlayer, dodge and performJump. Switches under the
 * "antisteve" key gate targeting, attacks, AI, particles and sounds, and the cooldown counters
 * persist through the tag save and load overrides.
 */
package mod.antinull.net.entity;

import java.util.Random;

import mod.antinull.net.EntitySettings;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class AntisteveEntity extends PathfinderMob {
    /**
     * Drives every random roll: strafe side and length, dodge side, and the dodge, jump and
     * reaction chances.
     */
    private final Random random = new Random();
    /**
     * Starts at -1 before the first settings call; each server-side call of m_8107_ passes it to
     * EntitySettings.applyMobSettings and stores the returned value for the next call.
     */
    private long entitySettingsRevision = -1L;

    private static final double ATTACK_RANGE = 3.25D;
    private static final double STRAFE_RANGE = 7.0D;
    private static final double MAX_TARGET_DISTANCE = 48.0D;
    /**
     * Cooldowns count server-side calls of m_8107_: each call first lowers every positive counter
     * by one, and an action fires only at zero, so an attack that sets 9 can fire again on the
     * ninth later call at the earliest.
     */
    private static final int ATTACK_COOLDOWN = 9;
    private static final int JUMP_COOLDOWN = 14;
    private static final int DODGE_COOLDOWN = 16;
    private static final int STRAFE_COOLDOWN = 12;
    private static final int REACTION_COOLDOWN = 8;

    private int attackCooldown;
    private int jumpCooldown;
    private int dodgeCooldown;
    private int strafeCooldown;
    private int reactionCooldown;
    private int strafeDirection = 1;
    /**
     * Both flags are set and cleared only in m_8107_ and are not saved with the other state.
     */
    private boolean combatMode;
    private boolean retreatMode;

    public AntisteveEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AntinullModEntities.ANTISTEVE.get(), world);
    }

    public AntisteveEntity(EntityType<AntisteveEntity> type, Level world) {
        super(type, world);
        m_274367_(0.6F);
        this.f_21364_ = 100;
        m_21557_(false);
        m_21530_();
        m_6593_(Component.m_237113_("Anti-Steve"));
        m_20340_(true);
        m_6210_();
        equipSword();
    }

    /**
     * Builds the main-hand item with three enchantments at levels 3, 1 and 255, equips it, then
     * sets a 0.0F value for that same slot.
     */
    private void equipSword() {
        final ItemStack sword = new ItemStack(Items.f_42388_);
        sword.m_41663_(Enchantments.f_44977_, 3);
        sword.m_41663_(Enchantments.f_44980_, 1);
        sword.m_41663_(Enchantments.f_44986_, 255);
        m_8061_(EquipmentSlot.MAINHAND, sword);
        m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // The player-target goal is an anonymous subclass whose two overridden checks both fail
        // while antisteve attacks are disabled, so the goal itself drops players as well as the
        // tick code below.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override
            public boolean m_8036_() {
                return EntitySettings.areAttacksEnabled("antisteve") && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return EntitySettings.areAttacksEnabled("antisteve") && super.m_8045_();
            }
        });
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().m_5776_()) {
            // The numeric defaults passed here are the same values createAttributes uses as its
            // defaults.
            entitySettingsRevision = EntitySettings.applyMobSettings(
                    this,
                    "antisteve",
                    25.0D,
                    0.42D,
                    16.0D,
                    6.0D,
                    6.0D,
                    MAX_TARGET_DISTANCE,
                    entitySettingsRevision
            );
        }

        super.m_8107_();

        // Everything below runs on the server only; the superclass call above runs on both sides.
        if (m_9236_().m_5776_()) return;

        decrementCooldowns();

        // Each early exit below clears combatMode and retreatMode before returning, so a stale
        // flag never outlives the branch that set it.
        if (!EntitySettings.isEntityAiEnabled("antisteve")) {
            m_21573_().m_26573_();
            m_6858_(false);
            this.combatMode = false;
            this.retreatMode = false;
            return;
        }

        LivingEntity target = m_5448_();
        if (!(target instanceof Player player)) {
            this.combatMode = false;
            this.retreatMode = false;
            m_6858_(false);
            return;
        }

        // A target that is no longer alive or is farther than 48 blocks is dropped by setting the
        // target to null.
        if (!player.m_6084_() || m_20270_(player) > MAX_TARGET_DISTANCE) {
            m_6710_(null);
            this.combatMode = false;
            this.retreatMode = false;
            return;
        }

        if (!EntitySettings.areAttacksEnabled("antisteve")) {
            m_6710_(null);
            m_6858_(false);
            this.combatMode = false;
            this.retreatMode = false;
            return;
        }

        this.combatMode = true;
        m_21563_().m_24960_(player, 90.0F, 90.0F);

        double distance = m_20270_(player);
        // Retreat starts at or below 30% health: with 25 max health, 7.5 gives 0.3 and retreats,
        // while 8 gives 0.32 and fights on; the ratio is recomputed each call, so healing above
        // 0.3 returns the mob to combat.
        double healthRatio = (double) m_21223_() / m_21233_();
        if (healthRatio <= 0.3D) {
            this.retreatMode = true;
            handleRetreat(player);
            return;
        }

        this.retreatMode = false;
        handleCombat(player, distance);
    }

    private void decrementCooldowns() {
        if (this.attackCooldown > 0) this.attackCooldown--;
        if (this.jumpCooldown > 0) this.jumpCooldown--;
        if (this.dodgeCooldown > 0) this.dodgeCooldown--;
        if (this.strafeCooldown > 0) this.strafeCooldown--;
        if (this.reactionCooldown > 0) this.reactionCooldown--;
    }

    private void handleCombat(Player player, double distance) {
        // Paths toward the player at speed 1.35 only beyond 4 blocks; closer in, the steps below
        // move it by setting velocity directly. At distance 3.0, for example, it strafes, may
        // dodge (10%) or jump (30%), and attacks if attackCooldown is 0.
        if (distance > 4.0D) {
            m_6858_(true);
            m_21573_().m_5624_(player, 1.35D);
        } else {
            m_6858_(false);
        }

        if (distance <= STRAFE_RANGE && distance >= 2.3D) strafeAroundPlayer(player);
        if (distance <= 6.0D && this.dodgeCooldown <= 0 && this.random.nextFloat() < 0.10F) {
            dodge(player);
            this.dodgeCooldown = DODGE_COOLDOWN;
        }
        if (distance <= 4.5D && this.jumpCooldown <= 0 && m_20096_() && this.random.nextFloat() < 0.30F) {
            performJump();
            this.jumpCooldown = JUMP_COOLDOWN;
        }
        // The cooldown is reset even when attackPlayer returns early, so a failed swing still
        // costs ATTACK_COOLDOWN calls.
        if (distance <= ATTACK_RANGE && this.attackCooldown <= 0) {
            attackPlayer(player);
            this.attackCooldown = ATTACK_COOLDOWN;
        }
    }

    private void attackPlayer(Player player) {
        // Allows 0.25 of slack beyond ATTACK_RANGE, so up to 3.5 blocks; the swing is triggered
        // before the hit test, so it happens even when m_7327_ returns false.
        if (!player.m_6084_() || m_20270_(player) > ATTACK_RANGE + 0.25D) return;
        m_6674_(InteractionHand.MAIN_HAND);
        if (!m_7327_(player)) return;
        // A hit counts as critical only when the mob is airborne with negative vertical velocity
        // and three further state checks are all false; then, with particles enabled on a
        // ServerLevel, 12 particles spawn 1.0 above the player's y position.
        boolean critical = !m_20096_() && m_20184_().f_82480_ < 0.0D && !m_20069_() && !m_20159_() && !m_6147_();
        if (critical && EntitySettings.areParticlesEnabled("antisteve") && m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 12, 0.25D, 0.35D, 0.25D, 0.15D);
        }
    }

    private void strafeAroundPlayer(Player player) {
        // A new random side, 1 or -1, is picked only when strafeCooldown runs out, and it then
        // holds for 12 to 23 calls.
        if (this.strafeCooldown <= 0) {
            this.strafeDirection = this.random.nextBoolean() ? 1 : -1;
            this.strafeCooldown = STRAFE_COOLDOWN + this.random.nextInt(12);
        }
        double dx = player.m_20185_() - m_20185_();
        double dz = player.m_20189_() - m_20189_();
        // The 0.001 floor prevents division by zero when both stand in the same x/z position.
        double distance = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
        double nx = dx / distance;
        double nz = dz / distance;
        // Rotating the unit vector toward the player by 90 degrees gives the sideways push: for dx
        // 3, dz 4 the unit vector is (0.6, 0.8), and with direction 1 the velocity becomes x 0.06
        // - 0.336 = -0.276 and z 0.08 + 0.252 = 0.332, keeping the current vertical speed.
        double sideX = -nz * this.strafeDirection * 0.42D;
        double sideZ = nx * this.strafeDirection * 0.42D;
        m_20334_((nx * 0.10D) + sideX, m_20184_().f_82480_, (nz * 0.10D) + sideZ);
        this.f_19812_ = true;
    }

    private void dodge(Player player) {
        double dx = player.m_20185_() - m_20185_();
        double dz = player.m_20189_() - m_20189_();
        double distance = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
        double direction = this.random.nextBoolean() ? 1.0D : -1.0D;
        // Pushes 0.85 along a random perpendicular to the player, adding 0.16 upward only when
        // grounded; otherwise the current vertical velocity is kept.
        double sideX = (-dz / distance) * direction;
        double sideZ = (dx / distance) * direction;
        m_20334_(sideX * 0.85D, m_20096_() ? 0.16D : m_20184_().f_82480_, sideZ * 0.85D);
        this.f_19812_ = true;
    }

    private void performJump() {
        if (!m_20096_()) return;
        m_20334_(m_20184_().f_82479_, 0.42D, m_20184_().f_82481_);
        this.f_19812_ = true;
    }

    private void handleRetreat(Player player) {
        // This vector points away from the player, so the path goal 12 blocks out at speed 1.45
        // and the 0.42 velocity both move the mob directly away.
        double dx = m_20185_() - player.m_20185_();
        double dz = m_20189_() - player.m_20189_();
        double distance = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
        double nx = dx / distance;
        double nz = dz / distance;
        m_6858_(true);
        m_21573_().m_26519_(m_20185_() + nx * 12.0D, m_20186_(), m_20189_() + nz * 12.0D, 1.45D);
        m_20334_(nx * 0.42D, m_20184_().f_82480_, nz * 0.42D);
        this.f_19812_ = true;
        // Retreat jumps are rarer (15%) and reset the cooldown to 20 instead of 14; a dodge needs
        // no random roll here, only the player within 4 blocks and a spent dodgeCooldown.
        if (m_20096_() && this.jumpCooldown <= 0 && this.random.nextFloat() < 0.15F) {
            performJump();
            this.jumpCooldown = JUMP_COOLDOWN + 6;
        }
        if (distance < 4.0D && this.dodgeCooldown <= 0) {
            dodge(player);
            this.dodgeCooldown = DODGE_COOLDOWN;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        Entity attacker = source.m_7639_();
        // Damage whose source entity is an AntinullEntity is refused without calling the
        // superclass.
        if (attacker instanceof AntinullEntity) return false;
        // reactionCooldown is set before the 20% dodge roll, so for 8 calls later hits get no
        // dodge chance even when this roll failed; the damage itself is still passed on.
        if (EntitySettings.areAttacksEnabled("antisteve") && attacker instanceof Player player && this.reactionCooldown <= 0) {
            this.reactionCooldown = REACTION_COOLDOWN;
            if (this.random.nextFloat() < 0.20F) {
                dodge(player);
                this.dodgeCooldown = DODGE_COOLDOWN;
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_7334_(Entity entity) {
        // Entities of type AntinullEntity get none of the superclass handling.
        if (entity instanceof AntinullEntity) return;
        super.m_7334_(entity);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public double m_6049_() {
        return -0.35D;
    }

    @Override
    public SoundEvent m_7975_(DamageSource source) {
        // Returns null when sounds are off; otherwise the generic hurt sound is looked up by name
        // in the Forge sound registry.
        if (!EntitySettings.areSoundsEnabled("antisteve")) return null;
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        if (!EntitySettings.areSoundsEnabled("antisteve")) return null;
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only the five cooldowns are stored; strafeDirection, combatMode and retreatMode restart
        // from their field defaults after loading.
        super.m_7380_(tag);
        tag.m_128405_("AttackCooldown", this.attackCooldown);
        tag.m_128405_("JumpCooldown", this.jumpCooldown);
        tag.m_128405_("DodgeCooldown", this.dodgeCooldown);
        tag.m_128405_("StrafeCooldown", this.strafeCooldown);
        tag.m_128405_("ReactionCooldown", this.reactionCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.attackCooldown = tag.m_128451_("AttackCooldown");
        this.jumpCooldown = tag.m_128451_("JumpCooldown");
        this.dodgeCooldown = tag.m_128451_("DodgeCooldown");
        this.strafeCooldown = tag.m_128451_("StrafeCooldown");
        this.reactionCooldown = tag.m_128451_("ReactionCooldown");
    }

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Five values come from EntitySettings, each with a default, minimum and maximum
        // (max_health, for example, defaults to 25 within 1 to 1024); two attributes are fixed at
        // 1.0 and 0.75.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, EntitySettings.getEntityNumber("antisteve", "movement_speed", 0.42D, 0.01D, 2.0D))
                .m_22268_(Attributes.f_22276_, EntitySettings.getEntityNumber("antisteve", "max_health", 25.0D, 1.0D, 1024.0D))
                .m_22268_(Attributes.f_22284_, EntitySettings.getEntityNumber("antisteve", "armor", 6.0D, 0.0D, 100.0D))
                .m_22268_(Attributes.f_22285_, EntitySettings.getEntityNumber("antisteve", "armor_toughness", 6.0D, 0.0D, 100.0D))
                .m_22268_(Attributes.f_22281_, EntitySettings.getEntityNumber("antisteve", "attack_damage", 16.0D, 0.0D, 2048.0D))
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0.75D)
                .m_22268_(Attributes.f_22277_, EntitySettings.getEntityNumber("antisteve", "follow_range", MAX_TARGET_DISTANCE, 1.0D, 2048.0D));
    }
}
