/*
 * A clerk mob that stays in place: it cannot be damaged, pushed or despawned, turns to look at
 * nearby players, and opens the counter screen when a player uses it with the main hand. Gestures
 * are two synced values, the gesture code and the game time it began, so the client can time
 * animations without extra packets. The server tick clears any gesture once it is more than 40
 * ticks old and, on a countdown, plays an idle sigh. Hits from players trigger a head-shake and a
 * sound instead of damage.
 */
package com.garsaza.entity;

import com.garsaza.world.Counter;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The lost-property clerk. Stands behind the counter, cannot be hurt or
 * pushed, and plays short synced gestures.
 */
public final class Keeper extends PathfinderMob {

    /**
     * Gesture codes stored in the synced GESTURE value; NONE means no gesture is playing.
     */
    public static final int NONE = 0, STAMP = 1, SIGH = 2, NOD = 3, SHAKE = 4;

    private static final EntityDataAccessor<Integer> GESTURE =
            SynchedEntityData.defineId(Keeper.class, EntityDataSerializers.INT);
    /**
     * Game time, cast to int, at which the current gesture started; the current time minus this
     * value gives the gesture's age.
     */
    private static final EntityDataAccessor<Integer> GESTURE_AT =
            SynchedEntityData.defineId(Keeper.class, EntityDataSerializers.INT);

    /**
     * Server-side countdown in ticks to the next idle sigh; the first comes after 200 ticks, later
     * ones after 300 to 799.
     */
    private int idle = 200;

    public Keeper(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        setInvulnerable(true);
        setPersistenceRequired();
        setCustomName(Component.literal("Gary"));
    }

    /**
     * Zero movement speed keeps the mob in place, and only looking goals are registered below.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        super.defineSynchedData(b);
        b.define(GESTURE, NONE);
        b.define(GESTURE_AT, 0);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 10f, 1f));
        goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    /**
     * Sets the code and stamps the start time together, so setting the same gesture again restarts
     * its age at zero.
     */
    public void gesture(int g) {
        entityData.set(GESTURE, g);
        entityData.set(GESTURE_AT, (int) level().getGameTime());
    }

    public int gesture() {
        return entityData.get(GESTURE);
    }

    /** Ticks since the current gesture started, plus the partial tick; by game time, which both sides share. */
    public float gestureAge(float pt) {
        // Both times are ints here; e.g. a gesture started at 1000, read at game time 1012 with pt
        // 0.5, has age 12.5.
        return (int) level().getGameTime() - entityData.get(GESTURE_AT) + pt;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Expiry runs only on the server and reaches the client through synced data; a gesture
        // started at 1000 is cleared at game time 1041, the first tick with age over 40.
        if (gesture() != NONE && gestureAge(0) > 40) {
            entityData.set(GESTURE, NONE);
        }
        // The countdown keeps running while a gesture plays; if one is active when it reaches
        // zero, the sigh is skipped and only the timer is reset.
        if (--idle <= 0) {
            idle = 300 + random.nextInt(500);
            if (gesture() == NONE) {
                gesture(SIGH);
                playSound(SoundEvents.VILLAGER_AMBIENT, 0.5f, 0.7f);
            }
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Off-hand interactions pass, so one click is not handled once for each hand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (player instanceof ServerPlayer sp) {
            Counter.open(sp, this, Counter.OPENED, -1);
        }
        // Success is reported on both sides, while the counter is opened only from the
        // server-player branch above.
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage is refused in every case by returning false; only player-caused hits on the
        // server produce the shake and sound.
        if (source.getEntity() instanceof Player && !level().isClientSide) {
            gesture(SHAKE);
            playSound(SoundEvents.VILLAGER_NO, 1f, 0.8f);
        }
        return false;
    }

    @Override public boolean isPushable() { return false; }
    @Override public void push(Entity e) { }
    @Override public boolean removeWhenFarAway(double d) { return false; }
    /**
     * Null turns off ambient sounds; the idle sigh in tick plays its own sound instead.
     */
    @Override protected SoundEvent getAmbientSound() { return null; }
    @Override protected SoundEvent getHurtSound(DamageSource s) { return SoundEvents.VILLAGER_HURT; }
}
