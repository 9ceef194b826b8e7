package com.garsaza.world;

import com.garsaza.LostAndFound;
import com.garsaza.item.ClaimTicketItem;
import com.garsaza.net.Net;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Tracks item entities and records the ones that are destroyed.
 *
 * <ul>
 *   <li>{@link LivingDropsEvent}: a player died. Their drops get stamped and the death message kept.</li>
 *   <li>{@link EntityLeaveLevelEvent} with a removal reason that destroys the entity: the item is gone.
 *       Whether it was lava, fire, a cactus, an explosion, the void or the despawn timer is worked out
 *       from context.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "lostandfound")
public final class LossEvents {
    private LossEvents() {
    }

    public static final String OWNER = "lf_owner";
    public static final String OWNER_NAME = "lf_owner_name";
    public static final String NOTE = "lf_note";
    public static final String ABANDONED = "lf_abandoned";
    public static final String DISPLAY = "lf_display";

    /** ItemEntity.health is private, so it is read by reflection; null if that isn't possible. */
    private static final Field HEALTH = field("health");
    private static final boolean DEBUG = Boolean.getBoolean("lostandfound.devtest");

    private static Field field(String name) {
        try {
            var f = ItemEntity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LostAndFound.LOG.warn("Lost & Found: couldn't read ItemEntity.{} ({}), guessing causes from context", name, e.toString());
            return null;
        }
    }

    /** Stamp an item with its owner's id and name, and optionally a note on how it was dropped. */
    private static void own(ItemEntity ie, Player p, String note) {
        var d = ie.getPersistentData();
        d.putUUID(OWNER, p.getUUID());
        d.putString(OWNER_NAME, p.getGameProfile().getName());
        if (note != null) d.putString(NOTE, note);
    }

    /** An item entering the world with a player as its owner belongs to that player. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof ItemEntity ie)) return;
        // An existing stamp is kept, so the owner and death note written by onDeathDrops are not
        // replaced here.
        if (ie.getPersistentData().hasUUID(OWNER)) return;
        if (ie.getOwner() instanceof Player p) own(ie, p, null);
    }

    /** Death. One death message for everything the player dropped. */
    @SubscribeEvent
    public static void onDeathDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        var how = sp.getCombatTracker().getDeathMessage().getString();
        for (ItemEntity ie : event.getDrops()) own(ie, sp, how);
    }

    /**
     * Breaking blocks. Drops are marked with the breaker, so if they despawn unclaimed it counts as
     * abandonment.
     */
    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof ServerPlayer sp)) return;

        for (ItemEntity ie : event.getDrops()) ie.getPersistentData().putUUID(ABANDONED, sp.getUUID());
    }

    /** The item leaves the world. Was it destroyed, and by what? */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof ItemEntity ie)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.dimension() == LostAndFound.DIMENSION) return; // nothing is lost inside the dump itself

        var reason = ie.getRemovalReason();
        // Only removal reasons that destroy the entity count. Merged stacks and chunk unloads keep
        // the item alive elsewhere.
        if (reason == null || !reason.shouldDestroy()) return;       // merging, unloading: not a loss
        var stack = ie.getItem();
        // Museum displays and other items marked DISPLAY are never recorded as losses.
        if (stack.isEmpty() || ie.getPersistentData().getBoolean(DISPLAY)) return; // one of ours

        var cause = cause(ie, level, reason);
        if (DEBUG) {
            // -99 is logged when health could not be read.
            int hp = -99;
            try { if (HEALTH != null) hp = HEALTH.getInt(ie); } catch (IllegalAccessException ignored) {}
            LostAndFound.LOG.info("[LF-TEST] item gone: {} reason={} age={}/{} hp={} lava={} fire={} y={} -> {}",
                    stack, reason, ie.getAge(), ie.lifespan, hp, ie.isInLava(), ie.isOnFire(),
                    "%.1f".formatted(ie.getY()), cause);
        }
        if (cause == null) return;

        // The ledger gets a copy, separate from the stack of the entity being removed.
        lose(level, ie, stack.copy(), cause);
    }

    /**
     * Work out what happened from what we know. Returns null if the item wasn't destroyed.
     * Destroyed is true if the removal reason was KILLED or the item's health ran out; without the
     * health field, being in lava or on fire counts as destroyed.
     */
    private static Ledger.Cause cause(ItemEntity ie, ServerLevel level, Entity.RemovalReason reason) {
        // Void is checked before anything else, since an item that fell out of the world may have
        // aged or burned on the way. Example: with min build height -64, anything below -96
        // counts.
        if (ie.getY() < level.getMinBuildHeight() - 32) return Ledger.Cause.VOID;

        // reached the end of its lifespan
        if (ie.getAge() >= ie.lifespan - 1) return Ledger.Cause.DESPAWNED;

        boolean destroyed = reason == Entity.RemovalReason.KILLED;
        if (!destroyed && HEALTH != null) {
            try { destroyed = HEALTH.getInt(ie) <= 0; } catch (IllegalAccessException ignored) {}
        }

        var at = ie.blockPosition();
        boolean lava = ie.isInLava() || level.getFluidState(at).is(FluidTags.LAVA);
        boolean fire = ie.isOnFire() || isFire(level.getBlockState(at));

        // Only used when health can't be read. With the field present, standing in lava or fire
        // without losing all health is not a loss.
        if (!destroyed && HEALTH == null) {
            // no health field to ask: being in lava or fire is the best guess
            destroyed = lava || fire;
        }
        if (!destroyed) return null;

        // Lava comes before fire because an item in lava is usually also on fire.
        if (lava) return Ledger.Cause.LAVA;
        if (fire) return Ledger.Cause.FIRE;

        // Looks at the 3x3x3 block around the item, since the item may be touching a cactus
        // without standing in its block.
        for (var p : BlockPos.betweenClosed(at.offset(-1, -1, -1), at.offset(1, 1, 1))) {
            if (level.getBlockState(p).is(Blocks.CACTUS)) return Ledger.Cause.CACTUS;
        }

        // Destroyed but not KILLED means health ran out with no lava, fire or cactus nearby, which
        // is put down to an explosion.
        return reason == Entity.RemovalReason.KILLED ? Ledger.Cause.OTHER : Ledger.Cause.EXPLOSION;
    }

    private static boolean isFire(BlockState s) {
        return s.is(Blocks.FIRE) || s.is(Blocks.SOUL_FIRE) || s.is(Blocks.CAMPFIRE)
                || s.is(Blocks.SOUL_CAMPFIRE) || s.is(Blocks.MAGMA_BLOCK);
    }

    /** Record the loss in the ledger, tell the owner if online, and send the item to the chute. */
    public static void lose(ServerLevel level, ItemEntity ie, ItemStack stack, Ledger.Cause cause) {
        var server = level.getServer();
        var ledger = Ledger.get(server);
        // Every destroyed stack is tallied, owned or not.
        ledger.tally(stack);

        var d = ie.getPersistentData();
        if (!d.hasUUID(OWNER)) {
            // unowned: despawned block drops count as abandoned by whoever broke the block
            if (d.hasUUID(ABANDONED) && cause == Ledger.Cause.DESPAWNED) {
                var f = ledger.fileOrNull(d.getUUID(ABANDONED));
                if (f != null) f.abandoned += stack.getCount();
                ledger.setDirty();
            }
            Chute.junkArrived(server, stack);
            return;
        }

        var owner = d.getUUID(OWNER);
        var l = new Ledger.Lost();
        l.stack = stack;
        l.cause = cause;
        l.time = level.getGameTime();
        // Day counting starts at 1. Example: day time 30000 gives 30000 / 24000 + 1 = Day 2.
        l.day = (int) (level.getDayTime() / 24000L) + 1;
        l.x = ie.getBlockX();
        l.y = ie.getBlockY();
        l.z = ie.getBlockZ();
        l.dim = level.dimension().location().toString();
        l.note = d.getString(NOTE);
        l.value = Appraisal.value(stack);

        var f = ledger.file(owner, d.contains(OWNER_NAME) ? d.getString(OWNER_NAME) : null);
        ledger.record(f, l);

        var sp = server.getPlayerList().getPlayer(owner);
        if (sp != null) {
            Net.notice(sp, l);
            // issue a claim ticket if the player doesn't have one yet
            if (f.ticket == 0) ClaimTicketItem.issue(sp, f, ledger);
        }
        Chute.ownedArrived(server, f, l);
    }

    /** On login, refresh the name on file and issue a claim ticket for losses made while offline. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        var ledger = Ledger.get(sp.server);
        var f = ledger.fileOrNull(sp.getUUID());
        if (f == null) return;

        // Keeps the name on file current after a name change and marks the ledger for saving.
        f.name = sp.getGameProfile().getName();
        ledger.setDirty();
        // Only issued when the file holds losses, so a player with an empty file gets no ticket.
        if (f.ticket == 0 && !f.items.isEmpty()) ClaimTicketItem.issue(sp, f, ledger);
    }
}
