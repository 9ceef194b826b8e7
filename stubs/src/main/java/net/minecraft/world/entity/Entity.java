// Stand-in for Minecraft's Entity: position, rotation, level, ids, persistent data, tags and removal.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public double xo, yo, zo;
    public int tickCount;
    public float fallDistance;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Set<String> tags = new HashSet<>();
    private RemovalReason removalReason;
    private boolean onGround, invulnerable, glowing;
    private Component customName;
    private int portalCooldown, remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder();
        defineSynchedData(b);
        entityData = b.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder b) { }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public int getBlockX() { return Mth.floor(x); }
    public int getBlockY() { return Mth.floor(y); }
    public int getBlockZ() { return Mth.floor(z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        setYRot(yaw);
        setXRot(pitch);
        setOldPosAndRot();
    }

    public void setOldPosAndRot() { xo = x; yo = y; zo = z; yRotO = yRot; xRotO = xRot; }

    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public void setYHeadRot(float r) { }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public double distanceToSqr(Entity e) {
        double dx = x - e.x, dy = y - e.y, dz = z - e.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public UUID getUUID() { return uuid; }
    public void setUUID(UUID id) { uuid = id; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Set<String> getTags() { return tags; }
    /**
     * Has no limit here, whereas Minecraft refuses a new tag once an entity already has 1024.
     */
    public boolean addTag(String t) { return tags.add(t); }

    public Component getName() {
        // Falls back to the registry path, whereas Minecraft uses the entity type's translated
        // name.
        return customName != null ? customName : Component.literal(EntityType.getKey(type).getPath());
    }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component c) { customName = c; }
    public boolean hasCustomName() { return customName != null; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { invulnerable = b; }
    public boolean isInvisible() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isPushable() { return false; }
    public void push(Entity e) { }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean b) { onGround = b; }
    public void setGlowingTag(boolean g) { glowing = g; }
    public boolean hasGlowingTag() { return glowing; }
    public RandomSource getRandom() { return random; }
    /**
     * Plays nothing here, whereas Minecraft plays the sound at the entity unless it is silent.
     */
    public void playSound(SoundEvent s, float volume, float pitch) { }
    public void sendSystemMessage(Component c) { }

    public boolean isOnPortalCooldown() { return portalCooldown > 0; }
    public void setPortalCooldown(int t) { portalCooldown = t; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    /**
     * Checks only the block at the feet, whereas Minecraft measures lava over the whole bounding
     * box.
     */
    public boolean isInLava() { return level.getBlockState(blockPosition()).is(Blocks.LAVA); }

    public DamageSources damageSources() { return level.damageSources(); }

    public boolean hurt(DamageSource source, float amount) { return false; }

    /** One tick of the entity's own life; the level ticks every entity it holds. */
    public void tick() {
        // Only counts down here, whereas Minecraft's tick also moves the entity and deals fire and
        // lava damage.
        tickCount++;
        if (portalCooldown > 0) portalCooldown--;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }

    /**
     * Reads and writes only the subclass data, whereas Minecraft's load and save also cover
     * position, motion, rotation, UUID, tags, name and fire.
     */
    public void load(CompoundTag tag) { readAdditionalSaveData(tag); }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        addAdditionalSaveData(tag);
        return tag;
    }

    protected void readAdditionalSaveData(CompoundTag tag) { }
    protected void addAdditionalSaveData(CompoundTag tag) { }

    @Override public String toString() { return getClass().getSimpleName() + "[" + getName().getString() + " @ " + blockPosition().toShortString() + "]"; }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean shouldDestroy() { return destroy; }
    }
}
