/*
 * Runs a four-phase boss mob on the server and mirrors its poses and death animation to clients
 * through synced entity data. m_8119_ drives everything each tick: it applies EntitySettings,
 * counts down the cooldowns, and plays a one-time intro that freezes nearby players. It then walks
 * a fixed priority list in which any multi-tick attack still running (phase 2 pull, gravity well,
 * rapid arrows, TNT, spear dive, mace jump, burrowing, arrow charge, Anti-Steve assistants) takes
 * the whole tick before a new attack can be chosen. The phase comes from the health fraction in
 * updatePhase, and most damage, radius and cooldown values branch on it. Taking damage goes
 * through the m_6469_ filter chain, and dying is turned into a timed sequence in
 * updateDeathSequence that removes the entity itself.
 */
package mod.antinull.net.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import mod.antinull.net.EntitySettings;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class AntinullEntity extends PathfinderMob {

    /**
     * Multiplies every pose's dimensions in m_6972_: whatever box the entity type supplies grows
     * by 1.875 in each axis, so a base width of 0.6 would become 1.125.
     */
    private static final float ENTITY_DIMENSION_SCALE = 1.875F;

    /**
     * Boss bar shown to players who start tracking the entity (m_6457_) and dropped when they stop
     * (m_6452_). applyPhase sets its colour and title, spawnRageAssistants and
     * updateRageAssistants change the title, and m_8024_ keeps its progress equal to the health
     * fraction.
     */
    private final ServerBossEvent bossInfo = new ServerBossEvent(
            Component.m_237113_("ANTI-NULL"),
            BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.NOTCHED_6
    );

    /**
     * Only updatePhase writes this, choosing 1 to 4 from the health fraction. Most attacks pick
     * their damage, radius or cooldown from it with "phase >= 4 ? a : phase >= 3 ? b : c" chains,
     * so phases 1 and 2 often share values.
     */
    private int phase = 1;
    /**
     * Counts down from 60 once the intro starts, one per server tick, so the intro freeze lasts 60
     * ticks; reaching 0 sets introFinished.
     */
    private int introTimer = 60;
    /**
     * Set on the first server tick so the opening burst runs once; the NBT loader also sets it
     * from IntroFinished so a reloaded boss skips the intro.
     */
    private boolean introStarted = false;
    /**
     * While false, m_6469_ rejects every hit and m_8119_ returns before any AI or attack code.
     */
    private boolean introFinished = false;
    /**
     * Players this boss has frozen during its intro; releaseIntroPlayer restores them and removes
     * them, so a player is released at most once per entry.
     */
    private final List<ServerPlayer> introFrozenPlayers = new ArrayList<>();

    /**
     * Each cooldown starts at a first-use delay in ticks, is lowered by one per tick in
     * decrementAllCooldowns down to 0, and is reset to a phase-dependent value by the attack that
     * used it.
     */
    private int slamCooldown = 100;
    private int dashCooldown = 120;
    private int teleportCooldown = 160;
    private int voidCooldown = 140;
    private int shieldCooldown = 250;
    /**
     * While positive, m_6469_ multiplies incoming damage by 0.20; set in the shield step of
     * m_8119_ and counted down in decrementAllCooldowns.
     */
    private int shieldTimer = 0;
    private int rageAttackTimer = 0;

    /**
     * Shared gate for runSpecialAttack; it is reset only when a rolled special attack actually
     * runs, so after a roll that lands on an attack still on its own cooldown the roll repeats
     * next tick.
     */
    private int specialAttackCooldown = 180;
    private int shockwaveCooldown = 280;
    private int gravityCooldown = 360;
    private int voidBurstCooldown = 320;
    private int barrageCooldown = 380;
    private int spearCooldown = 460;
    private int meteorCooldown = 420;
    private int beamCooldown = 460;
    private int mineCooldown = 400;
    private int ringCooldown = 340;
    private int spikeCooldown = 300;
    private int novaCooldown = 360;
    private int vortexCooldown = 500;
    private int echoCooldown = 440;
    private int crossCooldown = 380;
    private int pulseCooldown = 320;

    /**
     * Rapid-arrow volley state: rapidArrowTimer is the ticks left until the next shot,
     * rapidArrowShots counts up to 10, and rapidArrowTarget is fixed when the volley starts.
     */
    private int rapidArrowCooldown = 320;
    private int rapidArrowTimer = 0;
    private int rapidArrowShots = 0;
    private boolean rapidArrowAttackActive = false;
    private LivingEntity rapidArrowTarget;

    /**
     * Gravity-well state; the centre is captured once, at the middle of the block the boss stood
     * in when the well started, so the pull does not follow the boss afterwards.
     */
    private boolean gravityWellActive = false;
    private int gravityWellTimer = 0;
    private double gravityCenterX;
    private double gravityCenterY;
    private double gravityCenterZ;

    /**
     * TNT attack state; the target coordinates are taken when the wind-up starts, so the throw 40
     * ticks later aims where the target was, not where it is.
     */
    private int tntAttackCooldown = 160;
    private int tntAttackTimer = 0;
    private boolean tntAttackActive = false;
    private double tntTargetX;
    private double tntTargetY;
    private double tntTargetZ;

    /**
     * Delayed void strike: voidStrike stores the position and voidTimer, and m_8119_ calls
     * doVoidDamage on the tick the timer drops to 0.
     */
    private int voidTimer = 0;
    private double voidX;
    private double voidY;
    private double voidZ;

    /**
     * babySpawnCooldown paces the top-up of nearby babies; effectCooldown paces the self-applied
     * status effect.
     */
    private int babySpawnCooldown = 200;
    private int effectCooldown = 320;

    /**
     * Flight state; flightTimer is counted down in decrementAllCooldowns and updateFlight ends the
     * flight when it reaches 0.
     */
    private int flightCooldown = 500;
    private int flightTimer = 0;
    private boolean flyingPhase = false;

    /**
     * Arrow-charge state; arrowChargeTimer is also counted down in decrementAllCooldowns, and
     * updateArrowCharge fires the burst once it reaches 0.
     */
    private int arrowChargeCooldown = 260;
    private int arrowChargeTimer = 0;
    private boolean arrowChargeActive = false;
    private boolean arrowPoseActive = false;

    /**
     * Arrows spawned by this boss; updateSlowArrows removes entries as their arrows land, hit
     * something or stop being alive, so the list does not keep dead arrows.
     */
    private final List<Arrow> firedArrows = new ArrayList<>();

    /**
     * Set for 30 ticks after each baby spawn and read by clients through
     * isBabySpawnAnimationActive.
     */
    private boolean babySpawnAnimationActive;

    private int babyAnimationTimer;

    /**
     * Death state: while deathSequenceActive is set, m_8119_ hands each tick to
     * updateDeathSequence, m_6469_ rejects all damage, and the timer drives the scripted steps.
     */
    private boolean deathSequenceActive = false;
    private int deathSequenceTimer = 0;
    private int attackAnimationTick = 0;
    private DamageSource storedDeathSource = null;

    /**
     * The entity is removed on DEATH_EXPLOSION_TICK (300); DEATH_SEQUENCE_LENGTH (360) is a later
     * removal point for a timer that reaches past 300 without passing through it.
     */
    private static final int DEATH_SEQUENCE_LENGTH = 360;
    private static final int DEATH_EXPLOSION_TICK = 300;

    /**
     * Synced pose and timer values, registered with defaults in m_8097_, written by the server
     * through the setters below and read by the public getters for rendering; Boolean accessors
     * use the f_135035_ serializer and Integer ones use f_135028_.
     */
    private static final EntityDataAccessor<Boolean> DATA_ARROW_POSE =
            SynchedEntityData.m_135353_(AntinullEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> DATA_TNT_POSE =
            SynchedEntityData.m_135353_(AntinullEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> DATA_DEATH_SEQUENCE =
            SynchedEntityData.m_135353_(AntinullEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Integer> DATA_DEATH_TIMER =
            SynchedEntityData.m_135353_(AntinullEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> DATA_RAPID_ARROW_POSE =
            SynchedEntityData.m_135353_(AntinullEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Integer> DATA_ATTACK_ANIMATION_TICK =
            SynchedEntityData.m_135353_(AntinullEntity.class, EntityDataSerializers.f_135028_);

    /**
     * rageAssistantsSpawned makes the phase 3 summon happen once per boss (it is saved);
     * rageAssistantsActive stays true while any assistant is alive nearby; rageRangedCooldown
     * spaces the ranged attacks made in that state.
     */
    private boolean rageAssistantsSpawned = false;
    private boolean rageAssistantsActive = false;
    private int rageAssistantCount = 0;
    private int rageRangedCooldown = 0;

    /**
     * Mace-jump state: maceJumpTimer runs 16 ticks from launch to impact, and maceJumpTarget is
     * fixed at launch.
     */
    private int maceJumpCooldown = 260;
    private int maceJumpTimer = 0;
    private boolean maceJumpActive = false;
    private LivingEntity maceJumpTarget = null;

    /**
     * Burrowing attack state: undergroundStage 0 is the approach tunnel and 1 is tracking beneath
     * the target; the stored coordinates are the point blocks are broken around; up to
     * MAX_UNDERGROUND_BURROWS eruptions happen per attack.
     */
    private int undergroundAttackTimer = 0;
    private boolean undergroundAttackActive = false;
    private int undergroundBurrowCount = 0;
    private static final int MAX_UNDERGROUND_BURROWS = 2;
    private double undergroundX;
    private double undergroundY;
    private double undergroundZ;
    private Player undergroundTarget;
    private int undergroundStage = 0;

    /**
     * The phase 2 pull happens once per boss (the flag is saved) and lasts PHASE2_RAGE_DURATION
     * ticks, during which nothing else runs.
     */
    private boolean phase2RageTriggered = false;
    private int phase2RageTimer = 0;
    private static final int PHASE2_RAGE_DURATION = 60;

    /**
     * After the pull, thrown players keep halved max health for PHASE2_MAX_HEALTH_DURATION ticks;
     * the fixed UUID lets the same modifier be found again for removal or replacement.
     */
    private int phase2MaxHealthTimer = 0;
    private static final int PHASE2_MAX_HEALTH_DURATION = 100;
    private static final UUID PHASE2_HEALTH_UUID =
            UUID.fromString("4c4f6e80-4e1d-4e4f-a2c8-9c84d9f8b001");

    /**
     * Players given the halved-health modifier, so restorePhase2Health knows whom to restore.
     */
    private final List<ServerPlayer> phase2AffectedPlayers = new ArrayList<>();

    /**
     * Spear-dive state; spearVictim and spearStunTimer outlive the dive so the stun effects can be
     * refreshed each tick for 200 ticks after a hit.
     */
    private boolean spearDiveActive = false;
    private int spearDiveTimer = 0;
    private LivingEntity spearTarget;
    private int spearStunTimer = 0;
    private LivingEntity spearVictim;

    /**
     * Ticks since the last accepted hit, counted down from 100; passive healing in m_8119_ starts
     * only once it reaches 0.
     */
    private int damageRecoveryTimer = 100;

    /**
     * Ticks until the next passive heal; m_6469_ resets it to 0 on each hit so the first heal
     * comes as soon as damageRecoveryTimer runs out.
     */
    private int passiveHealTicker = 0;

    /**
     * Starts at -1 and is replaced each server tick by what EntitySettings.applyMobSettings
     * returns, passed back in on the next call.
     */
    private long entitySettingsRevision = -1L;

    /**
     * Used when the client builds the entity from the Forge spawn packet sent by m_5654_;
     * delegates to the main constructor with the registered type.
     */
    public AntinullEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(AntinullModEntities.ANTINULL.get(), world);
    }

    public AntinullEntity(EntityType<AntinullEntity> type, Level world) {
        super(type, world);

        this.m_274367_(0.6F);
        this.f_21364_ = 500;
        this.m_21557_(false);

        // Gives every instance the fixed display name "Anti-Null"; the boss bar title is set
        // separately.
        this.m_6593_(Component.m_237113_("Anti-Null"));
        this.m_20340_(true);

        this.m_21530_();
        this.m_6210_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ARROW_POSE, false);
        this.f_19804_.m_135372_(DATA_TNT_POSE, false);
        this.f_19804_.m_135372_(DATA_DEATH_SEQUENCE, false);
        this.f_19804_.m_135372_(DATA_DEATH_TIMER, 0);
        this.f_19804_.m_135372_(DATA_RAPID_ARROW_POSE, false);
        this.f_19804_.m_135372_(DATA_ATTACK_ANIMATION_TICK, 0);
    }

    /**
     * Keeps the local flag and both synced flags in step; the rapid pose is only raised when
     * rapidArrowAttackActive is already true, so startRapidArrowAttack sets that flag before
     * calling this, and finishRapidArrowAttack clears it before calling this.
     */
    private void setArrowPoseActive(boolean active) {
        this.arrowPoseActive = active;
        this.f_19804_.m_135381_(DATA_ARROW_POSE, active);
        this.f_19804_.m_135381_(DATA_RAPID_ARROW_POSE, active && rapidArrowAttackActive);
    }

    /**
     * The synced pose flag doubles as the attack-running flag checked in m_8119_, so ending the
     * pose also ends the attack.
     */
    private void setTntPoseActive(boolean active) {
        this.tntAttackActive = active;
        this.f_19804_.m_135381_(DATA_TNT_POSE, active);
    }

    private void setDeathSequenceActive(boolean active) {
        this.deathSequenceActive = active;
        this.f_19804_.m_135381_(DATA_DEATH_SEQUENCE, active);
    }

    private void setDeathSequenceTimerSynced(int timer) {
        this.deathSequenceTimer = timer;
        this.f_19804_.m_135381_(DATA_DEATH_TIMER, timer);
    }
    /**
     * Restarts the synced attack animation count at 0; called whenever arrow charge, rapid arrows
     * or TNT starts.
     */
    private void resetAttackAnimationClock() {
        this.attackAnimationTick = 0;
        this.f_19804_.m_135381_(DATA_ATTACK_ANIMATION_TICK, 0);
    }

    /**
     * Called each server tick while arrow charge, rapid arrows, TNT or a spear dive is active, so
     * clients see how many ticks the current attack has run.
     */
    private void tickAttackAnimationClock() {
        this.attackAnimationTick++;
        this.f_19804_.m_135381_(DATA_ATTACK_ANIMATION_TICK, this.attackAnimationTick);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // The melee goal may start and keep running only while AI and attacks are enabled for
        // "antinull" and no death sequence is playing, so turning a setting off stops an attack
        // already in progress.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false) {
            @Override
            public boolean m_8036_() {
                return EntitySettings.isEntityAiEnabled("antinull")
                        && EntitySettings.areAttacksEnabled("antinull")
                        && !deathSequenceActive
                        && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return EntitySettings.isEntityAiEnabled("antinull")
                        && EntitySettings.areAttacksEnabled("antinull")
                        && !deathSequenceActive
                        && super.m_8045_();
            }

            @Override
            protected double m_6639_(LivingEntity entity) {
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_() * 2.5D;
            }
        });

        // Wandering, looking around and the float goal run at lower priority than melee and only
        // fill in while the goal selector has nothing more urgent.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new FloatGoal(this));

        // Priority 1 target goal: the nearest player becomes the target that m_8119_ reads through
        // m_5448_.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                this,
                Player.class,
                true
        ));

        // Only retaliate against players.
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return AntinullEntity.this.m_21188_() instanceof Player;
            }
        });
    }

    private boolean isFriendlyEntity(Entity entity) {
        return entity == this
                || entity instanceof BabyantinullEntity
                || entity instanceof AntisteveEntity;
    }

    /**
     * The only enemy test used by the attacks: a player that passes m_6084_ and fails m_5833_.
     * Because area attacks filter with it, babies, Anti-Steves and every non-player mob are never
     * hit by them.
     */
    private boolean isEnemyLiving(Entity entity) {
        if (entity instanceof Player player) {
            return player.m_6084_()
                    && !player.m_5833_();
        }

        return false;
    }

    @Override
    public SoundEvent m_7515_() {
        if (!EntitySettings.areSoundsEnabled("antinull")) {
            return null;
        }

        return SoundEvents.f_11701_;
    }

    @Override
    public SoundEvent m_7975_(DamageSource source) {
        if (!EntitySettings.areSoundsEnabled("antinull")) {
            return null;
        }

        return SoundEvents.f_11704_;
    }

    @Override
    public SoundEvent m_5592_() {
        if (!EntitySettings.areSoundsEnabled("antinull")) {
            return null;
        }

        return SoundEvents.f_11703_;
    }

    /**
     * Looks up "antinull:<soundName>" in the Forge sound registry and plays it at the entity's
     * position with a null player argument; nothing plays when sounds are disabled or the name is
     * not registered.
     */
    private void playAntinullSound(
            ServerLevel serverLevel,
            Entity entity,
            String soundName,
            SoundSource source,
            float volume,
            float pitch
    ) {
        if (!EntitySettings.areSoundsEnabled("antinull")) {
            return;
        }

        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("antinull", soundName)
        );

        if (sound == null) {
            return;
        }

        serverLevel.m_6263_(
                null,
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                sound,
                source,
                volume,
                pitch
        );
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        if (!EntitySettings.areSoundsEnabled("antinull")) {
            return;
        }

        if (m_9236_() instanceof ServerLevel serverLevel) {
            SoundEvent step = ForgeRegistries.SOUND_EVENTS.getValue(
                    new ResourceLocation("antinull", "step")
            );

            if (step == null) {
                return;
            }

            serverLevel.m_6263_(
                    null,
                    m_20185_(),
                    m_20186_(),
                    m_20189_(),
                    step,
                    SoundSource.HOSTILE,
                    0.8F,
                    0.95F + this.f_19796_.m_188501_() * 0.1F
            );
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (deathSequenceActive) {
            return false;
        }

        // Rejects NaN, infinite, zero and negative amounts before any scaling or retargeting
        // happens.
        if (!Float.isFinite(amount) || amount <= 0.0F) {
            return false;
        }

        if (m_6673_(source)) {
            return false;
        }

        // Invulnerable until the intro has finished.
        if (!introFinished) {
            return false;
        }

        // Damage whose direct source is a thrown potion or an area effect cloud is ignored
        // entirely.
        if (source.m_7640_() instanceof ThrownPotion) {
            return false;
        }

        if (source.m_7640_() instanceof AreaEffectCloud) {
            return false;
        }

        // A fixed list of damage types is ignored outright, whatever entity caused it.
        if (
                source.m_276093_(DamageTypes.f_268671_)
                        || source.m_276093_(DamageTypes.f_268631_)
                        || source.m_276093_(DamageTypes.f_268585_)
                        || source.m_276093_(DamageTypes.f_268722_)
                        || source.m_276093_(DamageTypes.f_268450_)
                        || source.m_276093_(DamageTypes.f_268565_)
                        || source.m_276093_(DamageTypes.f_268448_)
                        || source.m_276093_(DamageTypes.f_268526_)
                        || source.m_276093_(DamageTypes.f_268482_)
                        || source.m_276093_(DamageTypes.f_268493_)
                        || source.m_276093_(DamageTypes.f_268641_)
        ) {
            return false;
        }

        Entity attacker = source.m_7639_();
        Entity direct = source.m_7640_();

        // Allies and the boss's own projectiles never hurt it.
        if (attacker instanceof BabyantinullEntity || direct instanceof BabyantinullEntity) {
            return false;
        }

        if (attacker instanceof AntisteveEntity || direct instanceof AntisteveEntity) {
            return false;
        }

        // Arrows are ignored when the boss owns them or when they carry either boss tag, so its
        // own volleys never hurt it, even when ownership is not set.
        if (direct instanceof Arrow arrow) {
            if (arrow.m_19749_() == this) {
                return false;
            }

            if (arrow.getPersistentData().m_128471_("AntiNullSlowArrow")) {
                return false;
            }

            if (arrow.getPersistentData().m_128471_("AntiNullRapidArrow")) {
                return false;
            }
        }

        // TNT is ignored when the boss owns it or when its saved AntiNullOwner UUID matches this
        // entity; the key is checked first because the UUID is only read when it is present.
        if (direct instanceof PrimedTnt tnt) {
            if (tnt.m_19749_() == this) {
                return false;
            }

            if (tnt.getPersistentData().m_128403_("AntiNullOwner")) {
                UUID owner = tnt.getPersistentData().m_128342_("AntiNullOwner");

                if (owner.equals(m_20148_())) {
                    return false;
                }
            }
        }

        // A live player who hits the boss becomes its target, even when the damage is later
        // reduced or the parent rejects it.
        if (attacker instanceof Player player && player.m_6084_() && !player.m_5833_()) {
            m_6710_(player);
        }

        // The setting is read on every hit with a 0.5 default and bounds 0 to 1, so damage can be
        // reduced but never increased; at 0 every hit does nothing.
        amount *= (float) EntitySettings.getNumberSetting(
                "entity.antinull.damage_taken_multiplier",
                0.5D,
                0.0D,
                1.0D
        );

        if (shieldTimer > 0) {
            amount *= 0.20F;
        }

        // Only when the parent accepts the hit are the recovery delay and heal ticker reset and
        // the hit particles sent.
        boolean result = super.m_6469_(source, amount);

        if (result) {
            damageRecoveryTimer = 100;
            passiveHealTicker = 0;

            if (m_9236_() instanceof ServerLevel serverLevel) {
                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123798_,
                        m_20185_(),
                        m_20186_() + 1.0D,
                        m_20189_(),
                        10,
                        0.5D,
                        0.7D,
                        0.5D,
                        0.15D
                );

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123746_,
                        m_20185_(),
                        m_20186_() + 1.0D,
                        m_20189_(),
                        20,
                        0.7D,
                        0.9D,
                        0.7D,
                        0.07D
                );
            }
        }

        return result;
    }

    /**
     * Turns the boss's death into the timed sequence: it cancels every running attack, empties the
     * main hand, stops navigation and motion, and raises the synced flags the client fades with.
     * The early return makes a second call do nothing.
     */
    private void startDeathSequence(DamageSource source) {
        if (deathSequenceActive) {
            return;
        }

        // The synced setters keep the server state and the client data on the same values.
        this.storedDeathSource = source;
        this.setDeathSequenceActive(true);
        this.setDeathSequenceTimerSynced(0);

        m_21153_(1.0F);

        finishRapidArrowAttack();
        arrowChargeActive = false;
        arrowPoseActive = false;
        gravityWellActive = false;
        maceJumpActive = false;
        spearDiveActive = false;
        undergroundAttackActive = false;
        flyingPhase = false;
        setTntPoseActive(false);

        m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);

        if (m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7605_(this, (byte) 35);
            serverLevel.m_7605_(this, (byte) 35);

            playAntinullSound(serverLevel, this, "dead", SoundSource.HOSTILE, 1.5F, 1.0F);

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123789_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    160,
                    1.4D,
                    1.8D,
                    1.4D,
                    0.35D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123810_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    60,
                    0.7D,
                    1.0D,
                    0.7D,
                    0.12D
            );
        }
    }

    @Override
    public void m_8119_() {
        if (!m_9236_().m_5776_()) {
            entitySettingsRevision = EntitySettings.applyMobSettings(
                    this,
                    "antinull",
                    500.0D,
                    0.20D,
                    8.0D,
                    8.0D,
                    4.0D,
                    258.0D,
                    entitySettingsRevision
            );
        }

        super.m_8119_();

        // Once dying, nothing below runs: cooldowns freeze, no attacks start, and
        // updateDeathSequence alone moves the entity.
        if (deathSequenceActive) {
            updateDeathSequence();
            return;
        }

        // Runs on client and server alike, so both sides count the same cooldowns down.
        decrementAllCooldowns();

        if (babyAnimationTimer > 0) {
            babyAnimationTimer--;

            if (babyAnimationTimer <= 0) {
                babySpawnAnimationActive = false;
            }
        }

        // The attack animation count is only advanced on the server, and clients receive it
        // through DATA_ATTACK_ANIMATION_TICK.
        if (!m_9236_().m_5776_() && (arrowChargeActive || rapidArrowAttackActive || tntAttackActive || spearDiveActive)) {
            tickAttackAnimationClock();
        }

        // While the spear stun lasts, two 4-tick effects are reapplied each tick, so they stop
        // within 4 ticks of the timer ending, even though hitWithSpear first gives them for 200
        // ticks.
        if (spearStunTimer > 0) {
            spearStunTimer--;

            if (spearVictim instanceof Player player && player.m_6084_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 4, 2, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 4, 4, false, false));
            }
        }

        if (spearStunTimer <= 0) {
            spearVictim = null;
        }

        // Regenerates slowly once it has gone a while without taking damage.
        if (
                !m_9236_().m_5776_()
                        && damageRecoveryTimer <= 0
                        && m_6084_()
                        && m_21223_() < m_21233_()
        ) {
            if (passiveHealTicker > 0) {
                passiveHealTicker--;
            } else {
                float healAmount = phase >= 4 ? 0.75F : 0.50F;

                m_5634_(healAmount);
                passiveHealTicker = 20;
            }
        }

        if (!m_9236_().m_5776_() && m_9236_() instanceof ServerLevel serverLevel) {
            // The pre-decrement makes doVoidDamage fire exactly once, on the tick the timer goes
            // from 1 to 0; this runs before the intro and AI checks, so a strike already marked
            // still lands.
            if (voidTimer > 0 && --voidTimer <= 0) {
                doVoidDamage(serverLevel);
            }

            if (EntitySettings.shouldForceSurvival()) {
                forceCreativePlayersToSurvival(serverLevel);
            }

            // The first server tick freezes every live non-m_5833_ player in a 32-block expanded
            // box and plays a 180-particle burst; the introStarted flag keeps this from running
            // twice.
            if (!introStarted) {
                introStarted = true;

                List<ServerPlayer> players = serverLevel.m_6443_(
                        ServerPlayer.class,
                        m_20191_().m_82400_(32.0D),
                        LivingEntity::m_6084_
                );

                for (ServerPlayer player : players) {
                    if (!player.m_5833_()) {
                        player.m_20331_(true);
                        player.m_20242_(true);
                        player.m_20256_(Vec3.f_82478_);
                    }
                }

                m_21573_().m_26573_();
                m_20256_(Vec3.f_82478_);
                playBossParticles(serverLevel, 180);
            }

            // During the intro nearby players are frozen and their view is forced onto the boss with a shake.
            if (introStarted && !introFinished) {
                // Each intro tick stops the boss, refreezes players currently in range and adds
                // them to introFrozenPlayers once; the return at the end skips all AI and attacks
                // for the 60 ticks.
                introTimer--;

                m_21573_().m_26573_();
                m_20256_(Vec3.f_82478_);

                List<ServerPlayer> players = serverLevel.m_6443_(
                        ServerPlayer.class,
                        m_20191_().m_82400_(32.0D),
                        LivingEntity::m_6084_
                );

                for (ServerPlayer player : players) {
                    if (player.m_5833_()) {
                        continue;
                    }

                    player.m_20331_(true);
                    player.m_20242_(true);
                    player.m_20256_(Vec3.f_82478_);

                    if (!introFrozenPlayers.contains(player)) {
                        introFrozenPlayers.add(player);
                    }

                    // Turns the offset from the player's eyes to a point 1.2 above the boss's feet
                    // into yaw and pitch. Example: boss 5 blocks toward +z gives atan2 = 90
                    // degrees, so yaw 0; a positive dy gives a negative pitch. The 0.001 floor
                    // keeps the pitch at ±90 degrees when the boss is straight above or below.
                    double dx = m_20185_() - player.m_20185_();
                    double dy = m_20186_() + 1.2D - player.m_20188_();
                    double dz = m_20189_() - player.m_20189_();
                    double horizontal = Math.sqrt(dx * dx + dz * dz);

                    float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
                    float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.max(0.001D, horizontal)));

                    // The shake adds up to ±18 degrees of yaw and ±10 degrees of pitch, swinging
                    // as introTimer counts down.
                    double shake = Math.sin(introTimer * 1.8D);
                    yaw += shake * 18.0D;
                    pitch += Math.cos(introTimer * 1.3D) * 10.0D;

                    player.m_146922_(yaw);
                    player.m_146926_(pitch);

                    // Particles at the eyes of each frozen player every third intro tick.
                    if (introTimer % 3 == 0) {
                        sendParticlesIfEnabled(
                                serverLevel,
                                ParticleTypes.f_123789_,
                                player.m_20185_(),
                                player.m_20188_(),
                                player.m_20189_(),
                                8,
                                0.15D,
                                0.15D,
                                0.15D,
                                0.20D
                        );
                    }
                }

                // Every player frozen during the intro gets invulnerability and gravity back on the
                // last tick, including anyone who has left the 32-block box since.
                if (introTimer <= 0) {
                    introFinished = true;

                    for (ServerPlayer player : new ArrayList<>(introFrozenPlayers)) {
                        releaseIntroPlayer(player);
                    }
                }

                return;
            }

            // With AI switched off the boss stands still and nothing below runs, including passive
            // attacks and baby spawns.
            if (!EntitySettings.isEntityAiEnabled("antinull")) {
                m_21573_().m_26573_();
                m_6858_(false);
                return;
            }

            // The phase 2 pull owns the tick while its timer runs; when it throws entities it
            // starts phase2MaxHealthTimer, which the block after it counts down on later ticks.
            if (phase2RageTimer > 0) {
                updatePhase2Rage(serverLevel);
                return;
            }

            // Restores thrown players' max health on the tick the 100-tick timer reaches 0.
            if (phase2MaxHealthTimer > 0) {
                phase2MaxHealthTimer--;

                if (phase2MaxHealthTimer <= 0) {
                    restorePhase2Health();
                }
            }

            // Each active multi-tick attack consumes the whole tick in this order, so at most one
            // of these updates runs per tick and none of the attack choices below is made
            // meanwhile.
            if (gravityWellActive) {
                updateGravityWell(serverLevel);
                return;
            }

            if (rapidArrowAttackActive) {
                updateRapidArrowAttack(serverLevel);
                return;
            }

            if (tntAttackActive) {
                updateTntAttack(serverLevel);
                return;
            }

            if (spearDiveActive) {
                updateSpearDive(serverLevel);
                return;
            }

            if (maceJumpActive) {
                updateMaceJumpAttack(serverLevel);
                return;
            }

            // Tops the nearby babies up to a cap of 1, 2, 4 or 6 for phases 1 to 4, counted in a
            // 32-block box; in phase 3 with one baby alive it spawns 3. The cooldown resets to 200
            // even when none were needed.
            if (EntitySettings.areBabySpawnsEnabled() && babySpawnCooldown <= 0) {
                List<BabyantinullEntity> nearby = serverLevel.m_6443_(
                        BabyantinullEntity.class,
                        m_20191_().m_82400_(32.0D),
                        LivingEntity::m_6084_
                );

                int maxBabies = phase == 1 ? 1 : phase == 2 ? 2 : phase == 3 ? 4 : 6;
                int toSpawn = Math.max(0, maxBabies - nearby.size());

                for (int i = 0; i < toSpawn; i++) {
                    spawnBabyAntinull(serverLevel);
                }

                babySpawnCooldown = 200;
            }

            // Every 240 to 419 ticks the boss gives itself one of two effects for 100 ticks,
            // picked by a coin flip.
            if (effectCooldown <= 0) {
                if (f_19796_.m_188499_()) {
                    m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0, false, true));
                } else {
                    m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 0, false, true));
                }

                playBossParticles(serverLevel, 60);
                effectCooldown = 240 + f_19796_.m_188503_(180);
            }

            // Flight is updated before the burrow and attack choices, so a flying boss still
            // burrows and chooses attacks.
            updateFlight(serverLevel);

            if (undergroundAttackActive) {
                updateUndergroundAttack(serverLevel);
                return;
            }

            // A charge still running after its update takes the tick; on the tick it fires,
            // control falls through to the rest of the tick. A new charge needs phase 2 or later
            // and no rapid-arrow volley running.
            if (arrowChargeActive) {
                updateArrowCharge(serverLevel);

                if (arrowChargeActive) {
                    return;
                }
            } else if (arrowChargeCooldown <= 0 && phase >= 2 && !rapidArrowAttackActive && EntitySettings.areAttacksEnabled("antinull")) {
                startArrowCharge(serverLevel);
                return;
            }

            // Arrow cleanup and the phase check run every tick that gets this far, before the
            // assistant state and the attack choices.
            updateSlowArrows(serverLevel);

            updatePhase(serverLevel);

            // While phase 3 assistants are alive, updateRageAssistants replaces all of the attack
            // choices below.
            if (rageAssistantsActive) {
                updateRageAssistants(serverLevel);
                return;
            }

            LivingEntity target = m_5448_();

            // Attack choices need a live player target and both the attack and special-attack
            // settings on; each roll is made per tick, so a 1 in 18 chance starts on average after
            // about 18 eligible ticks.
            if (
                    target != null
                            && target.m_6084_()
                            && isEnemyLiving(target)
                            && EntitySettings.areAttacksEnabled("antinull")
                            && EntitySettings.areSpecialAttacksEnabled()
            ) {
                double distance = m_20270_(target);

                // A new volley needs the rapid-arrow cooldown at 0 and a 1 in 16 roll in phase 4,
                // 1 in 28 before that, at any distance.
                if (!rapidArrowAttackActive && rapidArrowCooldown <= 0 && f_19796_.m_188503_(phase >= 4 ? 16 : 28) == 0) {
                    startRapidArrowAttack(serverLevel, target);
                    return;
                }

                // The mace jump only starts when the target is between 3 and 16 blocks away, on a
                // 1 in 18 roll.
                if (!maceJumpActive && maceJumpCooldown <= 0 && distance > 3.0D && distance < 16.0D && f_19796_.m_188503_(18) == 0) {
                    startMaceJumpAttack(serverLevel, target);
                    return;
                }

                // TNT needs phase 2 or later, a target 5 to 48 blocks away, and a 1 in 2 (phase 4)
                // or 1 in 4 roll. The cooldown written here is replaced by the one updateTntAttack
                // writes when the throw happens.
                if (
                        phase >= 2
                                && !arrowChargeActive
                                && !spearDiveActive
                                && tntAttackCooldown <= 0
                                && distance > 5.0D
                                && distance < 48.0D
                                && f_19796_.m_188503_(phase >= 4 ? 2 : 4) == 0
                ) {
                    startTntAttack(serverLevel, target);
                    tntAttackCooldown = phase >= 4 ? 240 : 420;
                    return;
                }

                // The burrow attack is limited to phase 4 at or below 10% health, on a 1 in 100
                // roll per tick.
                if (
                        phase >= 4
                                && target instanceof Player player
                                && !undergroundAttackActive
                                && m_21223_() <= m_21233_() * 0.10F
                                && f_19796_.m_188503_(100) == 0
                ) {
                    startUndergroundAttack(serverLevel, player);
                    return;
                }

                // The spear dive needs phase 3 or later and a target 5 to 30 blocks away; its
                // chance is 1 in 3 in phase 4 and 1 in 5 in phase 3.
                if (phase >= 3 && spearCooldown <= 0 && distance > 5.0D && distance < 30.0D && f_19796_.m_188503_(phase >= 4 ? 3 : 5) == 0) {
                    startSpearDive(serverLevel, target);
                    spearCooldown = phase >= 4 ? 230 : 340;
                    return;
                }

                // These basic attacks don't return, so a teleport, slam, dash, void strike and
                // shield can all fire in the same tick. They all use the distance measured above,
                // before any teleport this tick.
                if (teleportCooldown <= 0 && distance > 9.0D) {
                            teleportBehindEntity(serverLevel, target);
                            teleportCooldown = phase >= 4 ? 60 : phase >= 3 ? 80 : 120;
                        }

                        if (slamCooldown <= 0 && distance <= 7.5D) {
                            groundSlam(serverLevel);
                            slamCooldown = phase >= 4 ? 45 : phase >= 3 ? 65 : 95;
                        }

                        if (dashCooldown <= 0 && distance > 5.0D && distance < 22.0D) {
                            dashAtEntity(serverLevel, target);
                            dashCooldown = phase >= 4 ? 40 : phase >= 3 ? 60 : 100;
                        }

                        if (voidCooldown <= 0 && distance > 6.0D) {
                            voidStrike(serverLevel, target);
                            voidCooldown = phase >= 4 ? 55 : phase >= 3 ? 80 : 120;
                        }

                        // Example for phase 3: the shield lasts 50 ticks at 0.2x damage and comes
                        // back after 190 ticks, which are counted from the shield's start.
                        if (shieldCooldown <= 0 && phase >= 2 && shieldTimer <= 0) {
                            shieldTimer = phase >= 4 ? 60 : phase >= 3 ? 50 : 35;
                            shieldCooldown = phase >= 4 ? 130 : 190;

                            sendParticlesIfEnabled(
                                    serverLevel,
                                    ParticleTypes.f_123809_,
                                    m_20185_(),
                                    m_20186_() + 1.0D,
                                    m_20189_(),
                                    90,
                                    1.4D,
                                    1.7D,
                                    1.4D,
                                    0.4D
                            );
                        }

                        // The special attack roll comes last and is gated by its own shared
                        // cooldown.
                        runSpecialAttack(serverLevel, target);
                    }

            // Ambient particles every 3rd and 6th tick, only on ticks that reached this point
            // without an early return.
            if (f_19797_ % 3 == 0) {
                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123746_,
                        m_20185_(),
                        m_20186_() + 0.8D,
                        m_20189_(),
                        5,
                        0.7D,
                        0.9D,
                        0.7D,
                        0.03D
                );
            }

            if (f_19797_ % 6 == 0) {
                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123789_,
                        m_20185_(),
                        m_20186_() + 1.0D,
                        m_20189_(),
                        10,
                        1.0D,
                        1.2D,
                        1.0D,
                        0.15D
                );
            }
        }
    }

    /**
     * Lowers every counter by one per call and never below 0; it is skipped while dying, so
     * cooldowns stay frozen then.
     */
    private void decrementAllCooldowns() {
        if (slamCooldown > 0) {
            slamCooldown--;
        }

        if (dashCooldown > 0) {
            dashCooldown--;
        }

        if (teleportCooldown > 0) {
            teleportCooldown--;
        }

        if (voidCooldown > 0) {
            voidCooldown--;
        }

        if (shieldCooldown > 0) {
            shieldCooldown--;
        }

        if (shieldTimer > 0) {
            shieldTimer--;
        }

        if (rageAttackTimer > 0) {
            rageAttackTimer--;
        }

        if (babySpawnCooldown > 0) {
            babySpawnCooldown--;
        }

        if (effectCooldown > 0) {
            effectCooldown--;
        }

        if (flightCooldown > 0) {
            flightCooldown--;
        }

        if (flightTimer > 0) {
            flightTimer--;
        }

        if (arrowChargeCooldown > 0) {
            arrowChargeCooldown--;
        }

        if (arrowChargeTimer > 0) {
            arrowChargeTimer--;
        }

        if (specialAttackCooldown > 0) {
            specialAttackCooldown--;
        }

        if (shockwaveCooldown > 0) {
            shockwaveCooldown--;
        }

        if (gravityCooldown > 0) {
            gravityCooldown--;
        }

        if (voidBurstCooldown > 0) {
            voidBurstCooldown--;
        }

        if (barrageCooldown > 0) {
            barrageCooldown--;
        }

        if (spearCooldown > 0) {
            spearCooldown--;
        }

        if (meteorCooldown > 0) {
            meteorCooldown--;
        }

        if (beamCooldown > 0) {
            beamCooldown--;
        }

        if (mineCooldown > 0) {
            mineCooldown--;
        }

        if (ringCooldown > 0) {
            ringCooldown--;
        }

        if (spikeCooldown > 0) {
            spikeCooldown--;
        }

        if (novaCooldown > 0) {
            novaCooldown--;
        }

        if (vortexCooldown > 0) {
            vortexCooldown--;
        }

        if (echoCooldown > 0) {
            echoCooldown--;
        }

        if (crossCooldown > 0) {
            crossCooldown--;
        }

        if (pulseCooldown > 0) {
            pulseCooldown--;
        }

        if (maceJumpCooldown > 0) {
            maceJumpCooldown--;
        }

        if (tntAttackCooldown > 0) {
            tntAttackCooldown--;
        }

        if (rapidArrowCooldown > 0) {
            rapidArrowCooldown--;
        }

        if (damageRecoveryTimer > 0) {
            damageRecoveryTimer--;
        }
    }

    // Fade out, sink below ground, rise again and finish with a final blast.
    private void updateDeathSequence() {
        // Timeline in ticks: 1 to 45 fade with particles; 46 sinks 8 blocks; 47 to 259 stays
        // hidden below; 260 comes back 5 blocks up; 260 to 299 rises at 0.5 per tick; 300 blasts
        // nearby players and removes the entity.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        deathSequenceTimer++;
        // The synced timer stops at 45 because the client's fade values in getDeathAlpha and
        // getDeathFallProgress reach their ends at 45.
        this.f_19804_.m_135381_(DATA_DEATH_TIMER, Math.min(45, deathSequenceTimer));

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);

        if (deathSequenceTimer <= 45) {
            if (deathSequenceTimer % 3 == 0) {
                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123789_,
                        m_20185_(),
                        m_20186_() + 1.0D,
                        m_20189_(),
                        22,
                        0.80D,
                        1.0D,
                        0.80D,
                        0.12D
                );

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123746_,
                        m_20185_(),
                        m_20186_() + 0.8D,
                        m_20189_(),
                        14,
                        0.5D,
                        0.7D,
                        0.5D,
                        0.05D
                );

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123810_,
                        m_20185_(),
                        m_20186_() + 1.1D,
                        m_20189_(),
                        8,
                        0.3D,
                        0.6D,
                        0.3D,
                        0.04D
                );
            }

            return;
        }

        // The flags set here are set again every tick of the hidden stretch, so anything that
        // clears them in between is undone on the next tick.
        if (deathSequenceTimer == 46) {
            m_6842_(true);
            m_20242_(true);
            this.f_19794_ = true;
            m_6021_(m_20185_(), m_20186_() - 8.0D, m_20189_());

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123789_,
                    m_20185_(),
                    m_20186_(),
                    m_20189_(),
                    130,
                    1.5D,
                    1.0D,
                    1.5D,
                    0.35D
            );
        }

        if (deathSequenceTimer > 46 && deathSequenceTimer < 260) {
            m_6842_(true);
            m_20242_(true);
            this.f_19794_ = true;
            m_20256_(Vec3.f_82478_);

            if (deathSequenceTimer % 8 == 0) {
                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123762_,
                        m_20185_(),
                        m_20186_() + 1.0D,
                        m_20189_(),
                        16,
                        1.0D,
                        0.5D,
                        1.0D,
                        0.03D
                );

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123789_,
                        m_20185_(),
                        m_20186_(),
                        m_20189_(),
                        35,
                        1.0D,
                        0.5D,
                        1.0D,
                        0.15D
                );

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_235898_,
                        m_20185_(),
                        m_20186_(),
                        m_20189_(),
                        12,
                        0.6D,
                        0.5D,
                        0.6D,
                        0.05D
                );
            }

            return;
        }

        // Tick 260 also meets the next condition, so the rise starts on this same tick.
        if (deathSequenceTimer == 260) {
            m_6842_(false);
            m_20242_(true);
            this.f_19794_ = true;

            m_6021_(m_20185_(), m_20186_() + 5.0D, m_20189_());

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123789_,
                    m_20185_(),
                    m_20186_(),
                    m_20189_(),
                    180,
                    1.5D,
                    1.0D,
                    1.5D,
                    0.40D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123813_,
                    m_20185_(),
                    m_20186_(),
                    m_20189_(),
                    25,
                    1.0D,
                    0.8D,
                    1.0D,
                    0.20D
            );

            playAntinullSound(serverLevel, this, "pull", SoundSource.HOSTILE, 0.80F, 0.60F);
        }

        if (deathSequenceTimer >= 260 && deathSequenceTimer < DEATH_EXPLOSION_TICK) {
            m_6842_(false);
            m_20242_(true);
            this.f_19794_ = true;

            // Sets an upward speed of 0.5 every tick from 260 to 299, with gravity off, for 40
            // ticks.
            m_20334_(0.0D, 0.5D, 0.0D);
            this.f_19812_ = true;

            if (deathSequenceTimer % 2 == 0) {
                sendParticlesIfEnabled(
                        serverLevel,
                        new BlockParticleOption(
                                ParticleTypes.f_123794_,
                                Blocks.f_50069_.m_49966_()
                        ),
                        m_20185_(),
                        m_20186_(),
                        m_20189_(),
                        45,
                        0.9D,
                        0.7D,
                        0.9D,
                        0.10D
                );

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123745_,
                        m_20185_(),
                        m_20186_() + 1.0D,
                        m_20189_(),
                        30,
                        0.7D,
                        0.8D,
                        0.7D,
                        0.10D
                );

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123810_,
                        m_20185_(),
                        m_20186_() + 1.2D,
                        m_20189_(),
                        18,
                        0.4D,
                        0.8D,
                        0.4D,
                        0.06D
                );
            }

            return;
        }

        if (deathSequenceTimer == DEATH_EXPLOSION_TICK) {
            m_6842_(false);
            m_20242_(true);
            this.f_19794_ = true;

            m_20256_(Vec3.f_82478_);

            serverLevel.m_5594_(
                    null,
                    m_20183_(),
                    SoundEvents.f_11913_,
                    SoundSource.HOSTILE,
                    4.0F,
                    0.55F
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123812_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    12,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123747_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    8,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123813_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    220,
                    4.50D,
                    4.0D,
                    4.50D,
                    0.45D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123789_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    650,
                    5.0D,
                    5.50D,
                    5.0D,
                    0.65D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123745_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    450,
                    4.0D,
                    4.50D,
                    4.0D,
                    0.3D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123799_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    450,
                    4.50D,
                    3.50D,
                    4.50D,
                    0.25D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123810_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    250,
                    3.50D,
                    4.0D,
                    3.50D,
                    0.20D
            );

            // The blast hits each live, non-m_5833_ player within 6 blocks of the box for 12
            // damage and pushes them 1.8 horizontally away and 1.15 up. A player 3 blocks east
            // gets (1.8, 1.15, 0); the 0.1 floor avoids dividing by zero for a player directly at
            // the centre.
            List<Player> players = serverLevel.m_6443_(
                    Player.class,
                    m_20191_().m_82400_(6.0D),
                    player -> player.m_6084_() && !player.m_5833_()
            );

            for (Player player : players) {
                player.m_6469_(m_269291_().m_269333_(this), 12.0F);

                double dx = player.m_20185_() - m_20185_();
                double dz = player.m_20189_() - m_20189_();
                double distance = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));

                player.m_5997_(
                        (dx / distance) * 1.8D,
                        1.15D,
                        (dz / distance) * 1.8D
                );

                player.f_19812_ = true;
            }

            m_146870_();
            return;
        }

        // Removal for a timer that is above DEATH_EXPLOSION_TICK without ever having equalled it,
        // such as a value read back from saved data.
        if (deathSequenceTimer >= DEATH_SEQUENCE_LENGTH) {
            m_146870_();
        }
    }

    /**
     * Every live player within 96 blocks for whom m_7500_ is true and m_5833_ is false is switched
     * to SURVIVAL, then m_6885_ is called on them.
     */
    private void forceCreativePlayersToSurvival(ServerLevel serverLevel) {
        List<ServerPlayer> players = serverLevel.m_6443_(
                ServerPlayer.class,
                m_20191_().m_82400_(96.0D),
                LivingEntity::m_6084_
        );

        for (ServerPlayer player : players) {
            if (player.m_7500_() && !player.m_5833_()) {
                player.m_143403_(GameType.SURVIVAL);
                player.m_6885_();
            }
        }
    }

    /**
     * Starts a ten-shot volley at the target. The timer of 1 makes the first shot fire on the next
     * update; after that it fires every 10 ticks, so the tenth shot comes 90 ticks after the
     * first.
     */
    private void startRapidArrowAttack(ServerLevel serverLevel, LivingEntity target) {
        if (target == null || !target.m_6084_() || !isEnemyLiving(target)) return;

        rapidArrowAttackActive = true;
        rapidArrowTarget = target;

        resetAttackAnimationClock();

        rapidArrowTimer = 1;
        rapidArrowShots = 0;

        setArrowPoseActive(true);
        this.f_19804_.m_135381_(DATA_RAPID_ARROW_POSE, true);

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);

        m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42412_));

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123797_,
                m_20185_(),
                m_20186_() + 1.10D,
                m_20189_(),
                50,
                0.70D,
                0.80D,
                0.70D,
                0.30D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123810_,
                m_20185_(),
                m_20186_() + 1.10D,
                m_20189_(),
                35,
                0.40D,
                0.60D,
                0.40D,
                0.12D
        );
    }

    /**
     * Losing the target ends the volley with a short 80-tick cooldown instead of the full one.
     */
    private void updateRapidArrowAttack(ServerLevel serverLevel) {
        if (rapidArrowTarget == null
                || !rapidArrowTarget.m_6084_()
                || !isEnemyLiving(rapidArrowTarget)) {
            finishRapidArrowAttack();
            rapidArrowCooldown = 80;
            return;
        }

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);

        m_21563_().m_148051_(rapidArrowTarget);

        // Aims from 1.25 above the boss's feet to the target's eyes and writes the same yaw into
        // three rotation values, so body, head and facing stay together.
        double dx = rapidArrowTarget.m_20185_() - m_20185_();
        double dy = rapidArrowTarget.m_20188_() - (m_20186_() + 1.25D);
        double dz = rapidArrowTarget.m_20189_() - m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.max(0.001D, horizontal)));

        m_146922_(yaw);
        m_5618_(yaw);
        m_5616_(yaw);
        m_146926_(pitch);

        if (rapidArrowTimer > 0) {
            rapidArrowTimer--;
        }

        // After the tenth shot the volley ends at once with a 180 or 220-tick cooldown.
        if (rapidArrowTimer <= 0 && rapidArrowShots < 10) {
            fireLockedArrow(serverLevel, rapidArrowTarget);
            rapidArrowShots++;
            rapidArrowTimer = 10;

            if (rapidArrowShots >= 10) {
                finishRapidArrowAttack();
                rapidArrowCooldown = phase >= 4 ? 180 : 220;
            }
        }

        if (f_19797_ % 2 == 0) {
            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123745_,
                    m_20185_(),
                    m_20186_() + 1.15D,
                    m_20189_(),
                    8,
                    0.30D,
                    0.35D,
                    0.30D,
                    0.04D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123797_,
                    m_20185_(),
                    m_20186_() + 1.20D,
                    m_20189_(),
                    10,
                    0.45D,
                    0.40D,
                    0.45D,
                    0.15D
            );
        }
    }

    private void fireLockedArrow(ServerLevel serverLevel, LivingEntity target) {
        // Fires from 1.25 above the feet toward 0.1 below the target's eyes at 4 blocks per tick,
        // skipping the shot when the two points are under 0.1 blocks apart so the direction can be
        // normalised. Both tags are set: m_6469_ ignores these arrows, and updateSlowArrows
        // handles what they touch.
        Vec3 start = new Vec3(
                m_20185_(),
                m_20186_() + 1.25D,
                m_20189_()
        );

        Vec3 end = new Vec3(
                target.m_20185_(),
                target.m_20188_() - 0.10D,
                target.m_20189_()
        );

        Vec3 direction = end.m_82546_(start);

        if (direction.m_82556_() < 0.01D) {
            return;
        }

        direction = direction.m_82541_();

        Arrow arrow = new Arrow(
                serverLevel,
                start.f_82479_,
                start.f_82480_,
                start.f_82481_
        );

        arrow.m_5602_(this);
        arrow.m_36781_(phase >= 4 ? 9.0D : phase >= 3 ? 8.0D : 6.0D);
        arrow.getPersistentData().m_128379_("AntiNullRapidArrow", true);
        arrow.getPersistentData().m_128379_("AntiNullSlowArrow", true);

        arrow.m_20256_(direction.m_82490_(4.0D));

        serverLevel.m_7967_(arrow);

        firedArrows.add(arrow);
    }

    /**
     * Clears the volley flag before the pose, so setArrowPoseActive sees it off and lowers the
     * rapid pose too.
     */
    private void finishRapidArrowAttack() {
        rapidArrowAttackActive = false;
        rapidArrowTarget = null;
        this.f_19804_.m_135381_(DATA_RAPID_ARROW_POSE, false);
        setArrowPoseActive(false);
        m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /**
     * Starts a 40-tick wind-up aimed at the target's current feet position; the persistent
     * AntiNullTntPose flag is cleared again when the throw happens.
     */
    private void startTntAttack(ServerLevel serverLevel, LivingEntity target) {
        if (target == null || !target.m_6084_() || !isEnemyLiving(target)) return;

        setTntPoseActive(true);
        resetAttackAnimationClock();
        tntAttackTimer = 40;
        tntTargetX = target.m_20185_();
        tntTargetY = target.m_20186_();
        tntTargetZ = target.m_20189_();

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);
        m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41996_));
        this.getPersistentData().m_128379_("AntiNullTntPose", true);
    }

    private void updateTntAttack(ServerLevel serverLevel) {
        // Each wind-up tick holds the boss still and looks at the stored aim point; the throw
        // happens on the tick the timer reaches 0.
        if (tntAttackTimer > 0) {
            tntAttackTimer--;
        }

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);
        m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41996_));
        m_21563_().m_24946_(tntTargetX, tntTargetY + 0.8D, tntTargetZ);

        if (tntAttackTimer > 0) {
            return;
        }

        m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        this.getPersistentData().m_128379_("AntiNullTntPose", false);

        double startX = m_20185_();
        double startY = m_20186_() + 1.20D;
        double startZ = m_20189_();

        // Every TNT gets the same velocity: 1.35 blocks per tick toward 0.3 above the stored feet
        // position. A target 10 blocks east on level ground gives dy = -0.9 and distance ≈ 10.04,
        // so about (1.345, -0.121, 0).
        double dx = tntTargetX - startX;
        double dy = (tntTargetY + 0.3D) - startY;
        double dz = tntTargetZ - startZ;
        double distance = Math.max(0.1D, Math.sqrt(dx * dx + dy * dy + dz * dz));

        Vec3 velocity = new Vec3(dx / distance, dy / distance, dz / distance)
                .m_82490_(1.35D);

        // 10, 12 or 14 TNT by phase, with a shorter fuse in phase 3 and later. Each is tagged with
        // the boss's UUID so m_6469_ ignores its blasts.
        int amount = phase >= 4 ? 14 : phase >= 3 ? 12 : 10;

        for (int i = 0; i < amount; i++) {
            PrimedTnt tnt =
                    new PrimedTnt(
                            serverLevel,
                            startX,
                            startY,
                            startZ,
                            this
                    );

            tnt.m_32085_(phase >= 3 ? 30 : 38);
            tnt.m_20256_(velocity);

            tnt.getPersistentData().m_128362_("AntiNullOwner", m_20148_());
            tnt.getPersistentData().m_128379_("AntiNullTenPower", true);

            serverLevel.m_7967_(tnt);
        }

        serverLevel.m_5594_(
                null,
                m_20183_(),
                SoundEvents.f_12512_,
                SoundSource.HOSTILE,
                1.4F,
                0.78F
        );

        // Ending the pose also ends the attack, because setTntPoseActive writes tntAttackActive.
        setTntPoseActive(false);
        tntAttackCooldown = phase >= 4 ? 220 : 160;
    }

    /**
     * The charge lasts 120 to 140 ticks; decrementAllCooldowns counts the timer down, not
     * updateArrowCharge.
     */
    private void startArrowCharge(ServerLevel serverLevel) {
        arrowChargeActive = true;
        resetAttackAnimationClock();
        setArrowPoseActive(true);
        arrowChargeTimer = 120 + f_19796_.m_188503_(21);

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);

        m_21008_(
                InteractionHand.MAIN_HAND,
                new ItemStack(Items.f_42412_)
        );
        this.getPersistentData().m_128379_("AntiNullArrowPose", true);

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123797_,
                m_20185_(),
                m_20186_() + 1.2D,
                m_20189_(),
                50,
                0.8D,
                0.8D,
                0.8D,
                0.35D
        );
    }

    private void updateArrowCharge(ServerLevel serverLevel) {
        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);

        m_21008_(
                InteractionHand.MAIN_HAND,
                new ItemStack(Items.f_42412_)
        );

        LivingEntity target = m_5448_();

        if (target != null && target.m_6084_()) {
            m_21563_().m_24960_(target, 30.0F, 30.0F);
        }

        if (f_19797_ % 5 == 0) {
            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123797_,
                    m_20185_(),
                    m_20186_() + 1.2D,
                    m_20189_(),
                    12,
                    0.3D,
                    0.4D,
                    0.3D,
                    0.08D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123810_,
                    m_20185_(),
                    m_20186_() + 1.2D,
                    m_20189_(),
                    5,
                    0.2D,
                    0.25D,
                    0.2D,
                    0.04D
            );
        }

        // When the charge timer reaches 0, the pose and held item are cleared before the burst
        // fires; clearing arrowChargeActive lets m_8119_ continue that tick.
        if (arrowChargeTimer <= 0) {
            m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            setArrowPoseActive(false);
            this.getPersistentData().m_128379_("AntiNullArrowPose", false);

            fireSlowArrowBurst(serverLevel);

            arrowChargeActive = false;
            arrowChargeCooldown = phase >= 4 ? 180 : phase >= 3 ? 220 : 280;
        }
    }

    private void fireSlowArrowBurst(ServerLevel serverLevel) {
        // Fires 50, 65 or 80 arrows in random directions at speeds from 1.1 to 2.9. The vertical
        // part is drawn from -0.15 to 0.85 while the horizontal parts span -0.5 to 0.5, so most
        // arrows go upward. A nearly zero direction is replaced before normalising.
        int amount = phase >= 4 ? 80 : phase >= 3 ? 65 : 50;

        for (int i = 0; i < amount; i++) {
            Vec3 direction = new Vec3(
                    f_19796_.m_188500_() - 0.5D,
                    f_19796_.m_188500_() - 0.15D,
                    f_19796_.m_188500_() - 0.5D
            );

            if (direction.m_82556_() < 0.01D) {
                direction = new Vec3(0.0D, 0.1D, 1.0D);
            }

            direction = direction.m_82541_();

            Arrow arrow = new Arrow(
                    serverLevel,
                    m_20185_(),
                    m_20186_() + 1.20D,
                    m_20189_()
            );

            arrow.m_5602_(this);
            arrow.m_36781_(phase >= 4 ? 7.0D : 5.0D);
            arrow.getPersistentData().m_128379_("AntiNullSlowArrow", true);

            arrow.m_20256_(
                    direction.m_82490_(1.10D + f_19796_.m_188500_() * 1.80D)
            );

            serverLevel.m_7967_(arrow);
            firedArrows.add(arrow);
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123813_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                25,
                1.50D,
                1.0D,
                1.50D,
                0.10D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123797_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                150,
                2.0D,
                1.50D,
                2.0D,
                0.50D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123810_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                100,
                2.0D,
                1.50D,
                2.0D,
                0.18D
        );
    }

    // Boss arrows vanish on landing or on touching a baby; touching a player slows them instead of hurting.
    private void updateSlowArrows(ServerLevel serverLevel) {
        // Looks at every arrow tagged AntiNullSlowArrow within 48 blocks of the boss, including
        // rapid-volley arrows, which carry the same tag. An arrow is removed on landing, on
        // touching a baby, or after giving each nearby player a 45-tick effect.
        AABB area = m_20191_().m_82400_(48.0D);

        List<Arrow> arrows = serverLevel.m_6443_(
                Arrow.class,
                area,
                arrow -> arrow.getPersistentData().m_128471_("AntiNullSlowArrow")
        );

        for (Arrow arrow : arrows) {
            if (!arrow.m_6084_()) {
                firedArrows.remove(arrow);
                continue;
            }

            if (arrow.m_20096_()) {
                arrow.m_146870_();
                firedArrows.remove(arrow);
                continue;
            }

            List<BabyantinullEntity> babies = serverLevel.m_6443_(
                    BabyantinullEntity.class,
                    arrow.m_20191_().m_82400_(0.65D),
                    LivingEntity::m_6084_
            );

            if (!babies.isEmpty()) {
                arrow.m_146870_();
                firedArrows.remove(arrow);
                continue;
            }

            List<Player> players = serverLevel.m_6443_(
                    Player.class,
                    arrow.m_20191_().m_82400_(0.65D),
                    player -> player.m_6084_() && !player.m_5833_()
            );

            if (!players.isEmpty()) {
                for (Player player : players) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 1));
                }

                arrow.m_146870_();
                firedArrows.remove(arrow);
            }
        }

        // Final sweep for entries whose arrows have left the 48-block box and are no longer alive.
        firedArrows.removeIf(arrow -> arrow == null || !arrow.m_6084_());
    }

    /**
     * Marks the target's feet and sets a 20, 15 or 12-tick delay by phase; the particles show
     * players where the blast will land.
     */
    private void voidStrike(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        voidX = target.m_20185_();
        voidY = target.m_20186_();
        voidZ = target.m_20189_();
        voidTimer = phase >= 4 ? 12 : phase >= 3 ? 15 : 20;

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                voidX,
                voidY + 0.10D,
                voidZ,
                70,
                1.3D,
                0.10D,
                1.3D,
                0.20D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_235898_,
                voidX,
                voidY + 0.10D,
                voidZ,
                40,
                1.0D,
                0.20D,
                1.0D,
                0.10D
        );
    }

    private void doVoidDamage(ServerLevel serverLevel) {
        // Hits enemies in a 12 x 6 x 12 box around the marked point for 10 (16 in phase 4). The
        // push scales with the raw offset, not a normalised one: a player 4 blocks east gets 1.4
        // sideways and 0.8 up.
        AABB area = new AABB(
                voidX - 6.0D,
                voidY - 3.0D,
                voidZ - 6.0D,
                voidX + 6.0D,
                voidY + 3.0D,
                voidZ + 6.0D
        );

        List<LivingEntity> targets =
                serverLevel.m_6443_(LivingEntity.class, area, this::isEnemyLiving);

        for (LivingEntity entity : targets) {
            double dx = entity.m_20185_() - voidX;
            double dz = entity.m_20189_() - voidZ;

            entity.m_6469_(
                    m_269291_().m_269333_(this),
                    phase >= 4 ? 16.0F : 10.0F
            );

            entity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0));
            entity.m_5997_(dx * 0.35D, 0.80D, dz * 0.35D);
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123812_,
                voidX,
                voidY,
                voidZ,
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                voidX,
                voidY,
                voidZ,
                150,
                1.6D,
                1.2D,
                1.6D,
                0.40D
        );
    }

    private void teleportBehindEntity(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        // Picks a point 3 blocks from the target using its yaw: x + sin, z - cos. A yaw of 0 gives
        // an offset of (0, -3) on x and z; the boss moves there and looks at the target.
        double angle = Math.toRadians(target.m_146908_());
        double x = target.m_20185_() + Math.sin(angle) * 3.0D;
        double y = target.m_20186_();
        double z = target.m_20189_() - Math.cos(angle) * 3.0D;

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                60,
                0.8D,
                1.0D,
                0.8D,
                0.35D
        );

        m_6021_(x, y, z);
        m_21563_().m_148051_(target);

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                x,
                y + 1.0D,
                z,
                60,
                0.8D,
                1.0D,
                0.8D,
                0.35D
        );
    }

    private void groundSlam(ServerLevel serverLevel) {
        // Radius and damage grow by phase: 7, 8.5 and 10 blocks; 9, 12 and 15 damage. Knockback is
        // a normalised 1.6 sideways plus 0.8 up, with a 0.1 floor on distance.
        double radius = phase >= 4 ? 10.0D : phase >= 3 ? 8.5D : 7.0D;
        float damage = phase >= 4 ? 15.0F : phase >= 3 ? 12.0F : 9.0F;

        List<LivingEntity> targets =
                serverLevel.m_6443_(
                        LivingEntity.class,
                        m_20191_().m_82400_(radius),
                        this::isEnemyLiving
                );

        for (LivingEntity target : targets) {
            target.m_6469_(m_269291_().m_269333_(this), damage);

            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            double d = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));

            target.m_5997_((dx / d) * 1.6D, 0.80D, (dz / d) * 1.6D);
            target.f_19812_ = true;
        }

        playBurstParticles(
                serverLevel,
                ParticleTypes.f_123796_,
                ParticleTypes.f_123797_,
                radius
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123812_,
                m_20185_(),
                m_20186_(),
                m_20189_(),
                2,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );
    }

    /**
     * Sets the boss's speed toward 0.5 above the target's feet, at 1.8, 2.3 or 2.7 blocks per tick
     * by phase.
     */
    private void dashAtEntity(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        double dx = target.m_20185_() - m_20185_();
        double dy = (target.m_20186_() + 0.5D) - m_20186_();
        double dz = target.m_20189_() - m_20189_();
        double d = Math.max(0.1D, Math.sqrt(dx * dx + dy * dy + dz * dz));
        double power = phase >= 4 ? 2.70D : phase >= 3 ? 2.30D : 1.80D;

        m_20334_((dx / d) * power, (dy / d) * power, (dz / d) * power);
        f_19812_ = true;

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123796_,
                m_20185_(),
                m_20186_() + 0.5D,
                m_20189_(),
                50,
                0.6D,
                0.6D,
                0.6D,
                0.18D
        );
    }

    /**
     * Moves the boss to a spot 10 to 18 blocks from the player and 8 below, and flags it so the
     * burrow can pass through the ground; stage 0 starts with 32 ticks.
     */
    private void startUndergroundAttack(ServerLevel serverLevel, Player player) {
        if (player == null || !player.m_6084_() || player.m_5833_()) return;

        undergroundAttackActive = true;
        undergroundTarget = player;
        undergroundBurrowCount = 0;
        undergroundStage = 0;
        undergroundAttackTimer = 32;

        double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
        double distance = 10.0D + f_19796_.m_188500_() * 8.0D;

        undergroundX = player.m_20185_() + Math.cos(angle) * distance;
        undergroundY = player.m_20186_() - 8.0D;
        undergroundZ = player.m_20189_() + Math.sin(angle) * distance;

        m_21573_().m_26573_();
        this.f_19794_ = true;
        m_6842_(true);
        m_20242_(true);
        m_20256_(Vec3.f_82478_);
        m_6021_(undergroundX, undergroundY, undergroundZ);

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                undergroundX,
                undergroundY + 1.0D,
                undergroundZ,
                100,
                1.5D,
                1.0D,
                1.5D,
                0.35D
        );
    }

    // Stage 0 tunnels toward a point beside the target; stage 1 follows beneath the target until it erupts.
    private void updateUndergroundAttack(ServerLevel serverLevel) {
        if (undergroundTarget == null || !undergroundTarget.m_6084_() || undergroundTarget.m_5833_()) {
            undergroundAttackActive = false;
            undergroundTarget = null;
            undergroundStage = 0;
            this.f_19794_ = false;
            m_6842_(false);
            m_20242_(false);
            return;
        }

        m_21573_().m_26573_();
        this.f_19794_ = true;
        m_6842_(true);
        m_20242_(true);

        if (undergroundStage == 0) {
            undergroundAttackTimer--;

            // In stage 0 the speed points at the stored point rather than at the player, and
            // blocks are broken around that stored point every other tick.
            double dx = undergroundX - m_20185_();
            double dy = undergroundY - m_20186_();
            double dz = undergroundZ - m_20189_();
            double d = Math.max(0.1D, Math.sqrt(dx * dx + dy * dy + dz * dz));
            double power = phase >= 4 ? 2.00D : 1.65D;

            m_20334_((dx / d) * power, (dy / d) * power, (dz / d) * power);
            f_19812_ = true;

            if (f_19797_ % 2 == 0) {
                breakBurrowBlocks(serverLevel);

                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123759_,
                        m_20185_(),
                        m_20186_() + 0.5D,
                        m_20189_(),
                        18,
                        0.8D,
                        0.5D,
                        0.8D,
                        0.05D
                );
            }

            // When stage 0 ends, the boss jumps to 4.5 below the player and stage 1 runs for 14
            // ticks.
            if (undergroundAttackTimer <= 0) {
                undergroundStage = 1;
                undergroundAttackTimer = 14;
                undergroundX = undergroundTarget.m_20185_();
                undergroundY = undergroundTarget.m_20186_() - 4.50D;
                undergroundZ = undergroundTarget.m_20189_();
                m_6021_(undergroundX, undergroundY, undergroundZ);
            }

            return;
        }

        // Stage 1 follows the player every tick, 4.5 below, and breaks blocks every tick so the
        // eruption has an open shaft.
        undergroundAttackTimer--;
        undergroundX = undergroundTarget.m_20185_();
        undergroundY = undergroundTarget.m_20186_() - 4.50D;
        undergroundZ = undergroundTarget.m_20189_();
        m_6021_(undergroundX, undergroundY, undergroundZ);

        breakBurrowBlocks(serverLevel);

        if (f_19797_ % 2 == 0) {
            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123745_,
                    undergroundX,
                    undergroundY + 1.0D,
                    undergroundZ,
                    30,
                    0.8D,
                    0.8D,
                    0.8D,
                    0.1D
            );
        }

        // The second eruption ends the attack and undoes the flags set in startUndergroundAttack;
        // until then the boss goes back to stage 0 for 28 ticks from a new spot.
        if (undergroundAttackTimer <= 0) {
            emergeFromUnderground(serverLevel);

            undergroundBurrowCount++;

            // MAX_UNDERGROUND_BURROWS eruptions happen per attack; the next burrow starts 9 to 17
            // blocks out.
            if (undergroundBurrowCount < MAX_UNDERGROUND_BURROWS) {
                undergroundStage = 0;
                undergroundAttackTimer = 28;

                double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
                double dist = 9.0D + f_19796_.m_188500_() * 8.0D;

                undergroundX = undergroundTarget.m_20185_() + Math.cos(angle) * dist;
                undergroundY = undergroundTarget.m_20186_() - 8.0D;
                undergroundZ = undergroundTarget.m_20189_() + Math.sin(angle) * dist;

                m_6021_(undergroundX, undergroundY, undergroundZ);
            } else {
                undergroundAttackActive = false;
                undergroundTarget = null;
                undergroundStage = 0;
                this.f_19794_ = false;
                m_6842_(false);
                m_20242_(false);
                m_20256_(Vec3.f_82478_);
            }
        }
    }

    private void breakBurrowBlocks(ServerLevel serverLevel) {
        // Breaks up to 27 blocks in the 3 x 3 x 3 cube centred 1 above the stored point, skipping
        // air, four listed blocks and any block for which m_60800_ is negative; each removal
        // passes false to m_46961_.
        BlockPos center = BlockPos.m_274561_(undergroundX, undergroundY + 1.0D, undergroundZ);

        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = serverLevel.m_8055_(pos);

                    if (state.m_60795_()) continue;
                    if (state.m_60713_(Blocks.f_50752_)) continue;
                    if (state.m_60713_(Blocks.f_50375_)) continue;
                    if (state.m_60713_(Blocks.f_50257_)) continue;
                    if (state.m_60713_(Blocks.f_50258_)) continue;
                    if (state.m_60800_(serverLevel, pos) < 0.0F) continue;

                    serverLevel.m_46961_(pos, false);
                }
            }
        }
    }

    private void emergeFromUnderground(ServerLevel serverLevel) {
        // Places the boss 1 block below the target's feet. Each live, non-m_5833_ player within 6
        // takes 30 (38 in phase 4), loses 50 durability on each armor piece, and gets 2.7 added to
        // upward speed.
        if (undergroundTarget == null || !undergroundTarget.m_6084_()) {
            this.f_19794_ = false;
            m_6842_(false);
            m_20242_(false);
            return;
        }

        m_6021_(
                undergroundTarget.m_20185_(),
                undergroundTarget.m_20186_() - 1.0D,
                undergroundTarget.m_20189_()
        );

        this.f_19794_ = false;
        m_6842_(false);
        m_20242_(false);

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123812_,
                m_20185_(),
                m_20186_(),
                m_20189_(),
                5,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123799_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                150,
                2.50D,
                1.50D,
                2.50D,
                0.16D
        );

        List<Player> players = serverLevel.m_6443_(
                Player.class,
                m_20191_().m_82400_(6.0D),
                player -> player.m_6084_() && !player.m_5833_()
        );

        for (Player player : players) {
            player.m_6469_(m_269291_().m_269333_(this), phase >= 4 ? 38.0F : 30.0F);
            damageArmorHeavy(player);

            player.m_20256_(player.m_20184_().m_82520_(0.0D, 2.70D, 0.0D));
            player.f_19812_ = true;
        }
    }

    /**
     * Launches the boss 1.25 up and 0.55 sideways toward the target and gives the jump 16 ticks.
     */
    private void startMaceJumpAttack(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        maceJumpActive = true;
        maceJumpTimer = 16;
        maceJumpTarget = target;

        m_21573_().m_26573_();

        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        double horizontal = Math.max(0.01D, Math.sqrt(dx * dx + dz * dz));

        m_20334_(
                (dx / horizontal) * 0.55D,
                1.25D,
                (dz / horizontal) * 0.55D
        );

        f_19812_ = true;
    }

    /**
     * Ticks 15 to 5 steer 0.65 sideways toward the target while letting it fall no faster than
     * 0.2; tick 4 slams down at 1.15; ticks 3 to 1 do nothing; tick 0 is the impact check.
     */
    private void updateMaceJumpAttack(ServerLevel serverLevel) {
        if (maceJumpTarget == null || !maceJumpTarget.m_6084_() || !isEnemyLiving(maceJumpTarget)) {
            maceJumpActive = false;
            maceJumpTarget = null;
            maceJumpCooldown = 180;
            return;
        }

        maceJumpTimer--;

        if (maceJumpTimer > 4) {
            double dx = maceJumpTarget.m_20185_() - m_20185_();
            double dz = maceJumpTarget.m_20189_() - m_20189_();
            double horizontal = Math.max(0.01D, Math.sqrt(dx * dx + dz * dz));

            m_20334_(
                    (dx / horizontal) * 0.65D,
                    Math.max(-0.20D, m_20184_().f_82480_),
                    (dz / horizontal) * 0.65D
            );

            f_19812_ = true;
            return;
        }

        if (maceJumpTimer == 4) {
            m_20334_(m_20184_().f_82479_, -1.15D, m_20184_().f_82481_);
            f_19812_ = true;
            return;
        }

        // The impact only hurts when the target is within 4.5 blocks horizontally: 20 damage (34
        // in phase 4), armor damage and a knockback. The cooldown is set even on a miss: 55 ticks
        // in phase 4, 180 otherwise.
        if (maceJumpTimer <= 0) {
            double dx = maceJumpTarget.m_20185_() - m_20185_();
            double dz = maceJumpTarget.m_20189_() - m_20189_();
            double distance = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));

            if (distance <= 4.5D) {
                maceJumpTarget.m_6469_(
                        m_269291_().m_269333_(this),
                        phase >= 4 ? 34.0F : 20.0F
                );

                damageArmorHeavy(maceJumpTarget);

                maceJumpTarget.m_20334_(
                        (dx / distance) * 1.35D,
                        1.15D,
                        (dz / distance) * 1.35D
                );

                maceJumpTarget.f_19812_ = true;
            }

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123812_,
                    m_20185_(),
                    m_20186_(),
                    m_20189_(),
                    2,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_235902_,
                    m_20185_(),
                    m_20186_() + 0.4D,
                    m_20189_(),
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );

            maceJumpActive = false;
            maceJumpTarget = null;
            maceJumpCooldown = phase >= 4 ? 55 : 180;
        }
    }

    /**
     * Starts a 35-tick dive at the target: gravity off and an upward burst of 1.4.
     */
    private void startSpearDive(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        spearDiveActive = true;
        spearDiveTimer = 35;
        spearTarget = target;

        m_21573_().m_26573_();
        m_20242_(true);

        m_20334_(0.0D, 1.4D, 0.0D);

        serverLevel.m_5594_(
                null,
                m_20183_(),
                SoundEvents.f_12558_,
                SoundSource.HOSTILE,
                1.0F,
                1.10F
        );
    }

    // Rises for the first 15 ticks, then dives straight at the target.
    private void updateSpearDive(ServerLevel serverLevel) {
        // While the timer is above 20 (15 ticks) the boss climbs at 0.25 per tick; then it heads
        // straight at the target at 2.8 per tick until within 2.5 blocks or out of time, so a dive
        // that never closes in ends without a hit.
        if (spearTarget == null || !spearTarget.m_6084_() || !isEnemyLiving(spearTarget)) {
            spearDiveActive = false;
            spearTarget = null;
            m_20242_(false);
            return;
        }

        spearDiveTimer--;

        if (spearDiveTimer > 20) {
            m_20334_(0.0D, 0.25D, 0.0D);
        } else {
            double dx = spearTarget.m_20185_() - m_20185_();
            double dy = spearTarget.m_20186_() - m_20186_();
            double dz = spearTarget.m_20189_() - m_20189_();
            double distance = Math.max(0.1D, Math.sqrt(dx * dx + dy * dy + dz * dz));

            m_20334_(
                    (dx / distance) * 2.80D,
                    (dy / distance) * 2.80D,
                    (dz / distance) * 2.80D
            );

            f_19812_ = true;

            if (distance <= 2.5D) {
                hitWithSpear(serverLevel, spearTarget);
                spearDiveActive = false;
                spearTarget = null;
                m_20242_(false);
                m_20334_(0.0D, 0.8D, 0.0D);
            }
        }

        if (spearDiveTimer <= 0) {
            spearDiveActive = false;
            spearTarget = null;
            m_20242_(false);
        }
    }

    /**
     * 22 damage (28 in phase 4), armor damage and a 2.3 upward push; spearVictim and the 200-tick
     * stun timer make m_8119_ keep refreshing the stun effects.
     */
    private void hitWithSpear(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        target.m_6469_(
                m_269291_().m_269333_(this),
                phase >= 4 ? 28.0F : 22.0F
        );

        damageArmorHeavy(target);

        target.m_20256_(target.m_20184_().m_82520_(0.0D, 2.30D, 0.0D));
        target.f_19812_ = true;

        spearVictim = target;
        spearStunTimer = 200;

        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 4));
    }

    /**
     * Takes 50 durability from each worn armor piece that passes m_41763_, and skips empty slots;
     * the callback passes the slot to m_21166_ on the wearer.
     */
    private void damageArmorHeavy(LivingEntity target) {
        EquipmentSlot[] slots = {
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        };

        for (EquipmentSlot slot : slots) {
            ItemStack stack = target.m_6844_(slot);

            if (!stack.m_41619_() && stack.m_41763_()) {
                stack.m_41622_(50, target, entity -> entity.m_21166_(slot));
            }
        }
    }

    // Pulls players, falling blocks, items and TNT toward the boss, then flings them when the timer runs out.
    private void updatePhase2Rage(ServerLevel serverLevel) {
        // For 60 ticks it pulls players, falling blocks, items and primed TNT in a 96-block cube
        // around the centre of the boss's block. A player standing still 10 blocks away moves 0.78
        // toward the centre on each tick; existing speed is scaled by 0.6 (0.42 for non-players)
        // before the pull is added, and the total is capped at 1.55 (2.10 for non-players).
        m_21573_().m_26573_();

        BlockPos center = m_20183_();
        double centerX = center.m_123341_() + 0.5D;
        double centerY = center.m_123342_() + 0.5D;
        double centerZ = center.m_123343_() + 0.5D;

        if (phase2RageTimer == PHASE2_RAGE_DURATION) {
            playAntinullSound(serverLevel, this, "pull", SoundSource.HOSTILE, 1.35F, 1.0F);
        }

        AABB area = new AABB(
                centerX - 48.0D,
                centerY - 48.0D,
                centerZ - 48.0D,
                centerX + 48.0D,
                centerY + 48.0D,
                centerZ + 48.0D
        );

        List<Entity> entities = serverLevel.m_6249_(
                this,
                area,
                entity -> entity.m_6084_()
                        && (
                        entity instanceof Player
                                || entity instanceof FallingBlockEntity
                                || entity instanceof ItemEntity
                                || entity instanceof PrimedTnt
                )
        );

        for (Entity entity : entities) {
            double dx = centerX - entity.m_20185_();
            double dy = centerY - (entity.m_20186_() + entity.m_20206_() * 0.5D);
            double dz = centerZ - entity.m_20189_();
            double distance = Math.max(0.45D, Math.sqrt(dx * dx + dy * dy + dz * dz));

            double strength = entity instanceof Player ? 0.78D : 1.0D;
            double horizontalOutward = entity instanceof Player ? 0.60D : 0.42D;

            Vec3 result = entity.m_20184_()
                    .m_82490_(horizontalOutward)
                    .m_82520_(
                            (dx / distance) * strength,
                            (dy / distance) * strength,
                            (dz / distance) * strength
                    );

            double maxSpeed = entity instanceof Player ? 1.55D : 2.10D;

            if (result.m_82553_() > maxSpeed) {
                result = result.m_82541_().m_82490_(maxSpeed);
            }

            entity.m_20256_(result);
            entity.f_19812_ = true;

            if (f_19797_ % 2 == 0) {
                sendParticlesIfEnabled(
                        serverLevel,
                        ParticleTypes.f_123789_,
                        entity.m_20185_(),
                        entity.m_20186_() + entity.m_20206_() * 0.5D,
                        entity.m_20189_(),
                        8,
                        0.12D,
                        0.15D,
                        0.12D,
                        0.18D
                );
            }
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123799_,
                centerX,
                centerY,
                centerZ,
                90,
                5.0D,
                2.0D,
                5.0D,
                0.14D
        );

        phase2RageTimer--;

        // The throw uses the list gathered on this last pull tick.
        if (phase2RageTimer <= 0) {
            throwPhase2Entities(serverLevel, entities, centerX, centerY, centerZ);
        }
    }

    private void throwPhase2Entities(ServerLevel serverLevel, List<Entity> entities, double centerX, double centerY, double centerZ) {
        // Sorts players first, so players are handled before other entities. Only entities within
        // 8 blocks horizontally are thrown, in a random horizontal direction: players at 2.2
        // sideways and 2.0 up, everything else at 2.8 and 1.6.
        entities.sort(Comparator.comparingInt(entity -> entity instanceof Player ? 0 : 1));

        phase2AffectedPlayers.clear();

        for (Entity entity : entities) {
            if (!entity.m_6084_()) continue;

            double dx = entity.m_20185_() - centerX;
            double dz = entity.m_20189_() - centerZ;
            double distance = Math.sqrt(dx * dx + dz * dz);

            if (distance > 8.0D) continue;

            Vec3 direction = new Vec3(
                    f_19796_.m_188500_() - 0.5D,
                    0.0D,
                    f_19796_.m_188500_() - 0.5D
            );

            if (direction.m_82556_() < 0.01D) {
                direction = new Vec3(1.0D, 0.0D, 0.0D);
            }

            direction = direction.m_82541_();

            double horizontalPower = entity instanceof Player ? 2.20D : 2.80D;
            double upPower = entity instanceof Player ? 2.00D : 1.60D;

            entity.m_20334_(
                    direction.f_82479_ * horizontalPower,
                    upPower,
                    direction.f_82481_ * horizontalPower
            );

            entity.f_19812_ = true;

            // Only ServerPlayer instances get the halved health and are remembered for restoring.
            if (entity instanceof ServerPlayer player) {
                applyTemporaryHalfHealth(player);
                phase2AffectedPlayers.add(player);
            }
        }

        // The restore timer starts even when no player was thrown.
        phase2MaxHealthTimer = PHASE2_MAX_HEALTH_DURATION;

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123812_,
                centerX,
                centerY,
                centerZ,
                4,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123799_,
                centerX,
                centerY,
                centerZ,
                260,
                3.5D,
                3.0D,
                3.5D,
                0.40D
        );
    }

    // Halves the player's max health until restorePhase2Health removes the modifier.
    private void applyTemporaryHalfHealth(ServerPlayer player) {
        // Any modifier with this UUID is removed first, so adding the new one never meets an
        // existing one. MULTIPLY_TOTAL at -0.5 halves the value: 20 max health becomes 10, and
        // current health is cut to the new maximum when it is above it.
        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);

        if (maxHealth == null) {
            return;
        }

        AttributeModifier old = maxHealth.m_22111_(PHASE2_HEALTH_UUID);

        if (old != null) {
            maxHealth.m_22130_(old);
        }

        AttributeModifier modifier = new AttributeModifier(
                PHASE2_HEALTH_UUID,
                "Anti-Null Phase 2 Rage",
                -0.50D,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        maxHealth.m_22118_(modifier);

        if (player.m_21223_() > maxHealth.m_22135_()) {
            player.m_21153_((float) maxHealth.m_22135_());
        }

        player.f_19864_ = true;
    }

    /**
     * Walks a copy of the list and removes the modifier by its UUID; a player who has no modifier
     * is passed over, and the list is emptied afterwards.
     */
    private void restorePhase2Health() {
        for (ServerPlayer player : new ArrayList<>(phase2AffectedPlayers)) {
            if (player == null) {
                continue;
            }

            AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);

            if (maxHealth == null) {
                continue;
            }

            AttributeModifier modifier = maxHealth.m_22111_(PHASE2_HEALTH_UUID);

            if (modifier != null) {
                maxHealth.m_22130_(modifier);
            }

            player.f_19864_ = true;
        }

        phase2AffectedPlayers.clear();
    }

    private void updateFlight(ServerLevel serverLevel) {
        // While flying, the boss aims for 3 blocks above its target (its own height with no
        // target). Vertical speed is 0.08 times the gap, clamped to ±0.15, so a 5-block gap gives
        // 0.4, capped to 0.15; the horizontal part moves in a slow circle at 0.15.
        if (flyingPhase) {
            m_20242_(true);
            m_21573_().m_26573_();

            LivingEntity target = m_5448_();
            double desiredY = target != null ? target.m_20186_() + 3.0D : m_20186_();
            double dy = desiredY - m_20186_();

            m_20334_(
                    Math.cos(f_19797_ * 0.08D) * 0.15D,
                    Math.max(-0.15D, Math.min(0.15D, dy * 0.08D)),
                    Math.sin(f_19797_ * 0.08D) * 0.15D
            );

            // Flight ends when decrementAllCooldowns has taken flightTimer to 0, with a small
            // downward push and a 500-tick cooldown.
            if (flightTimer <= 0) {
                flyingPhase = false;
                m_20242_(false);
                m_20334_(0.0D, -0.4D, 0.0D);
                flightCooldown = 500;
            }
        } else if (
                phase >= 3
                        && flightCooldown <= 0
                        && f_19796_.m_188503_(phase >= 4 ? 80 : 170) == 0
        ) {
            flyingPhase = true;
            flightTimer = 80 + f_19796_.m_188503_(21);

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123796_,
                    m_20185_(),
                    m_20186_(),
                    m_20189_(),
                    100,
                    1.5D,
                    0.3D,
                    1.5D,
                    0.12D
            );

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123810_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    80,
                    1.2D,
                    1.0D,
                    1.2D,
                    0.15D
            );
        }
    }

    // Rolls one of the special attacks; later phases unlock more of them.
    private void runSpecialAttack(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        if (specialAttackCooldown > 0) {
            return;
        }

        // Phases 1 and 2 roll 0 to 8, phase 3 adds cases 9 to 11, and phase 4 adds 12 and 13. A
        // roll that lands on an attack still on cooldown does nothing and leaves
        // specialAttackCooldown at 0.
        int roll = f_19796_.m_188503_(phase >= 4 ? 14 : phase >= 3 ? 12 : 9);
        boolean executed = false;

        switch (roll) {
            case 0:
                if (shockwaveCooldown <= 0) {
                    shockwaveAttack(serverLevel);
                    shockwaveCooldown = phase >= 4 ? 150 : 240;
                    executed = true;
                }
                break;

            case 1:
                if (gravityCooldown <= 0) {
                    gravityWellAttack(serverLevel);
                    gravityCooldown = phase >= 4 ? 210 : 330;
                    executed = true;
                }
                break;

            case 2:
                if (voidBurstCooldown <= 0) {
                    voidBurstAttack(serverLevel, target);
                    voidBurstCooldown = phase >= 4 ? 180 : 280;
                    executed = true;
                }
                break;

            case 3:
                if (barrageCooldown <= 0) {
                    teleportBarrage(serverLevel, target);
                    barrageCooldown = phase >= 4 ? 240 : 360;
                    executed = true;
                }
                break;

            case 4:
                if (meteorCooldown <= 0) {
                    meteorShowerAttack(serverLevel);
                    meteorCooldown = phase >= 4 ? 280 : 420;
                    executed = true;
                }
                break;

            case 5:
                if (beamCooldown <= 0) {
                    soulBeamAttack(serverLevel, target);
                    beamCooldown = phase >= 4 ? 240 : 380;
                    executed = true;
                }
                break;

            case 6:
                if (mineCooldown <= 0) {
                    voidMineAttack(serverLevel, target);
                    mineCooldown = phase >= 4 ? 220 : 360;
                    executed = true;
                }
                break;

            case 7:
                if (ringCooldown <= 0) {
                    soulRingAttack(serverLevel);
                    ringCooldown = phase >= 4 ? 220 : 330;
                    executed = true;
                }
                break;

            case 8:
                if (spikeCooldown <= 0) {
                    groundSpikeAttack(serverLevel, target);
                    spikeCooldown = phase >= 4 ? 180 : 300;
                    executed = true;
                }
                break;

            case 9:
                if (novaCooldown <= 0) {
                    soulNovaAttack(serverLevel);
                    novaCooldown = phase >= 4 ? 190 : 320;
                    executed = true;
                }
                break;

            case 10:
                if (vortexCooldown <= 0) {
                    voidVortexAttack(serverLevel);
                    vortexCooldown = phase >= 4 ? 280 : 430;
                    executed = true;
                }
                break;

            case 11:
                if (echoCooldown <= 0) {
                    echoSlamAttack(serverLevel, target);
                    echoCooldown = phase >= 4 ? 250 : 380;
                    executed = true;
                }
                break;

            case 12:
                if (crossCooldown <= 0) {
                    crossVoidAttack(serverLevel);
                    crossCooldown = phase >= 4 ? 230 : 360;
                    executed = true;
                }
                break;

            case 13:
                if (pulseCooldown <= 0) {
                    energyPulseAttack(serverLevel);
                    pulseCooldown = phase >= 4 ? 180 : 300;
                    executed = true;
                }
                break;
        }

        // Only an attack that actually ran starts the shared cooldown: 150, 100 or 70 ticks by
        // phase.
        if (executed) {
            specialAttackCooldown = phase >= 4 ? 70 : phase >= 3 ? 100 : 150;
        }
    }

    private void shockwaveAttack(ServerLevel serverLevel) {
        // Like groundSlam with a wider reach: radius 8, 10 or 12 and damage 8, 12 or 16 by phase,
        // then a normalised 1.5 sideways and 0.9 up push.
        double radius = phase >= 4 ? 12.0D : phase >= 3 ? 10.0D : 8.0D;
        float damage = phase >= 4 ? 16.0F : phase >= 3 ? 12.0F : 8.0F;

        List<LivingEntity> targets =
                serverLevel.m_6443_(
                        LivingEntity.class,
                        m_20191_().m_82400_(radius),
                        this::isEnemyLiving
                );

        for (LivingEntity target : targets) {
            target.m_6469_(m_269291_().m_269333_(this), damage);

            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            double d = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));

            target.m_5997_((dx / d) * 1.5D, 0.90D, (dz / d) * 1.5D);
            target.f_19812_ = true;
        }

        playBurstParticles(
                serverLevel,
                ParticleTypes.f_123796_,
                ParticleTypes.f_123797_,
                radius
        );
    }

    /**
     * Fixes the well's centre at the middle of the boss's block and runs it for 35 ticks (40 in
     * phase 4); m_8119_ then hands each tick to updateGravityWell until it ends.
     */
    private void gravityWellAttack(ServerLevel serverLevel) {
        gravityWellActive = true;
        gravityWellTimer = phase >= 4 ? 40 : 35;

        BlockPos center = m_20183_();
        gravityCenterX = center.m_123341_() + 0.5D;
        gravityCenterY = center.m_123342_() + 0.5D;
        gravityCenterZ = center.m_123343_() + 0.5D;

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                gravityCenterX,
                gravityCenterY,
                gravityCenterZ,
                240,
                12.0D,
                4.0D,
                12.0D,
                0.55D
        );
    }

    private void updateGravityWell(ServerLevel serverLevel) {
        if (gravityWellTimer > 0) {
            gravityWellTimer--;
        }

        // The cube half-size is 48, 56 or 64 by phase. Each pulled entity keeps 0.45 of its speed
        // and gets 0.75 (players) or 1.0 added toward the centre, capped at 2.5; the 0.35 floor
        // keeps entities near the centre from dividing by a tiny distance.
        double radius = phase >= 4 ? 64.0D : phase >= 3 ? 56.0D : 48.0D;

        AABB area = new AABB(
                gravityCenterX - radius,
                gravityCenterY - radius,
                gravityCenterZ - radius,
                gravityCenterX + radius,
                gravityCenterY + radius,
                gravityCenterZ + radius
        );

        List<Entity> entities = serverLevel.m_6249_(
                this,
                area,
                entity -> entity.m_6084_()
                        && (
                        entity instanceof Player
                                || entity instanceof FallingBlockEntity
                                || entity instanceof ItemEntity
                                || entity instanceof PrimedTnt
                )
        );

        for (Entity entity : entities) {
            double dx = gravityCenterX - entity.m_20185_();
            double dy = gravityCenterY - (entity.m_20186_() + entity.m_20206_() * 0.5D);
            double dz = gravityCenterZ - entity.m_20189_();
            double distance = Math.max(0.35D, Math.sqrt(dx * dx + dy * dy + dz * dz));
            double strength = entity instanceof Player ? 0.75D : 1.00D;

            Vec3 result = entity.m_20184_()
                    .m_82490_(0.45D)
                    .m_82520_(
                            (dx / distance) * strength,
                            (dy / distance) * strength,
                            (dz / distance) * strength
                    );

            if (result.m_82553_() > 2.50D) {
                result = result.m_82541_().m_82490_(2.50D);
            }

            entity.m_20256_(result);
            entity.f_19812_ = true;
        }

        // The well ends on the tick its timer reaches 0, after that tick's pull.
        if (gravityWellTimer <= 0) {
            gravityWellActive = false;

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123813_,
                    gravityCenterX,
                    gravityCenterY,
                    gravityCenterZ,
                    30,
                    2.50D,
                    2.50D,
                    2.50D,
                    0.25D
            );
        }
    }

    /**
     * Instant hit on enemies in a 10 x 5 x 10 box at the target's feet: 9 damage (14 in phase 4)
     * and a 70-tick effect.
     */
    private void voidBurstAttack(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        double x = target.m_20185_();
        double y = target.m_20186_();
        double z = target.m_20189_();

        AABB area = new AABB(
                x - 5.0D,
                y - 2.5D,
                z - 5.0D,
                x + 5.0D,
                y + 2.5D,
                z + 5.0D
        );

        List<LivingEntity> targets =
                serverLevel.m_6443_(
                        LivingEntity.class,
                        area,
                        this::isEnemyLiving
                );

        for (LivingEntity entity : targets) {
            entity.m_6469_(
                    m_269291_().m_269333_(this),
                    phase >= 4 ? 14.0F : 9.0F
            );

            entity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0));
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                x,
                y + 0.5D,
                z,
                160,
                2.20D,
                1.0D,
                2.20D,
                0.40D
        );
    }

    private void teleportBarrage(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        // All four teleports happen in the same tick, so only the last spot matters for the boss;
        // each one leaves particles, and the slam that follows is centred on the final spot.
        for (int i = 0; i < 4; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
            double distance = 3.0D + f_19796_.m_188500_() * 5.0D;

            double x = target.m_20185_() + Math.cos(angle) * distance;
            double z = target.m_20189_() + Math.sin(angle) * distance;
            double y = target.m_20186_();

            m_6021_(x, y, z);

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123789_,
                    x,
                    y + 1.0D,
                    z,
                    45,
                    0.5D,
                    0.9D,
                    0.5D,
                    0.35D
            );
        }

        groundSlam(serverLevel);
    }

    private void meteorShowerAttack(ServerLevel serverLevel) {
        // Picks 9, 13 or 18 random spots 3 to 12 blocks from the boss and checks each 3 x 4.5 x 3
        // box separately, so a player standing in two overlapping boxes is passed to m_6469_
        // twice.
        int amount = phase >= 4 ? 18 : phase >= 3 ? 13 : 9;

        for (int i = 0; i < amount; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
            double distance = 3.0D + f_19796_.m_188500_() * 9.0D;

            double x = m_20185_() + Math.cos(angle) * distance;
            double z = m_20189_() + Math.sin(angle) * distance;

            AABB hit = new AABB(
                    x - 1.5D,
                    m_20186_() - 2.0D,
                    z - 1.5D,
                    x + 1.5D,
                    m_20186_() + 2.5D,
                    z + 1.5D
            );

            List<LivingEntity> targets =
                    serverLevel.m_6443_(
                            LivingEntity.class,
                            hit,
                            this::isEnemyLiving
                    );

            for (LivingEntity target : targets) {
                target.m_6469_(
                        m_269291_().m_269333_(this),
                        phase >= 4 ? 9.0F : 6.0F
                );
            }
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123813_,
                m_20185_(),
                m_20186_(),
                m_20189_(),
                20,
                6.0D,
                1.0D,
                6.0D,
                0.20D
        );
    }

    private void soulBeamAttack(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        // The beam is drawn as particles only; the damage and effect go straight to the target. A
        // 10-block beam gives 60 points spaced 10/59 apart; the point count stays between 1 and
        // 80.
        Vec3 start = m_20182_().m_82520_(0.0D, 1.0D, 0.0D);
        Vec3 end = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
        Vec3 direction = end.m_82546_(start);

        double length = Math.max(0.1D, direction.m_82553_());
        direction = direction.m_82541_();

        int count = Math.min(80, Math.max(1, (int) (length * 6.0D)));

        for (int i = 0; i < count; i++) {
            double distance = (i / (double) Math.max(1, count - 1)) * length;

            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_123745_,
                    start.f_82479_ + direction.f_82479_ * distance,
                    start.f_82480_ + direction.f_82480_ * distance,
                    start.f_82481_ + direction.f_82481_ * distance,
                    2,
                    0.05D,
                    0.05D,
                    0.05D,
                    0.02D
            );
        }

        target.m_6469_(
                m_269291_().m_269333_(this),
                phase >= 4 ? 15.0F : 10.0F
        );

        target.m_7292_(new MobEffectInstance(
                MobEffects.f_19615_,
                50,
                phase >= 4 ? 1 : 0
        ));
    }

    private void voidMineAttack(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        // Seven boxes of 2.4 x 3 x 2.4 go off at once, at random spots 2 to 8 blocks from the
        // target; each hit does 5 (7 in phase 4) and an upward push of 0.7.
        for (int i = 0; i < 7; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
            double distance = 2.0D + f_19796_.m_188500_() * 6.0D;

            double x = target.m_20185_() + Math.cos(angle) * distance;
            double z = target.m_20189_() + Math.sin(angle) * distance;

            AABB mine = new AABB(
                    x - 1.2D,
                    target.m_20186_() - 1.0D,
                    z - 1.2D,
                    x + 1.2D,
                    target.m_20186_() + 2.0D,
                    z + 1.2D
            );

            List<LivingEntity> targets =
                    serverLevel.m_6443_(
                            LivingEntity.class,
                            mine,
                            this::isEnemyLiving
                    );

            for (LivingEntity entity : targets) {
                entity.m_6469_(
                        m_269291_().m_269333_(this),
                        phase >= 4 ? 7.0F : 5.0F
                );

                entity.m_5997_(0.0D, 0.70D, 0.0D);
            }
        }
    }

    private void soulRingAttack(ServerLevel serverLevel) {
        // The radius is 6, 8 or 10 by phase, and the targets come from a box that size, so corners
        // beyond the radius are dropped by the distance check below.
        double radius = phase >= 4 ? 10.0D : phase >= 3 ? 8.0D : 6.0D;

        List<LivingEntity> targets =
                serverLevel.m_6443_(
                        LivingEntity.class,
                        m_20191_().m_82400_(radius),
                        this::isEnemyLiving
                );

        for (LivingEntity entity : targets) {
            double dx = entity.m_20185_() - m_20185_();
            double dz = entity.m_20189_() - m_20189_();
            // With radius 8, only enemies more than 6 and less than 8 blocks away horizontally are
            // hit. The push scales with the raw offset: 7 blocks east gives 2.8 sideways.
            double distance = Math.sqrt(dx * dx + dz * dz);

            // Only the outer band of the ring hits.
            if (distance < radius && distance > radius - 2.0D) {
                entity.m_6469_(
                        m_269291_().m_269333_(this),
                        phase >= 4 ? 12.0F : 8.0F
                );

                entity.m_5997_(dx * 0.40D, 0.50D, dz * 0.40D);
            }
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123799_,
                m_20185_(),
                m_20186_() + 0.2D,
                m_20189_(),
                180,
                radius,
                0.2D,
                radius,
                0.08D
        );
    }

    private void groundSpikeAttack(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        // Eight spike boxes at 45-degree steps around the target, each at a random 3 to 8 blocks,
        // 2 x 4 x 2 in size; each hit adds 1.0 to upward speed.
        for (int i = 0; i < 8; i++) {
            double angle = (i / 8.0D) * Math.PI * 2.0D;
            double distance = 3.0D + f_19796_.m_188500_() * 5.0D;

            double x = target.m_20185_() + Math.cos(angle) * distance;
            double z = target.m_20189_() + Math.sin(angle) * distance;

            AABB spike = new AABB(
                    x - 1.0D,
                    target.m_20186_() - 1.0D,
                    z - 1.0D,
                    x + 1.0D,
                    target.m_20186_() + 3.0D,
                    z + 1.0D
            );

            List<LivingEntity> targets =
                    serverLevel.m_6443_(
                            LivingEntity.class,
                            spike,
                            this::isEnemyLiving
                    );

            for (LivingEntity entity : targets) {
                entity.m_6469_(
                        m_269291_().m_269333_(this),
                        phase >= 4 ? 9.0F : 6.0F
                );

                entity.m_20256_(entity.m_20184_().m_82520_(0.0D, 1.0D, 0.0D));
                entity.f_19812_ = true;
            }
        }
    }

    private void voidVortexAttack(ServerLevel serverLevel) {
        // Players within 10 get a push 0.18 toward the boss plus 0.22 along the tangent, with a
        // slight lift, so they swirl inward. The distance floor of 1 keeps a player right next to
        // the boss from getting a huge push.
        List<Entity> entities = serverLevel.m_6249_(
                this,
                m_20191_().m_82400_(10.0D),
                entity -> entity instanceof Player
                        && entity.m_6084_()
                        && !entity.m_5833_()
        );

        for (Entity entity : entities) {
            double dx = m_20185_() - entity.m_20185_();
            double dz = m_20189_() - entity.m_20189_();
            double distance = Math.max(1.0D, Math.sqrt(dx * dx + dz * dz));

            double tangentX = -dz / distance;
            double tangentZ = dx / distance;

            entity.m_5997_(
                    (dx / distance) * 0.18D + tangentX * 0.22D,
                    0.05D,
                    (dz / distance) * 0.18D + tangentZ * 0.22D
            );

            entity.f_19812_ = true;
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                240,
                3.5D,
                2.0D,
                3.5D,
                0.22D
        );
    }

    /**
     * A groundSlam around the boss, then a separate 80-tick effect on the chosen target, whether
     * or not the slam reached it.
     */
    private void echoSlamAttack(ServerLevel serverLevel, LivingEntity target) {
        if (!isEnemyLiving(target)) return;

        groundSlam(serverLevel);

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_235902_,
                target.m_20185_(),
                target.m_20186_() + 1.0D,
                target.m_20189_(),
                3,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );

        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 1));
    }

    // Hits targets standing on either axis line through the boss.
    private void crossVoidAttack(ServerLevel serverLevel) {
        // Hits enemies within the 12-block box whose x or z offset from the boss is under 1.7. A
        // player at offset (5, 1) is hit because |dz| = 1.
        List<LivingEntity> targets =
                serverLevel.m_6443_(
                        LivingEntity.class,
                        m_20191_().m_82400_(12.0D),
                        this::isEnemyLiving
                );

        for (LivingEntity target : targets) {
            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();

            if (
                    Math.abs(dx) < 1.7D
                            || Math.abs(dz) < 1.7D
            ) {
                target.m_6469_(
                        m_269291_().m_269333_(this),
                        phase >= 4 ? 13.0F : 8.0F
                );
            }
        }
    }

    /**
     * Each enemy within 8 has its speed replaced outright (not added to) by 0.7 outward and 0.5
     * up, before the damage is applied.
     */
    private void energyPulseAttack(ServerLevel serverLevel) {
        List<LivingEntity> targets =
                serverLevel.m_6443_(
                        LivingEntity.class,
                        m_20191_().m_82400_(8.0D),
                        this::isEnemyLiving
                );

        for (LivingEntity target : targets) {
            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            double distance = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));

            target.m_20334_(
                    (dx / distance) * 0.70D,
                    0.50D,
                    (dz / distance) * 0.70D
            );

            target.m_6469_(
                    m_269291_().m_269333_(this),
                    phase >= 4 ? 8.0F : 5.0F
            );

            target.f_19812_ = true;
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123771_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                120,
                2.5D,
                1.5D,
                2.5D,
                0.15D
        );
    }

    private void soulNovaAttack(ServerLevel serverLevel) {
        // Radius 8 (11 in phase 4); every enemy inside takes damage and a 100-tick effect,
        // stronger in phase 4.
        double radius = phase >= 4 ? 11.0D : 8.0D;

        List<LivingEntity> targets =
                serverLevel.m_6443_(
                        LivingEntity.class,
                        m_20191_().m_82400_(radius),
                        this::isEnemyLiving
                );

        for (LivingEntity target : targets) {
            target.m_6469_(
                    m_269291_().m_269333_(this),
                    phase >= 4 ? 10.0F : 6.0F
            );

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19613_,
                    100,
                    phase >= 4 ? 1 : 0
            ));
        }

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123746_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                220,
                3.5D,
                2.2D,
                3.5D,
                0.30D
        );
    }

    // Summons three armed Anti-Steves in a circle around the boss.
    private void spawnRageAssistants(ServerLevel serverLevel) {
        // Both flags are set before spawning; rageAssistantCount only counts the Anti-Steves that
        // were actually created. They stand at 0, 120 and 240 degrees, 4.5 blocks out.
        rageAssistantsSpawned = true;
        rageAssistantsActive = true;
        rageAssistantCount = 0;

        for (int i = 0; i < 3; i++) {
            double angle = (Math.PI * 2.0D / 3.0D) * i;
            double x = m_20185_() + Math.cos(angle) * 4.5D;
            double y = m_20186_();
            double z = m_20189_() + Math.sin(angle) * 4.5D;

            AntisteveEntity steve = AntinullModEntities.ANTISTEVE.get()
                    .m_20615_(serverLevel);

            if (steve != null) {
                steve.m_7678_(x, y, z, m_146908_() + i * 120.0F, 0.0F);
                giveRageSteveEquipment(steve);
                serverLevel.m_7967_(steve);
                rageAssistantCount++;
            }
        }

        bossInfo.m_6456_(Component.m_237113_("ANTI-NULL // RAGE // 3 ANTI-STEVES"));
    }

    /**
     * Fills the four armor slots and the main hand with fixed items.
     */
    private void giveRageSteveEquipment(AntisteveEntity steve) {
        steve.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42480_));
        steve.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42481_));
        steve.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42482_));
        steve.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42483_));
        steve.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
    }

    // While the assistants live, the boss only uses ranged attacks.
    private void updateRageAssistants(ServerLevel serverLevel) {
        if (!rageAssistantsActive) {
            return;
        }

        // Any live AntisteveEntity within 48 blocks keeps this state going, not only the ones this
        // boss spawned; when none are left the state ends and the title drops the assistant count.
        List<AntisteveEntity> assistants = serverLevel.m_6443_(
                AntisteveEntity.class,
                m_20191_().m_82400_(48.0D),
                LivingEntity::m_6084_
        );

        if (assistants.isEmpty()) {
            rageAssistantsActive = false;
            bossInfo.m_6456_(Component.m_237113_("ANTI-NULL // RAGE"));
            return;
        }

        LivingEntity target = m_5448_();

        // When the current target is unusable, the target becomes what serverLevel.m_45930_
        // returns within 96 blocks, and m_6710_ records it.
        if (target == null || !target.m_6084_() || !isEnemyLiving(target)) {
            target = serverLevel.m_45930_(this, 96.0D);

            if (target != null) {
                m_6710_(target);
            }
        }

        if (target == null) {
            return;
        }

        // Every 24 ticks it starts one of four ranged attacks at random. Rapid arrows and TNT set
        // their own running flags, and m_8119_ handles those flags before it gets here, so they
        // play out before the next pick.
        if (rageRangedCooldown > 0) {
            rageRangedCooldown--;
        }

        if (rageRangedCooldown <= 0 && EntitySettings.areAttacksEnabled("antinull")) {
            int roll = f_19796_.m_188503_(4);

            if (roll == 0) {
                startRapidArrowAttack(serverLevel, target);
            } else if (roll == 1) {
                startTntAttack(serverLevel, target);
            } else if (roll == 2) {
                soulBeamAttack(serverLevel, target);
            } else {
                voidStrike(serverLevel, target);
            }

            rageRangedCooldown = 24;
        }
    }

    private void updatePhase(ServerLevel serverLevel) {
        // The health fraction decides the phase: above 0.70 is 1, above 0.40 is 2, above 0.15 is
        // 3, else 4. At 300 of 500 the fraction is 0.6, giving phase 2. The max(1, …) avoids
        // dividing by 0, and healing can move the phase back down.
        float health = m_21223_() / Math.max(1.0F, m_21233_());

        int newPhase;

        if (health > 0.70F) {
            newPhase = 1;
        } else if (health > 0.40F) {
            newPhase = 2;
        } else if (health > 0.15F) {
            newPhase = 3;
        } else {
            newPhase = 4;
        }

        // Runs applyPhase only on a change. The one-time flags inside it keep the pull and the
        // assistant summon from repeating when healing lowers the phase and damage raises it
        // again.
        if (newPhase != phase) {
            phase = newPhase;

            playAntinullSound(serverLevel, this, "phase_format", SoundSource.HOSTILE, 1.15F, 1.0F);
            applyPhase(serverLevel);
        }
    }

    private void applyPhase(ServerLevel serverLevel) {
        AttributeInstance speed = m_21051_(Attributes.f_22279_);

        if (speed != null) {
            // Base movement speed rises by phase: 0.20, 0.22, 0.24, 0.26.
            double phaseSpeed = phase == 1
                    ? 0.20D
                    : phase == 2
                    ? 0.22D
                    : phase == 3
                    ? 0.24D
                    : 0.26D;

            speed.m_22100_(phaseSpeed);
        }

        if (phase == 1) {
            bossInfo.m_6451_(BossEvent.BossBarColor.WHITE);
            bossInfo.m_6456_(Component.m_237113_("ANTI-NULL"));
        } else if (phase == 2) {
            bossInfo.m_6451_(BossEvent.BossBarColor.YELLOW);
            bossInfo.m_6456_(Component.m_237113_("ANTI-NULL // CORRUPTED"));

            // The pull is set up once per boss; m_8119_ runs it from the next tick on.
            if (!phase2RageTriggered) {
                phase2RageTriggered = true;
                phase2RageTimer = PHASE2_RAGE_DURATION;

                playAntinullSound(serverLevel, this, "pull", SoundSource.HOSTILE, 1.35F, 1.0F);
            }
        } else if (phase == 3) {
            bossInfo.m_6451_(BossEvent.BossBarColor.RED);
            bossInfo.m_6456_(Component.m_237113_("ANTI-NULL // RAGE"));

            if (!rageAssistantsSpawned) {
                spawnRageAssistants(serverLevel);
            }
        } else {
            bossInfo.m_6451_(BossEvent.BossBarColor.PURPLE);
            bossInfo.m_6456_(Component.m_237113_("ANTI-NULL // FINAL FORM"));
        }

        playBossParticles(serverLevel, 150 + phase * 40);

        // Entering phase 3 or 4 cuts the flight cooldown to 60, so flight can start soon after the
        // change.
        if (phase >= 3) {
            flightCooldown = 60;
        }

        if (phase == 4) {
            sendParticlesIfEnabled(
                    serverLevel,
                    ParticleTypes.f_235902_,
                    m_20185_(),
                    m_20186_() + 1.0D,
                    m_20189_(),
                    2,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossInfo.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossInfo.m_6539_(player);

        // A player who logs out, or whose boss is removed, before the intro ends is released then.
        releaseIntroPlayer(player);
    }

    /**
     * Only players still in the list are restored, so a second call for the same player changes
     * nothing.
     */
    private void releaseIntroPlayer(ServerPlayer player) {
        if (introFrozenPlayers.remove(player)) {
            player.m_20331_(false);
            player.m_20242_(false);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("IntroFinished", this.introFinished);
        tag.m_128379_("Phase2RageTriggered", this.phase2RageTriggered);
        tag.m_128379_("RageAssistantsSpawned", this.rageAssistantsSpawned);
        tag.m_128379_("RageAssistantsActive", this.rageAssistantsActive);
        tag.m_128379_("DeathSequence", this.deathSequenceActive);
        tag.m_128405_("DeathSequenceTimer", this.deathSequenceTimer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A finished intro, the phase 2 pull and the assistants are not replayed after a reload,
        // and a boss saved mid-death goes on with its death sequence.
        this.introStarted = this.introFinished = tag.m_128471_("IntroFinished");
        this.phase2RageTriggered = tag.m_128471_("Phase2RageTriggered");
        this.rageAssistantsSpawned = tag.m_128471_("RageAssistantsSpawned");
        this.rageAssistantsActive = tag.m_128471_("RageAssistantsActive");
        this.setDeathSequenceActive(tag.m_128471_("DeathSequence"));
        this.deathSequenceTimer = tag.m_128451_("DeathSequenceTimer");
    }

    @Override
    public void m_8024_() {
        super.m_8024_();

        float progress = m_21223_() / Math.max(1.0F, m_21233_());
        progress = Math.max(0.0F, Math.min(1.0F, progress));

        bossInfo.m_142711_(progress);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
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
    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    // Death is replaced by the scripted death sequence.
    @Override
    public void m_6667_(DamageSource source) {
        // The parent method is not called; the entity stays in the world until updateDeathSequence
        // removes it.
        if (!deathSequenceActive) {
            startDeathSequence(source);
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(ENTITY_DIMENSION_SCALE);
    }

    /**
     * For rendering: true when either synced arrow pose is set, so the client also sees a rapid
     * volley as an arrow pose.
     */
    public boolean isArrowPoseActive() {
        return this.f_19804_.m_135370_(DATA_ARROW_POSE)
                || this.f_19804_.m_135370_(DATA_RAPID_ARROW_POSE);
    }

    /**
     * Combines the local flag, which is true only on the server, with the synced flag that clients
     * read.
     */
    public boolean isRapidArrowAttackActive() {
        return rapidArrowAttackActive
                || this.f_19804_.m_135370_(DATA_RAPID_ARROW_POSE);
    }

    public boolean isTntAttackActive() {
        return this.f_19804_.m_135370_(DATA_TNT_POSE);
    }

    public boolean isBabySpawnAnimationActive() {
        return babySpawnAnimationActive;
    }

    public boolean isDeathSequenceActive() {
        return this.f_19804_.m_135370_(DATA_DEATH_SEQUENCE);
    }

    public int getDeathSequenceTimer() {
        return this.f_19804_.m_135370_(DATA_DEATH_TIMER);
    }

    /**
     * Fades from 1 to 0 over the first 45 death ticks: timer 15 gives 1 - 15/45 ≈ 0.667; 45 and
     * later give 0.
     */
    public float getDeathAlpha() {
        if (!isDeathSequenceActive()) {
            return 1.0F;
        }

        return Mth.m_14036_(1.0F - getDeathSequenceTimer() / 45.0F, 0.0F, 1.0F);
    }

    /**
     * Rises from 0 to 1 over the same 45 ticks: timer 15 gives about 0.333.
     */
    public float getDeathFallProgress() {
        if (!isDeathSequenceActive()) {
            return 0.0F;
        }

        return Mth.m_14036_(getDeathSequenceTimer() / 45.0F, 0.0F, 1.0F);
    }

    public long getAttackAnimationTick() {
        return this.f_19804_.m_135370_(DATA_ATTACK_ANIMATION_TICK);
    }

    /**
     * Reads the same capped synced timer, so it never goes past 45.
     */
    public long getEndingAnimationTick() {
        return Math.min(45L, getDeathSequenceTimer());
    }

    public int getBossPhase() {
        return phase;
    }

    public boolean isImpossiblePhaseActive() {
        return false;
    }

    /**
     * Two bursts of 100 particles spread across the given radius, the second slightly higher and
     * faster.
     */
    private void playBurstParticles(
            ServerLevel serverLevel,
            ParticleOptions major,
            ParticleOptions minor,
            double radius
    ) {
        sendParticlesIfEnabled(
                serverLevel,
                major,
                m_20185_(),
                m_20186_() + 0.5D,
                m_20189_(),
                100,
                radius,
                0.5D,
                radius,
                0.18D
        );

        sendParticlesIfEnabled(
                serverLevel,
                minor,
                m_20185_(),
                m_20186_() + 0.8D,
                m_20189_(),
                100,
                radius,
                0.8D,
                radius,
                0.20D
        );
    }

    /**
     * Splits the count across five particle types: for 180 that is 180, 90, 90, 60 and 60.
     */
    private void playBossParticles(ServerLevel serverLevel, int amount) {
        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                amount,
                2.0D,
                2.0D,
                2.0D,
                0.40D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123746_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                amount / 2,
                1.5D,
                1.5D,
                1.5D,
                0.15D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_235898_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                amount / 2,
                1.5D,
                1.5D,
                1.5D,
                0.08D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123810_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                amount / 3,
                1.2D,
                1.2D,
                1.2D,
                0.12D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123799_,
                m_20185_(),
                m_20186_() + 1.0D,
                m_20189_(),
                amount / 3,
                1.5D,
                1.0D,
                1.5D,
                0.08D
        );
    }

    private void spawnBabyAntinull(ServerLevel serverLevel) {
        // Places the baby 2.5 to 4.5 blocks away in a random direction with a random yaw. The
        // persistent AntiNullSpawnAnimation flag and its 30-tick timer travel with the baby, and
        // the boss raises its own 30-tick animation flag.
        double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
        double radius = 2.5D + f_19796_.m_188500_() * 2.0D;

        double x = m_20185_() + Math.cos(angle) * radius;
        double y = m_20186_();
        double z = m_20189_() + Math.sin(angle) * radius;

        BabyantinullEntity baby = AntinullModEntities.BABYANTINULL.get()
                .m_20615_(serverLevel);

        // Returns before any particles or animation flags when m_20615_ gives null.
        if (baby == null) {
            return;
        }

        baby.m_7678_(x, y, z, f_19796_.m_188501_() * 360.0F, 0.0F);

        baby.getPersistentData().m_128379_("AntiNullSpawnAnimation", true);
        baby.getPersistentData().m_128405_("AntiNullSpawnAnimationTimer", 30);

        baby.m_146926_(-12.0F);
        baby.m_20334_(0.0D, 0.08D, 0.0D);

        serverLevel.m_7967_(baby);

        babySpawnAnimationActive = true;
        babyAnimationTimer = 30;

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123789_,
                x,
                y + 0.8D,
                z,
                60,
                0.5D,
                0.8D,
                0.5D,
                0.30D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123746_,
                x,
                y + 0.8D,
                z,
                20,
                0.4D,
                0.6D,
                0.4D,
                0.10D
        );

        sendParticlesIfEnabled(
                serverLevel,
                ParticleTypes.f_123810_,
                x,
                y + 0.9D,
                z,
                16,
                0.25D,
                0.35D,
                0.25D,
                0.05D
        );
    }

    private void sendParticlesIfEnabled(
            ServerLevel serverLevel,
            ParticleOptions particle,
            double x,
            double y,
            double z,
            int amount,
            double xSpread,
            double ySpread,
            double zSpread,
            double speed
    ) {
        if (!EntitySettings.areParticlesEnabled("antinull")) {
            return;
        }

        serverLevel.m_8767_(
                particle,
                x,
                y,
                z,
                amount,
                xSpread,
                ySpread,
                zSpread,
                speed
        );
    }

    public static void init() {
    }

    /**
     * Each attribute comes from EntitySettings.getEntityNumber with a default and two bounds, for
     * example max_health with 500 between 1 and 1024; Attributes.f_22278_ is fixed at 1.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(
                        Attributes.f_22279_,
                        EntitySettings.getEntityNumber("antinull", "movement_speed", 0.20D, 0.01D, 2.0D)
                )
                .m_22268_(
                        Attributes.f_22276_,
                        EntitySettings.getEntityNumber("antinull", "max_health", 500.0D, 1.0D, 1024.0D)
                )
                .m_22268_(
                        Attributes.f_22284_,
                        EntitySettings.getEntityNumber("antinull", "armor", 8.0D, 0.0D, 100.0D)
                )
                .m_22268_(
                        Attributes.f_22285_,
                        EntitySettings.getEntityNumber("antinull", "armor_toughness", 4.0D, 0.0D, 100.0D)
                )
                .m_22268_(
                        Attributes.f_22281_,
                        EntitySettings.getEntityNumber("antinull", "attack_damage", 8.0D, 0.0D, 2048.0D)
                )
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(
                        Attributes.f_22277_,
                        EntitySettings.getEntityNumber("antinull", "follow_range", 258.0D, 1.0D, 2048.0D)
                );
    }
}
