// Stand-in for Minecraft's ItemEntity: ages, falls, burns in lava and fire, is hurt, despawns and falls out of the world.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ItemEntity extends Entity {
    private int health = 5;
    private int age;
    public int lifespan = 6000;
    private int pickupDelay;
    private UUID thrower;
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0, 0.2, 0);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        item = stack;
    }

    public ItemStack getItem() { return item; }
    public int getAge() { return age; }
    public void setPickUpDelay(int t) { pickupDelay = t; }
    public void setNeverPickUp() { pickupDelay = Short.MAX_VALUE; }
    public void setThrower(Entity e) { thrower = e.getUUID(); }

    /** The thrower, where it is a player in this level's server. */
    public Entity getOwner() {
        // Finds players only, whereas Minecraft looks the UUID up among all entities of the level.
        if (thrower == null || level().getServer() == null) return null;
        return level().getServer().getPlayerList().getPlayer(thrower);
    }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || isRemoved()) return false;
        health -= (int) Math.ceil(amount);
        if (health <= 0) discard();
        return true;
    }

    @Override public void tick() {
        super.tick();
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--;
        fall();
        BlockPos at = blockPosition();
        BlockState in = level().getBlockState(at);
        // Burns every item, whereas Minecraft spares fire-resistant items such as netherite ones.
        if (in.is(Blocks.LAVA)) {
            setRemainingFireTicks(300);
            hurt(damageSources().lava(), 4);
        } else if (in.is(Blocks.FIRE) || in.is(Blocks.SOUL_FIRE)) {
            setRemainingFireTicks(160);
            hurt(damageSources().inFire(), 1);
        } else if (isOnFire() && tickCount % 20 == 0) {
            hurt(damageSources().onFire(), 1);
        }
        if (isRemoved()) return;
        for (Direction d : Direction.values())
            if (level().getBlockState(at.relative(d)).is(Blocks.CACTUS) && d != Direction.UP) {
                hurt(damageSources().cactus(), 1);
                break;
            }
        if (isRemoved()) return;
        if (++age >= lifespan) discard();
        else if (getY() < level().getMinBuildHeight() - 64) discard();
    }

    /** A plain fall onto the first block with collision below. */
    private void fall() {
        // Uses Minecraft's gravity of 0.04 but no water, block friction or sideways collision, and
        // lands only on the block below.
        double dy = getDeltaMovement().y - 0.04;
        double ny = getY() + dy;
        BlockPos below = BlockPos.containing(getX(), ny, getZ());
        BlockState s = level().getBlockState(below);
        if (s.hasCollision() && dy < 0) {
            setPos(getX(), below.getY() + s.getShape(level(), below).maxY(), getZ());
            setDeltaMovement(0, 0, 0);
            setOnGround(true);
        } else {
            setPos(getX() + getDeltaMovement().x, ny, getZ() + getDeltaMovement().z);
            setDeltaMovement(getDeltaMovement().x * 0.9, dy * 0.98, getDeltaMovement().z * 0.9);
            setOnGround(false);
        }
    }
}
