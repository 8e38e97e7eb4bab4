/*
 * Defines a hostile mob whose behaviour is switched by EntitySettings under the key
 * "babyantinull". m_8099_ registers melee and targeting goals that recheck the attack switch on
 * every start and continue test. m_8107_ reapplies the stored mob settings, then runs hand-written
 * chase, strafe, jump and dodge moves against a Player target. Those moves share the three
 * cooldown counters and strafeDirection. m_6469_ returns false without calling the parent unless
 * the damage comes directly from a player, and that player then becomes the target.
 */
package mod.antinull.net.entity;

import java.util.Random;

import mod.antinull.net.EntitySettings;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class BabyantinullEntity extends Monster {

	/**
	 * A separate generator used for every random roll in this class: the strafe side, its cooldown
	 * length, and the jump and dodge chances.
	 */
	private final Random random = new Random();

	/**
	 * Holds whatever applyMobSettings returned last, and is passed back into the next call; the
	 * first call receives -1.
	 */
	private long entitySettingsRevision = -1L;

	/**
	 * Drops by one on each m_8107_ call that gets past the switch checks. strafeAroundPlayer picks
	 * a new side only when this reaches zero, so a side is held for 8 to 19 such calls.
	 */
	private int strafeCooldown = 0;
	private int jumpCooldown = 0;
	private int dodgeCooldown = 0;
	private int strafeDirection = 1;

	/**
	 * The packet is not read; the entity is built from the registered type exactly as the other
	 * constructor would be.
	 */
	public BabyantinullEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(AntinullModEntities.BABYANTINULL.get(), world);
	}

	public BabyantinullEntity(EntityType<BabyantinullEntity> type, Level world) {
		super(type, world);

		m_274367_(0.5f);
		f_21364_ = 1;
		m_21557_(false);
		m_21530_();
		m_6210_();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();

		this.f_21345_.m_25352_(0, new FloatGoal(this));

		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.75D, true) {
			@Override
			public boolean m_8036_() {
				return EntitySettings.areAttacksEnabled("babyantinull")
						&& super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return EntitySettings.areAttacksEnabled("babyantinull")
						&& super.m_8045_();
			}

			// Reach is this goal's own width squared, plus the target's width, plus one. For
			// example, if both widths were 0.6, the result would be 0.36 + 0.6 + 1.0 = 1.96.
			@Override
			protected double m_6639_(LivingEntity entity) {
				double width = this.f_25540_.m_20205_();
				return (width * width) + entity.m_20205_() + 1.0D;
			}
		});

		this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 1.15D));
		this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

		// Retaliation only starts, or continues, while the entity returned by m_21188_ is a
		// Player, so mobs that hit it are not chased.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return EntitySettings.areAttacksEnabled("babyantinull")
						&& BabyantinullEntity.this.m_21188_() instanceof Player
						&& super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return EntitySettings.areAttacksEnabled("babyantinull")
						&& BabyantinullEntity.this.m_21188_() instanceof Player
						&& super.m_8045_();
			}
		});

		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
			@Override
			public boolean m_8036_() {
				return EntitySettings.areAttacksEnabled("babyantinull")
						&& super.m_8036_();
			}

			@Override
			public boolean m_8045_() {
				return EntitySettings.areAttacksEnabled("babyantinull")
						&& super.m_8045_();
			}
		});
	}

	@Override
	public void m_8107_() {
		if (!this.m_9236_().m_5776_()) {
			// The six numbers match, in order, the max_health, movement_speed, attack_damage,
			// armor, armor_toughness and follow_range defaults used in createAttributes.
			entitySettingsRevision = EntitySettings.applyMobSettings(
					this,
					"babyantinull",
					3.0D,
					0.65D,
					1.0D,
					0.0D,
					0.0D,
					48.0D,
					entitySettingsRevision
			);
		}

		super.m_8107_();

		if (this.m_9236_().m_5776_()) {
			return;
		}

		// The AI switch is checked before the attack switch. Either one stops navigation and
		// returns before the cooldowns count down, so a disabled mob keeps its remaining
		// cooldowns.
		if (!EntitySettings.isEntityAiEnabled("babyantinull")) {
			this.m_21573_().m_26573_();
			this.m_6858_(false);
			return;
		}

		if (!EntitySettings.areAttacksEnabled("babyantinull")) {
			this.m_6710_(null);
			this.m_6858_(false);
			return;
		}

		if (this.strafeCooldown > 0) {
			this.strafeCooldown--;
		}

		if (this.jumpCooldown > 0) {
			this.jumpCooldown--;
		}

		if (this.dodgeCooldown > 0) {
			this.dodgeCooldown--;
		}

		LivingEntity target = this.m_5448_();

		// A missing, non-player or dead target clears the flag and skips all movement for this
		// call.
		if (!(target instanceof Player player) || !player.m_6084_()) {
			this.m_6858_(false);
			return;
		}

		this.m_21563_().m_24960_(player, 120.0F, 120.0F);

		double distance = this.m_20270_(player);

		// The bands overlap. Between 4 and 7 the mob both paths toward the player and sets strafe
		// motion. Between 2 and 4 it strafes without new pathing.
		if (distance > 4.0D) {
			this.m_6858_(true);
			this.m_21573_().m_5624_(player, 1.75D);
		}

		if (distance <= 7.0D && distance >= 2.0D) {
			this.m_6858_(true);
			this.strafeAroundPlayer(player);
		}

		// This runs after strafing and replaces the strafe velocity for this call. For example, at
		// distance 2.8 both happen, and the jump wins.
		if (distance <= 3.0D && this.jumpCooldown <= 0 && this.m_20096_() && this.random.nextFloat() < 0.25F) {
			this.jumpAtPlayer(player);
			this.jumpCooldown = 12;
		}

		// At 2.5 or less, a dodge replaces any jump velocity set just above, because it is applied
		// last.
		if (distance <= 2.5D && this.dodgeCooldown <= 0 && this.random.nextFloat() < 0.2F) {
			this.dodge(player);
			this.dodgeCooldown = 10;
		}
	}

	private void strafeAroundPlayer(Player player) {
		double dx = player.m_20185_() - this.m_20185_();
		double dz = player.m_20189_() - this.m_20189_();

		double length = Math.sqrt(dx * dx + dz * dz);

		// When the mob and the player share the same x and z, there is no direction to normalise,
		// so the current motion is left as it is.
		if (length < 0.001D) {
			return;
		}

		double forwardX = dx / length;
		double forwardZ = dz / length;

		if (this.strafeCooldown <= 0) {
			this.strafeDirection = this.random.nextBoolean() ? 1 : -1;
			this.strafeCooldown = 8 + this.random.nextInt(12);
		}

		double sidestepStrength = 0.65D;
		double forwardStrength = 0.30D;

		// Rotating the unit forward vector by 90 degrees gives the sideways vector. For example,
		// with the player 3 blocks along +x, forward is (1, 0); with direction 1 the result is x =
		// 0.30 and z = 0.65, while vertical speed is kept.
		double sideX = -forwardZ * this.strafeDirection * sidestepStrength;
		double sideZ = forwardX * this.strafeDirection * sidestepStrength;

		double motionX = forwardX * forwardStrength + sideX;
		double motionZ = forwardZ * forwardStrength + sideZ;

		this.m_20334_(motionX, this.m_20184_().f_82480_, motionZ);
		this.f_19812_ = true;
	}

	private void jumpAtPlayer(Player player) {
		double dx = player.m_20185_() - this.m_20185_();
		double dz = player.m_20189_() - this.m_20189_();

		double length = Math.sqrt(dx * dx + dz * dz);

		// Unlike strafing, a zero distance still acts. Clamping the length avoids a division by
		// zero, and the jump becomes straight up at 0.48.
		if (length < 0.001D) {
			length = 0.001D;
		}

		double motionX = dx / length * 0.35D;
		double motionY = 0.48D;
		double motionZ = dz / length * 0.35D;

		this.m_20334_(motionX, motionY, motionZ);
		this.f_19812_ = true;
	}

	private void dodge(Player player) {
		double dx = player.m_20185_() - this.m_20185_();
		double dz = player.m_20189_() - this.m_20189_();

		double length = Math.sqrt(dx * dx + dz * dz);

		if (length < 0.001D) {
			length = 0.001D;
		}

		// The sideways vector is perpendicular to the line to the player. For dx = 3 and dz = 4 it
		// is (-0.8, 0.6), giving motion (-0.76, 0.18, 0.57), or the opposite horizontal direction
		// on a coin flip.
		double sideX = -dz / length;
		double sideZ = dx / length;

		if (this.random.nextBoolean()) {
			sideX = -sideX;
			sideZ = -sideZ;
		}

		this.m_20334_(sideX * 0.95D, 0.18D, sideZ * 0.95D);
		this.f_19812_ = true;
	}

	// Only direct hits from non-spectator players can damage this entity.
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		Entity attacker = source.m_7639_();
		Entity directEntity = source.m_7640_();

		if (attacker instanceof Player player) {
			// Projectiles and other indirect hits from a player fail here, because the direct
			// entity is not the player.
			if (directEntity != player || player.m_5833_()) {
				return false;
			}

			boolean result = super.m_6469_(source, amount);

			// The player is made the target only when the parent call returned true, so damage
			// that was refused does not cause retargeting.
			if (result && player.m_6084_() && EntitySettings.areAttacksEnabled("babyantinull")) {
				this.m_6710_(player);
				this.m_21563_().m_24960_(player, 180.0F, 180.0F);
			}

			return result;
		}

		return false;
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

	public static void init() {
	}

	@Override
	public SoundEvent m_7975_(DamageSource source) {
		// When sounds are switched off, null is returned instead of a registry lookup.
		if (!EntitySettings.areSoundsEnabled("babyantinull")) {
			return null;
		}
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		if (!EntitySettings.areSoundsEnabled("babyantinull")) {
			return null;
		}
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	/**
	 * Each of the first six values is read by key with three numbers: a default and two bounds.
	 * The last two attributes are fixed at 0.25 and 0.3 and cannot be changed through
	 * EntitySettings.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(
						Attributes.f_22279_,
						EntitySettings.getEntityNumber(
								"babyantinull",
								"movement_speed",
								0.65D,
								0.01D,
								2.0D
						)
				)
				.m_22268_(
						Attributes.f_22276_,
						EntitySettings.getEntityNumber(
								"babyantinull",
								"max_health",
								3.0D,
								1.0D,
								1024.0D
						)
				)
				.m_22268_(
						Attributes.f_22284_,
						EntitySettings.getEntityNumber(
								"babyantinull",
								"armor",
								0.0D,
								0.0D,
								100.0D
						)
				)
				.m_22268_(
						Attributes.f_22285_,
						EntitySettings.getEntityNumber(
								"babyantinull",
								"armor_toughness",
								0.0D,
								0.0D,
								100.0D
						)
				)
				.m_22268_(
						Attributes.f_22281_,
						EntitySettings.getEntityNumber(
								"babyantinull",
								"attack_damage",
								1.0D,
								0.0D,
								2048.0D
						)
				)
				.m_22268_(
						Attributes.f_22277_,
						EntitySettings.getEntityNumber(
								"babyantinull",
								"follow_range",
								48.0D,
								1.0D,
								2048.0D
						)
				)
				.m_22268_(Attributes.f_22278_, 0.25D)
				.m_22268_(Attributes.f_22282_, 0.3D);
	}
}
