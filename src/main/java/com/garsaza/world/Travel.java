package com.garsaza.world;

import com.garsaza.LostAndFound;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Sending players to the Lost &amp; Found dimension and back.
 *
 * The return position (dim/x/y/z/yaw) is kept in the player's persistent data; the destination dimension
 * may not exist any more, in which case the player goes to world spawn.
 */
@EventBusSubscriber(modid = "lostandfound")
public final class Travel {

    private Travel() {
    }

    private static final String RETURN = "lf_return";
    private static final String SOFT_LANDING = "lf_soft_landing";

    /** The Lost &amp; Found dimension, or null if it isn't loaded. */
    public static ServerLevel dump(ServerPlayer sp) {
        return sp.server.getLevel(LostAndFound.DIMENSION);
    }

    /** Teleport a player to the top of the chute and remember where they came from. */
    public static void toChute(ServerPlayer sp) {
        var dump = dump(sp);
        if (dump == null) {
            LostAndFound.LOG.error("Lost & Found: the dimension is missing (datapack not loaded?)");
            return;
        }

        // The return point is only saved when arriving from outside, so re-entering from inside
        // the dimension keeps the original way home.
        if (sp.level().dimension() != LostAndFound.DIMENSION) {
            var r = new CompoundTag();
            r.putString("dim", sp.level().dimension().location().toString());
            r.putDouble("x", sp.getX());
            r.putDouble("y", sp.getY());
            r.putDouble("z", sp.getZ());
            r.putFloat("yaw", sp.getYRot());
            sp.getPersistentData().put(RETURN, r);
        }

        sp.level().playSound(null, sp.blockPosition(), SoundEvents.PLAYER_TELEPORT,
                SoundSource.PLAYERS, 0.7F, 1.6F);

        HubBuilder.ensure(dump);
        // Set before teleporting so the arrival fall is already covered. It is cleared by onFall,
        // or by onTick once the player is outside the dimension.
        sp.getPersistentData().putBoolean(SOFT_LANDING, true);

        // arrive at a random point near the centre of the chute
        double a = sp.getRandom().nextDouble() * Math.PI * 2;
        double r = sp.getRandom().nextDouble() * 1.2;
        // Lands within 1.2 blocks of the chute centre at (0.5, 0.5), pitched down by 35 degrees.
        sp.teleportTo(dump, 0.5 + Math.cos(a) * r, HubBuilder.CHUTE_ENTRY, 0.5 + Math.sin(a) * r, sp.getYRot(), 35f);
        // A small downward push starts the drop at once, and the reset fall distance starts it
        // from zero.
        sp.setDeltaMovement(0, -0.4, 0);
        sp.fallDistance = 0;

        Chute.welcome(sp);
    }

    /** Send a player back to where they came from. */
    public static void home(ServerPlayer sp) {
        // With no saved return, this is an empty tag, so to stays null and the player goes to
        // world spawn.
        var r = sp.getPersistentData().getCompound(RETURN);
        ServerLevel to = null;
        double x = 0, y = 0, z = 0;
        float yaw = sp.getYRot();
        if (r.contains("dim")) {
            var id = ResourceLocation.tryParse(r.getString("dim"));
            if (id != null) {
                var key = ResourceKey.create(Registries.DIMENSION, id);
                to = sp.server.getLevel(key);
            }
            x = r.getDouble("x");
            y = r.getDouble("y");
            z = r.getDouble("z");
            yaw = r.getFloat("yaw");
        }

        // Their old dimension might be gone, or it might be the Lost & Found dimension itself. Either way
        // they go to world spawn.
        if (to == null || to.dimension() == LostAndFound.DIMENSION) {
            to = sp.server.overworld();
            var spawn = to.getSharedSpawnPos();
            // The top of the spawn column, ignoring leaves, so the player lands on solid ground
            // rather than inside it.
            var top = to.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn);
            x = top.getX() + 0.5;
            y = top.getY();
            z = top.getZ() + 0.5;
        }

        sp.level().playSound(null, sp.blockPosition(), SoundEvents.BELL_BLOCK,
                SoundSource.PLAYERS, 0.6F, 1.4F);
        sp.teleportTo(to, x, y, z, yaw, 0);
        sp.fallDistance = 0;
        to.playSound(null, sp.blockPosition(), SoundEvents.PLAYER_TELEPORT,
                SoundSource.PLAYERS, 0.7F, 1.2F);
    }

    /** No fall damage for the landing after arriving through the chute. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Cancelling the event cancels the fall damage. The flag covers only one landing.
        if (!(event.getEntity() instanceof Player p) || !p.getPersistentData().getBoolean(SOFT_LANDING)) return;
        event.setCanceled(true);
        p.getPersistentData().remove(SOFT_LANDING);

        if (p.level() instanceof ServerLevel sl) Chute.landed(sl, p);
    }

    /**
     * Standing on an exit mat in the Lost &amp; Found dimension sends the player home. Outside it, a leftover
     * soft-landing flag is cleared.
     */
    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        var p = event.getEntity();
        if (p.level().isClientSide()) return;
        var l = p.level();
        if (l.dimension() != LostAndFound.DIMENSION) {
            if (p.getPersistentData().getBoolean(SOFT_LANDING)) p.getPersistentData().remove(SOFT_LANDING);
            return;
        }

        if (!(p instanceof ServerPlayer sp)) return;
        if (sp.isSpectator()) return;

        // The mat is checked every 5 ticks.
        if (p.tickCount % 5 != 0) return;
        if (sp.isOnPortalCooldown()) return;

        if (l.getBlockState(p.blockPosition()).is(LostAndFound.EXIT_MAT.get())) {
            // 40 ticks of cooldown stop the mat from firing again while the teleport completes.
            sp.setPortalCooldown(40);
            home(sp);
        }
    }
}
