/*
 * Builds a snapshot of a player's ledger file and sends it to the client through Net.ledger, and
 * sells lost items back for experience levels. Every path ends in open, which re-sends the whole
 * file with a result code and the id the result concerns, so the client always sees the current
 * list. buy needs a nearby keeper unless the player is in creative mode; it charges levels,
 * removes the entry, adds history lines to the item's lore and hands the item back. Ringing a bell
 * in the dimension next to a keeper opens the counter.
 */
package com.garsaza.world;

import com.garsaza.LostAndFound;
import com.garsaza.entity.Keeper;
import com.garsaza.net.Net;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The counter: sends a player's file to the client and handles buying
 * lost items back for experience levels.
 */
@EventBusSubscriber(modid = "lostandfound")
public final class Counter {

    private Counter() {}

    // Result codes sent with the ledger. 0 = open normally.
    public static final int OPENED = 0, RETURNED = 1, TOO_POOR = 2, GONE = 3;

    /**
     * code is one of OPENED, RETURNED, TOO_POOR or GONE. flash carries the item id from buy, or -1
     * when the counter is opened by a bell.
     */
    public static void open(ServerPlayer sp, Keeper keeper, int code, int flash) {
        Ledger ledger = Ledger.get(sp.server);
        Ledger.File f = ledger.file(sp.getUUID(), sp.getGameProfile().getName());
        // A ticket number of 0 triggers issueTicket before f.ticket is read into the payload
        // below.
        if (f.ticket == 0) ledger.issueTicket(f);

        List<Ledger.Lost> items = new ArrayList<>(f.items);
        // Sorts newest loss first, breaking ties by higher id, so items 7 and 9 lost at the same
        // time list 9 first.
        items.sort(Comparator.comparingLong((Ledger.Lost l) -> -l.time).thenComparingInt(l -> -l.id));
        List<Net.Entry> entries = new ArrayList<>(items.size());
        for (Ledger.Lost l : items)
            entries.add(new Net.Entry(
                    l.id, l.stack.copy(), l.cause.name(), l.day, where(l), l.note, Appraisal.price(l)));

        // The lost and abandoned counters are clamped to Integer.MAX_VALUE because the payload
        // carries ints.
        Net.ledger(sp, new Net.LedgerData(
                f.ticket, f.name, (int) Math.min(Integer.MAX_VALUE, f.lostCount), f.returned,
                (int) Math.min(Integer.MAX_VALUE, f.abandoned), code, flash, entries));
        // The keeper nods only on a plain open and only while idle, so this never overrides a
        // shake or stamp that is already playing.
        if (keeper != null && code == OPENED && keeper.gesture() == Keeper.NONE) keeper.gesture(Keeper.NOD);
    }

    private static String where(Ledger.Lost l) {
        String d = switch (l.dim) {
            case "minecraft:overworld" -> "the Overworld";
            case "minecraft:the_nether" -> "the Nether";
            case "minecraft:the_end" -> "the End";
            // An unknown dimension "ns:deep_caves" becomes "deep caves". With no colon, indexOf
            // returns -1 and the whole id is kept.
            default -> l.dim.substring(l.dim.indexOf(':') + 1).replace('_', ' ');
        };
        // The result reads, for example, "the Nether, near 120, -45"; the height is left out.
        return d + ", near " + l.x + ", " + l.z;
    }

    private static Keeper nearestKeeper(ServerPlayer sp, double r) {
        // The search area is a box grown by r in every direction, a cube rather than a sphere, and
        // the closest keeper by squared distance wins.
        List<Keeper> ks = sp.level().getEntitiesOfClass(
                Keeper.class, sp.getBoundingBox().inflate(r));
        ks.sort(Comparator.comparingDouble(k -> k.distanceToSqr(sp)));
        return ks.isEmpty() ? null : ks.get(0);
    }

    /** Buys an item back for levels and records its history in the lore. */
    public static void buy(ServerPlayer sp, int id) {
        Keeper keeper = nearestKeeper(sp, 10);
        // A creative-mode player can buy with no keeper, so keeper may be null from here on and
        // every later use checks for that.
        if (keeper == null && !sp.isCreative()) return; // no keeper nearby, no sale
        Ledger ledger = Ledger.get(sp.server);
        Ledger.File f = ledger.fileOrNull(sp.getUUID());
        Ledger.Lost l = f == null ? null :
                f.items.stream().filter(i -> i.id == id).findFirst().orElse(null);
        // A missing file or an unknown id, for example an item that has already been bought,
        // reopens the counter with GONE.
        if (l == null) { open(sp, keeper, GONE, id); return; }

        int price = Appraisal.price(l);
        if (sp.experienceLevel < price && !sp.isCreative()) {
            if (keeper != null) keeper.gesture(Keeper.SHAKE);
            sp.level().playSound(null, sp.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 0.8F, 0.8F);
            open(sp, keeper, TOO_POOR, id);
            return;
        }
        // Creative-mode players pay nothing but are still subject to the removal and counting
        // below.
        if (!sp.isCreative()) sp.giveExperienceLevels(-price);
        f.items.remove(l);
        f.returned++;
        // Marks the ledger dirty so the removal and the higher returned count are saved.
        ledger.setDirty();
        ItemStack back = l.stack.copy();
        // Appends two lines after any existing lore, such as "Burnt on Day 12" followed by
        // "Returned by the Lost & Found".
        var lore = back.getOrDefault(DataComponents.LORE, ItemLore.EMPTY)
                .withLineAdded(Component.literal(lorePast(l.cause) + " on Day " + l.day).withStyle(ChatFormatting.GRAY))
                .withLineAdded(Component.literal("Returned by the Lost & Found").withStyle(ChatFormatting.DARK_GRAY));
        back.set(DataComponents.LORE, lore);
        // If the inventory cannot take the item, it is dropped into the world at the player.
        if (!sp.getInventory().add(back)) sp.drop(back, false, true);

        if (keeper != null) keeper.gesture(Keeper.STAMP);
        ServerLevel level = sp.serverLevel();
        level.playSound(null, sp.blockPosition(), SoundEvents.VILLAGER_WORK_CARTOGRAPHER,
                SoundSource.NEUTRAL, 1, 0.9F);
        level.playSound(null, sp.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.6F, 0.7F);
        // Museum.refresh is called only when the purchase happens inside the dimension.
        if (level.dimension() == LostAndFound.DIMENSION) Museum.refresh(level);
        open(sp, keeper, RETURNED, id);
    }

    private static String lorePast(Ledger.Cause c) {
        // The switch has no default, so adding a Cause constant without a matching case here stops
        // compilation.
        return switch (c) {
            case DESPAWNED -> "Left lying about";
            case LAVA -> "Dropped in lava";
            case FIRE -> "Burnt";
            case CACTUS -> "Lost to a cactus";
            case EXPLOSION -> "Blown up";
            case VOID -> "Dropped into the void";
            case OTHER -> "Lost mysteriously";
        };
    }

    /** Ringing a bell in the dimension with a keeper nearby opens the counter. */
    @SubscribeEvent
    public static void onBell(PlayerInteractEvent.RightClickBlock event) {
        // Skips the client-side copy of the event so the counter is opened only once, from the
        // server.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (sp.level().dimension() != LostAndFound.DIMENSION) return;
        if (!sp.level().getBlockState(event.getPos()).is(Blocks.BELL)) return;
        // The bell uses a 12-block reach, slightly wider than the 10 blocks buy requires.
        Keeper k = nearestKeeper(sp, 12);
        if (k == null) return;
        open(sp, k, OPENED, -1);
    }
}
