// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.extensions.IForgeEntity;
import net.minecraftforge.network.NetworkHooks;

public class Entity implements IForgeEntity {
    private final EntityType<?> type;
    private final Level level;
    private EntityDimensions dimensions;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public float yHeadRot;
    public float yBodyRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean invisible;
    private boolean sprinting;
    private boolean removed;
    private float maxUpStep;
    private Component customName;
    private boolean customNameVisible;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    public boolean f_19794_;
    public int f_19797_;
    public boolean f_19812_;
    public boolean f_19864_;
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        m_8097_();
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public RandomSource getRandom() {
        return f_19796_;
    }

    /** Counts the tick, then moves. */
    public void m_8119_() {
        f_19797_++;
        tickMovement();
    }

    protected void tickMovement() {
        travel();
    }

    /** Moves by the velocity: gravity unless no gravity, the level's floor stops a fall, friction on the ground. */
    protected void travel() {
        Vec3 motion = noGravity ? deltaMovement : deltaMovement.m_82520_(0.0D, -0.08D, 0.0D);
        x += motion.f_82479_;
        y += motion.f_82480_;
        z += motion.f_82481_;
        // A flat floor at the level's floorY is the only thing that stops the entity; the game's
        // move collides with blocks and has no such floor.
        onGround = !f_19794_ && y <= level.floorY;
        if (onGround) {
            y = level.floorY;
            motion = new Vec3(motion.f_82479_ * 0.6D, Math.max(0.0D, motion.f_82480_), motion.f_82481_ * 0.6D);
        }
        // Drag is 0.98 on every axis, so air keeps 98% of horizontal speed per tick and ground
        // 58.8%; the game's living entities keep 91% in air and block friction times 0.91 on
        // ground.
        deltaMovement = motion.m_82490_(0.98D);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public boolean m_20069_() {
        return false;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_20159_() {
        return false;
    }

    public final Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double dx, double dy, double dz) {
        m_20256_(new Vec3(dx, dy, dz));
    }

    public void m_5997_(double dx, double dy, double dz) {
        m_20256_(deltaMovement.m_82520_(dx, dy, dz));
        f_19812_ = true;
    }

    /** Pushes the two entities apart, each by half. */
    public void m_7334_(Entity other) {
        double dx = other.x - x;
        double dz = other.z - z;
        // Clamps the distance and always pushes both; the game divides by the larger axis gap,
        // skips pairs under 0.01 apart and leaves vehicles and unpushable entities alone.
        double distance = Math.max(0.01D, Math.sqrt(dx * dx + dz * dz));
        m_5997_(-dx / distance * 0.05D, 0.0D, -dz / distance * 0.05D);
        other.m_5997_(dx / distance * 0.05D, 0.0D, dz / distance * 0.05D);
    }

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public final double m_20188_() {
        return y + dimensions.height * 0.85D;
    }

    public final AABB m_20191_() {
        double half = dimensions.width / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + dimensions.height, z + half);
    }

    public float m_20205_() {
        return dimensions.width;
    }

    public float m_20206_() {
        return dimensions.height;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.getDimensions();
    }

    public void m_6210_() {
        dimensions = m_6972_(Pose.STANDING);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    public boolean m_5833_() {
        return false;
    }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6021_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_6049_() {
        return 0.0D;
    }

    public boolean m_6063_() {
        return true;
    }

    public boolean m_6072_() {
        return true;
    }

    public boolean m_6128_() {
        return false;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    /** Fire-immune types ignore fire damage. */
    public boolean m_6673_(DamageSource source) {
        // Ignores removal, bypass tags and creative players, and only in_fire counts as fire,
        // where the game checks every source tagged as fire.
        return invulnerable || type.fireImmune() && source.m_276093_(DamageTypes.f_268631_);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // True for any damage that is not ignored; the game's base Entity hurt always returns
        // false.
        return !m_6673_(source);
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }
}
