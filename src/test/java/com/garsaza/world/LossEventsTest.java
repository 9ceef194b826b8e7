/*
 * Tests how a vanished item entity becomes a ledger entry: the cause it gets, what a death
 * records, the owner's toast, chat line and single claim ticket, and tickets given at login. It
 * also covers junk and abandoned counts, removals that are never filed, and the per-player cap.
 * Items are dropped in the overworld at spread-out x and ticked until removed. The newest entry in
 * the test player's file is then read back.
 */
package com.garsaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.garsaza.Game;
import com.garsaza.LostAndFound;
import com.garsaza.client.NoticeToast;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LossEventsTest {
    @TempDir
    Path dir;
    Game game;
    ServerLevel level;

    @BeforeEach
    void start() {
        game = new Game(dir);
        level = game.player.serverLevel();
    }

    /**
     * Setting the thrower is what makes a loss owned; without it the tests see it counted as junk
     * or abandoned.
     */
    private ItemEntity drop(ItemStack s, double x, double y, boolean owned) {
        ItemEntity ie = new ItemEntity(level, x, y, 0.5, s);
        if (owned) ie.setThrower(game.player);
        level.addFreshEntity(ie);
        return ie;
    }

    /** Ticks until the item is gone; the newest entry in the player's file. */
    private Ledger.Lost gone(ItemEntity ie) {
        // At most 100 ticks, so an item that never goes fails the next assertion instead of
        // hanging the test.
        for (int i = 0; i < 100 && !ie.isRemoved(); i++) game.ticks(1);
        assertTrue(ie.isRemoved());
        Ledger.File f = Ledger.get(game.server).fileOrNull(game.player.getUUID());
        return f == null || f.items.isEmpty() ? null : f.items.get(f.items.size() - 1);
    }

    /**
     * Puts the block at (20, -60 + dy, 0) and loses a bone beside it. Lava at dy -1 lies under the
     * item and fire at dy 0 shares its block. The cactus at x 20 touches an item at x 21.5 from
     * the side.
     */
    private Ledger.Cause near(Block block, int dy, double itemX) {
        level.setBlock(new BlockPos(20, -60 + dy, 0), block.defaultBlockState(), 3);
        return gone(drop(new ItemStack(Items.BONE), itemX, -59.5, true)).cause;
    }

    @Test
    void causesOfOwnedLosses() {
        assertEquals(Ledger.Cause.LAVA, near(Blocks.LAVA, -1, 20.5));
        assertEquals(Ledger.Cause.FIRE, near(Blocks.FIRE, 0, 20.5));
        assertEquals(Ledger.Cause.CACTUS, near(Blocks.CACTUS, 0, 21.5));

        ItemEntity blown = drop(new ItemStack(Items.BONE), 40.5, -60, true);
        game.ticks(1);
        // An explosion damage source with no entities, at 10 points, destroys the item.
        blown.hurt(level.damageSources().explosion(null, null), 10);
        assertEquals(Ledger.Cause.EXPLOSION, gone(blown).cause);

        ItemEntity killed = drop(new ItemStack(Items.BONE), 44.5, -60, true);
        killed.kill();
        assertEquals(Ledger.Cause.OTHER, gone(killed).cause);

        // y -150 is below the world, so the item falls into the void.
        assertEquals(Ledger.Cause.VOID, gone(drop(new ItemStack(Items.BONE), 48.5, -150, true)).cause);

        ItemEntity old = drop(new ItemStack(Items.BONE), 52.5, -60, true);
        old.lifespan = 10;
        assertEquals(Ledger.Cause.DESPAWNED, gone(old).cause);
    }

    @Test
    void deathDropsAreFiledWithTheDeathMessage() {
        level.setBlock(new BlockPos(10, -61, 0), Blocks.LAVA.defaultBlockState(), 3);
        // 24000 * 4 + 100 is four whole days and 100 ticks into the fifth, filed as day 5.
        level.setDayTime(24000 * 4 + 100);
        ServerPlayer sp = game.player;
        sp.teleportTo(level, 10.5, -60, 0.5, 0, 0);
        sp.getInventory().add(new ItemStack(Items.DIAMOND_PICKAXE));
        sp.hurt(sp.damageSources().lava(), 100);
        Ledger.Lost l = gone(level.getEntitiesOfClass(ItemEntity.class, new AABB(0, -70, -10, 20, -50, 10)).get(0));
        assertEquals(Ledger.Cause.LAVA, l.cause);
        assertEquals("Dev tried to swim in lava", l.note);
        assertEquals(5, l.day);
        // The position filed is the lava block, (10, -61, 0), one below where the player stood.
        assertEquals(List.of(10, -61, 0), List.of(l.x, l.y, l.z));
        assertEquals("minecraft:overworld", l.dim);
        assertEquals(30, l.value);
    }

    @Test
    void theOwnerGetsANoticeToastAndOneTicket() {
        gone(drop(new ItemStack(Items.STICK), 30.5, -150, true));
        NoticeToast toast = game.mc.getToasts().getToast(NoticeToast.class, NoticeToast.TOKEN);
        // The toast is drawn into a 427 by 240 GuiGraphics, and its drawn text is compared.
        GuiGraphics g = new GuiGraphics(427, 240);
        toast.render(g, game.mc.getToasts(), 0);
        assertEquals(List.of("Lost property received", "Stick"), g.text());
        // The loss also plays the book page-turn sound, puts a claim ticket in slot 0 and sends
        // one chat line.
        assertTrue(game.mc.getSoundManager().played.stream().anyMatch(s -> s.getLocation().getPath().equals("item.book.page_turn")));
        assertTrue(game.player.getInventory().getItem(0).is(LostAndFound.CLAIM_TICKET.get()));
        assertEquals(List.of("A claim ticket appeared in your pocket. Somebody has found something of yours."), game.chat());

        // A second loss joins the same toast as "+ 1 more". It brings neither another chat line
        // nor a second ticket in slot 1.
        gone(drop(new ItemStack(Items.IRON_SWORD), 30.5, -150, true));
        g = new GuiGraphics(427, 240);
        toast.render(g, game.mc.getToasts(), 0);
        assertEquals("Stick + 1 more", g.text().get(1));
        assertEquals(1, game.chat().size());
        assertTrue(game.player.getInventory().getItem(1).isEmpty());
        game.ticks(100);
        assertNull(game.mc.getToasts().getToast(NoticeToast.class, NoticeToast.TOKEN), "the toast goes after its five seconds");
    }

    @Test
    void aPlayerWithLossesAndNoTicketGetsOneAtLogin() {
        // The name-based UUID of "OfflinePlayer:Alex" is the one offline-mode Minecraft gives a
        // player called Alex, so the login below opens this file.
        UUID alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes());
        Ledger ledger = Ledger.get(game.server);
        Ledger.Lost l = new Ledger.Lost();
        l.stack = new ItemStack(Items.STICK);
        // Filed under the placeholder name "Alex?"; logging in must replace it with "Alex" and
        // hand over a ticket in slot 0.
        ledger.record(ledger.file(alex, "Alex?"), l);
        ServerPlayer sp = game.server.login("Alex");
        assertTrue(sp.getInventory().getItem(0).is(LostAndFound.CLAIM_TICKET.get()));
        assertEquals("Alex", ledger.fileOrNull(alex).name);
    }

    @Test
    void unownedLossesAreJunkOrAbandoned() {
        Ledger ledger = Ledger.get(game.server);
        // Two unowned compasses lost in the void count 2 under their item id, both in the junk
        // tally and in totalItems. They make no file for the player.
        gone(drop(new ItemStack(Items.COMPASS, 2), 30.5, -150, false));
        assertEquals(2L, ledger.junk().get("minecraft:compass"));
        assertEquals(2, ledger.totalItems());
        assertNull(ledger.fileOrNull(game.player.getUUID()));

        // The file is made first so the abandoned count has somewhere to go. The cobblestone from
        // a block the player broke gets lifespan 5 and despawns as abandoned, not as an entry.
        Ledger.File f = ledger.file(game.player.getUUID(), "Dev");
        BlockPos pos = new BlockPos(5, -60, 5);
        level.setBlock(pos, Blocks.COBBLESTONE.defaultBlockState(), 3);
        level.destroyBlock(pos, true, game.player);
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).get(0);
        drop.lifespan = 5;
        gone(drop);
        assertEquals(1, f.abandoned);
        assertTrue(f.items.isEmpty());
    }

    @Test
    void unownedLossesDropDownTheChuteWhileSomeoneIsThere() {
        game.command("/lostandfound visit");
        gone(drop(new ItemStack(Items.COMPASS), 30.5, -150, false));
        game.ticks(40);
        // The highest tickCount marks the first display item spawned, which must be the compass.
        ItemEntity first = game.dump().getEntitiesOfClass(ItemEntity.class, new AABB(-10, 60, -10, 10, 100, 10),
                e -> e.getPersistentData().getBoolean(LossEvents.DISPLAY)).stream()
                .max(Comparator.comparingInt(e -> e.tickCount)).orElseThrow();
        assertTrue(first.getItem().is(Items.COMPASS));
    }

    @Test
    void nothingIsFiledFromTheDumpDisplaysOrUnloading() {
        game.command("/lostandfound visit");
        // Three removals must leave no trace: an owned stick killed inside the dump, a
        // display-flagged stick killed in the overworld, and one unloaded with its chunk.
        ItemEntity inDump = new ItemEntity(game.dump(), 30.5, 70, 0.5, new ItemStack(Items.STICK));
        inDump.setThrower(game.player);
        game.dump().addFreshEntity(inDump);
        inDump.kill();
        ItemEntity display = drop(new ItemStack(Items.STICK), 30.5, -60, true);
        display.getPersistentData().putBoolean(LossEvents.DISPLAY, true);
        display.kill();
        drop(new ItemStack(Items.STICK), 32.5, -60, true).remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertTrue(Ledger.get(game.server).fileOrNull(game.player.getUUID()).items.isEmpty());
        assertEquals(0, Ledger.get(game.server).totalItems());
    }

    @Test
    void aFileKeepsThreeHundredDroppingTheLeastValuableThenTheOldest() {
        Ledger ledger = Ledger.get(game.server);
        Ledger.File f = ledger.file(game.player.getUUID(), "Dev");
        // Runs from 0 to MAX_PER_PLAYER inclusive, one more than the 300 kept, with times 1000
        // down to 700. Entry 5 alone is worth 1 and is the one dropped.
        for (int i = 0; i <= Ledger.MAX_PER_PLAYER; i++) {
            Ledger.Lost l = new Ledger.Lost();
            l.value = i == 5 ? 1 : 10;
            l.time = 1000 - i;
            ledger.record(f, l);
        }
        assertEquals(300, f.items.size());
        assertTrue(f.items.stream().noneMatch(l -> l.value == 1));
        // A 302nd entry arrives while every kept value is 10. The entry with the lowest time, 700,
        // goes, though it was recorded last of the loop, so age is read from time, not order of
        // recording.
        Ledger.Lost l = new Ledger.Lost();
        l.value = 10;
        l.time = 2000;
        ledger.record(f, l);
        assertTrue(f.items.stream().noneMatch(x -> x.time == 1000 - Ledger.MAX_PER_PLAYER));
        // lostCount counts every entry recorded, 302, dropped ones included.
        assertEquals(301 + 1, f.lostCount);
    }
}
