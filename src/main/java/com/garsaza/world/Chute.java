package com.garsaza.world;

import com.garsaza.LostAndFound;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The chute. While anyone is in the dimension, it drops one item at a time
 * near the centre. Owned items jump the queue (up to 24 of them on arrival,
 * most valuable first) and glow; otherwise it drops queued or random junk.
 */
@EventBusSubscriber(modid = "lostandfound")
public final class Chute {

    private Chute() {}

    private record Drop(ItemStack stack, boolean yours) {}

    /**
     * Shared by everyone in the dimension; owned drops go to the front, junk to the back.
     */
    private static final Deque<Drop> QUEUE = new ArrayDeque<>();
    /**
     * Counted in server ticks and decremented once per tick in onTick.
     */
    private static int cooldown = 0;
    private static List<Item> weighted = List.of();
    private static long weightedAt = -1;

    private static final List<Item> DEFAULT_JUNK = List.of(
            Items.ROTTEN_FLESH, Items.ROTTEN_FLESH, Items.COBBLESTONE, Items.DIRT,
            Items.WHEAT_SEEDS, Items.STICK, Items.BONE, Items.ARROW,
            Items.STRING, Items.GRAVEL, Items.OAK_SAPLING, Items.SPIDER_EYE,
            Items.LEATHER_BOOTS, Items.POISONOUS_POTATO, Items.FEATHER, Items.EGG,
            Items.GUNPOWDER, Items.ANDESITE, Items.DIORITE);

    private static boolean anyoneThere(MinecraftServer server) {
        ServerLevel d = server.getLevel(LostAndFound.DIMENSION);
        return d != null && !d.players().isEmpty();
    }

    /** Queues an unowned item, only while someone is there and the queue is short. */
    public static void junkArrived(MinecraftServer server, ItemStack stack) {
        // The limit of 40 applies only to junk; owned drops added at the front are never capped.
        if (!anyoneThere(server) || QUEUE.size() >= 40) return;
        // Queued as a copy so the drop does not share the caller's stack.
        QUEUE.addLast(new Drop(stack.copy(), false));
    }

    /** Drops an owned item next if its owner is in the dimension, and tells them. */
    public static void ownedArrived(MinecraftServer server, Ledger.File f, Ledger.Lost l) {
        ServerLevel d = server.getLevel(LostAndFound.DIMENSION);
        if (d == null) return; // they'll see it on arrival
        ServerPlayer owner = server.getPlayerList().getPlayer(f.owner);
        // Only queued when the owner is actually in the dimension; otherwise welcome picks it up
        // later.
        if (owner == null || owner.level() != d) return;
        QUEUE.addFirst(new Drop(l.stack.copy(), true));
        // Marked seen so a later welcome does not queue it a second time.
        f.seenUpTo = Math.max(f.seenUpTo, l.id);
        owner.displayClientMessage(Component
                .literal("Just in: " + l.stack.getHoverName().getString() + ". " + l.cause.story + ".")
                .withStyle(ChatFormatting.GOLD), true);
    }

    /** Queues a player's unseen items and stores a welcome message for when they land. */
    public static void welcome(ServerPlayer sp) {
        Ledger ledger = Ledger.get(sp.server);
        Ledger.File f = ledger.file(sp.getUUID(), sp.getGameProfile().getName());
        List<Ledger.Lost> fresh = new ArrayList<>();
        for (Ledger.Lost l : f.items) if (l.id > f.seenUpTo) fresh.add(l);
        // Walking the best 24 backwards with addFirst leaves the most valuable at the head of the
        // queue.
        fresh.sort(Comparator.comparingInt(l -> -l.value));
        // Best 24 are presented; the rest are only marked as seen.
        for (int i = Math.min(fresh.size(), 24) - 1; i >= 0; i--)
            QUEUE.addFirst(new Drop(fresh.get(i).stack.copy(), true));
        // Every item, including those past the first 24, is marked seen.
        for (Ledger.Lost l : f.items) f.seenUpTo = Math.max(f.seenUpTo, l.id);
        ledger.setDirty();
        // 30 ticks is 1.5 seconds at 20 ticks per second.
        cooldown = 30; // short delay before the first drop

        int n = fresh.size();
        // Stored on the player and shown and cleared by landed.
        sp.getPersistentData().putString("lf_welcome", n == 0
                ? "Welcome back. Nothing new in your file."
                : n == 1 ? "Welcome to the Lost & Found. 1 new item in your file."
                         : "Welcome to the Lost & Found. " + n + " new items in your file.");
    }

    /** Replays a player's best n items as owned drops. */
    public static void replay(ServerPlayer sp, int n) {
        Ledger.File f = Ledger.get(sp.server).fileOrNull(sp.getUUID());
        if (f == null) return;
        List<Ledger.Lost> best = new ArrayList<>(f.items);
        best.sort(Comparator.comparingInt(l -> -l.value));
        // Same backwards addFirst so the best comes out first; n ≤ 0 queues nothing, and seenUpTo
        // is left unchanged.
        for (int i = Math.min(n, best.size()) - 1; i >= 0; i--)
            QUEUE.addFirst(new Drop(best.get(i).stack.copy(), true));
        // With cooldown 0, the pre-decrement in onTick gives −1, so the next tick drops.
        cooldown = 0;
    }

    public static void landed(ServerLevel level, Player p) {
        level.sendParticles(ParticleTypes.POOF, p.getX(), p.getY() + 0.2, p.getZ(), 14, 0.5, 0.1, 0.5, 0.02);
        level.playSound(null, p.blockPosition(), SoundEvents.MUD_FALL, SoundSource.PLAYERS, 1.2F, 0.8F);
        String w = p.getPersistentData().getString("lf_welcome");
        if (!w.isEmpty()) {
            p.displayClientMessage(Component.literal(w).withStyle(ChatFormatting.YELLOW), true);
            p.getPersistentData().remove("lf_welcome");
        }
    }

    @SubscribeEvent
    public static void onTick(ServerTickEvent.Post event) {
        ServerLevel d = event.getServer().getLevel(LostAndFound.DIMENSION);
        // Nothing drops while nobody is there; the queue is discarded.
        if (d == null || d.players().isEmpty()) { QUEUE.clear(); return; }
        // A cooldown of N means the drop happens on the Nth tick after it was set.
        if (--cooldown > 0) return;
        RandomSource rnd = d.getRandom();
        Drop next = QUEUE.pollFirst();
        // One time in six the count is 1–16, otherwise 1–3.
        if (next == null) {
            // Random junk: usually 1-3 items, occasionally up to 16.
            next = new Drop(new ItemStack(randomJunk(d), 1 + rnd.nextInt(rnd.nextInt(6) == 0 ? 16 : 3)), false);
        }
        spit(d, next, rnd);
        // Owned drops come every 5 ticks; junk waits 8–21 ticks.
        cooldown = next.yours ? 5 : 8 + rnd.nextInt(14);
    }

    private static void spit(ServerLevel d, Drop drop, RandomSource rnd) {
        double a = rnd.nextDouble() * Math.PI * 2;
        // The radius is uniform rather than area-weighted, so drops cluster toward the centre.
        double r = rnd.nextDouble() * 2.5;
        ItemEntity ie = new ItemEntity(d, 0.5 + Math.cos(a) * r, 97.5, 0.5 + Math.sin(a) * r,
                drop.stack, (rnd.nextDouble() - 0.5) * 0.25, -0.1, (rnd.nextDouble() - 0.5) * 0.25);
        // Marks the entity as a display item.
        ie.getPersistentData().putBoolean(LossEvents.DISPLAY, true);
        // Display items can never be picked up; buying back goes through the counter.
        ie.setNeverPickUp();
        // Owned items last 600 ticks (30 s), junk 160–239 ticks (8–12 s).
        ie.lifespan = drop.yours ? 600 : 20 * 8 + rnd.nextInt(20 * 4);

        if (drop.yours) {
            ie.setGlowingTag(true);
        }
        d.addFreshEntity(ie);

        if (drop.yours) {
            d.playSound(null, ie.blockPosition(), SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.BLOCKS, 1.2F, 1.5F);
        } else if (rnd.nextInt(3) == 0) {
            // Most junk drops are silent; one in three gives a faint metallic tick.
            d.playSound(null, ie.blockPosition(), SoundEvents.COPPER_HIT, SoundSource.BLOCKS, 0.6F, 0.6F + rnd.nextFloat() * 0.4F);
        }
    }

    private static Item randomJunk(ServerLevel d) {
        // Rebuild the weighting from what the world actually loses, at most once a minute.
        long now = d.getGameTime();
        // weightedAt starts at −1 and the list starts empty, so the first call always builds it.
        if (now - weightedAt > 1200 || weighted.isEmpty()) {
            weightedAt = now;
            List<Item> w = new ArrayList<>(DEFAULT_JUNK);
            Map<String, Long> junk = Ledger.get(d.getServer()).junk();
            // Only the 40 most-lost ids are added, on top of the 19 defaults.
            junk.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(40).forEach(e -> {
                var rl = ResourceLocation.tryParse(e.getKey());
                if (rl == null) return;
                Item it = BuiltInRegistries.ITEM.get(rl);
                // Ids that no longer resolve to a real item are skipped.
                if (it == Items.AIR) return;
                // √count clamped to 1–12: 50 losses give 7 copies, and 144 or more give 12.
                int copies = (int) Math.min(12, Math.max(1, Math.round(Math.sqrt(e.getValue()))));
                for (int i = 0; i < copies; i++) w.add(it);
            });
            weighted = w;
        }
        return weighted.get(d.getRandom().nextInt(weighted.size()));
    }
}
