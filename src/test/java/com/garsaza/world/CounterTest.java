/*
 * Gives the player a ledger file and stands them at the dump's counter by the keeper gary, then
 * checks the ledger screen: its text and order, the bell that opens it, paying levels to get an
 * item back, the server's answers to buy packets, and paging. lose records a Lost with a fixed
 * day, place and cause; drawn renders the open screen and returns its draw calls as text.
 */
package com.garsaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.garsaza.Game;
import com.garsaza.client.LedgerScreen;
import com.garsaza.entity.Keeper;
import com.garsaza.net.Net;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CounterTest {
    @TempDir
    Path dir;
    Game game;
    Ledger ledger;
    Ledger.File file;
    Keeper gary;

    @BeforeEach
    void start() {
        game = new Game(dir);
        ledger = Ledger.get(game.server);
        file = ledger.file(game.player.getUUID(), "Dev");
        game.command("/lostandfound visit");
        game.player.teleportTo(game.dump(), 0.5, 64, 20.3, 0, 0);
        // A keeper has to stand in this box by now, or get(0) throws.
        gary = game.dump().getEntitiesOfClass(Keeper.class, new AABB(-7, 63, 18, 8, 70, 29)).get(0);
    }

    private Ledger.Lost lose(Item item, int value, long time, String note) {
        Ledger.Lost l = new Ledger.Lost();
        l.stack = new ItemStack(item);
        l.value = value;
        l.time = time;
        l.day = 4;
        l.x = 120;
        l.z = -40;
        l.note = note;
        l.cause = Ledger.Cause.EXPLOSION;
        // Returns the recorded Lost so tests can read the id the ledger gave it.
        return ledger.record(file, l);
    }

    private LedgerScreen screen() {
        return assertInstanceOf(LedgerScreen.class, game.mc.screen);
    }

    private List<String> drawn() {
        // Renders with the mouse at -1, -1, off every button.
        GuiGraphics g = new GuiGraphics(game.mc.screen.width, game.mc.screen.height);
        game.mc.screen.render(g, -1, -1, 0);
        return g.drawn;
    }

    @Test
    void garyOpensYourFileNewestFirst() {
        lose(Items.STICK, 1, 10, "");
        lose(Items.BREAD, 20, 20, "Dev was blown up by Creeper");
        gary.interact(game.player, InteractionHand.MAIN_HAND);
        assertEquals(Keeper.NOD, gary.gesture());
        game.ticks(5);
        List<String> text = drawn();
        String all = String.join(" ", text);
        // The page shows the file number padded to four digits, the holder, each item, the cause,
        // the count and a 9 levels price, and rewrites the death note in the second person.
        assertTrue(text.containsAll(List.of("FILE No. 0001", "Dev", "Bread", "Blown up.", "Lost property", "2 items", "Stick", "9 levels")), all);
        assertTrue(all.contains("Day 4, the Overworld, near 120, -40. When you were blown up by Creeper."), all);
        assertTrue(text.indexOf("Bread") < text.indexOf("Stick"));
    }

    @Test
    void theBellOpensTheCounterOnlyInTheDump() {
        // The bell at 1, 65, 22 opens the ledger; the block beside it does not.
        CommonHooks.onRightClickBlock(game.player, InteractionHand.MAIN_HAND, new BlockPos(1, 65, 22));
        assertInstanceOf(LedgerScreen.class, game.mc.screen);
        game.mc.setScreen(null);
        CommonHooks.onRightClickBlock(game.player, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 22));
        assertNull(game.mc.screen, "not the bell");
    }

    @Test
    void payingGivesTheItemBackWithItsHistory() {
        lose(Items.STICK, 1, 5, "");
        Ledger.Lost l = lose(Items.DIAMOND_PICKAXE, 30, 10, "");
        int price = Appraisal.price(l);
        // Two levels above the price, so a sale leaves exactly 2.
        game.player.giveExperienceLevels(price + 2);
        gary.interact(game.player, InteractionHand.MAIN_HAND);
        game.ticks(5);
        screen().debugPay();
        assertEquals(2, game.player.experienceLevel);
        assertEquals(List.of(Items.STICK), file.items.stream().map(x -> x.stack.getItem()).toList());
        // The item displays in the museum area are rebuilt to show only what still waits.
        assertEquals(List.of(Items.STICK), game.dump().getEntitiesOfClass(Display.ItemDisplay.class, new AABB(-40, 64, -7, -25, 70, 8))
                .stream().map(d -> d.getItemStack().getItem()).toList(), "the museum is refreshed");
        assertEquals(1, file.returned);
        assertEquals(Keeper.STAMP, gary.gesture());
        ItemStack back = game.player.getInventory().items.stream().filter(s -> s.is(Items.DIAMOND_PICKAXE)).findFirst().orElseThrow();
        assertEquals(List.of("Blown up on Day 4", "Returned by the Lost & Found"),
                back.getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines().stream().map(Component::getString).toList());
        // After a sale the stamp region of the ledger texture is drawn.
        assertTrue(drawn().stream().anyMatch(s -> s.contains("lostandfound:textures/gui/ledger.png 280,28 84x30")), "the stamp falls");
    }

    @Test
    void buyOutcomes() {
        Ledger.Lost l = lose(Items.DIAMOND_PICKAXE, 30, 10, "");
        gary.interact(game.player, InteractionHand.MAIN_HAND);
        game.ticks(5);
        screen().debugPay();
        // With no levels the screen sends no buy, so gary keeps his nod and the item stays.
        assertEquals(Keeper.NOD, gary.gesture(), "short of levels, the client sends nothing");
        assertEquals(1, file.items.size());

        // A buy sent straight to the server without the levels is refused with a shake, and the
        // screen shows a refusal line.
        PacketDistributor.sendToServer(new Net.Buy(l.id));
        assertEquals(Keeper.SHAKE, gary.gesture());
        assertEquals(1, file.items.size());
        assertTrue(drawn().stream().anyMatch(s -> s.contains("levels") || s.contains("zombies")));

        // An id not in the file changes nothing.
        PacketDistributor.sendToServer(new Net.Buy(l.id + 100));
        assertEquals(1, file.items.size());

        game.player.giveExperienceLevels(50);
        game.player.teleportTo(game.dump(), 30.5, 64, 30.5, 0, 0);
        PacketDistributor.sendToServer(new Net.Buy(l.id));
        // Far from the keeper, even a player with levels is not sold to.
        assertEquals(1, file.items.size(), "no keeper near, no sale");

        game.player.teleportTo(game.dump(), 0.5, 64, 20.3, 0, 0);
        // All 36 main slots full, so the bought pickaxe must drop as an entity near the player.
        for (int i = 0; i < 36; i++) game.player.getInventory().setItem(i, new ItemStack(Items.DIRT, 64));
        PacketDistributor.sendToServer(new Net.Buy(l.id));
        assertTrue(file.items.isEmpty());
        assertEquals(1, game.dump().getEntitiesOfClass(ItemEntity.class, game.player.getBoundingBox().inflate(3),
                e -> e.getItem().is(Items.DIAMOND_PICKAXE)).size(), "dropped when the inventory is full");
    }

    @Test
    void theScreenSelectsRowsAndTurnsPages() {
        // Times 100 down to 93 put the apple first as newest, and eight items fill two pages.
        for (int i = 0; i < 8; i++) lose(i == 0 ? Items.APPLE : Items.STICK, 1, 100 - i, "");
        gary.interact(game.player, InteractionHand.MAIN_HAND);
        game.ticks(5);
        LedgerScreen s = screen();
        // The panel is taken as 276 by 180 and centred; clicks below are offsets inside it.
        int x = (s.width - 276) / 2, y = (s.height - 180) / 2;
        assertTrue(drawn().contains("1/2"));
        // The third row, 34 from the top plus two 20-pixel rows, gets exactly one highlight from
        // the texture at 0,184.
        s.mouseClicked(x + 150, y + 34 + 2 * 20 + 5, 0);
        assertEquals(1, drawn().stream().filter(t -> t.startsWith("[blit: lostandfound:textures/gui/ledger.png 0,184")).count());
        // The next-page and previous-page buttons sit at x 245 and 155 on the bottom line, y 162.
        s.mouseClicked(x + 245, y + 162, 0);
        assertTrue(drawn().contains("2/2"));
        assertFalse(drawn().contains("Apple"), "the newest, first, is on the page before");
        s.mouseClicked(x + 155, y + 162, 0);
        assertTrue(drawn().contains("1/2"));
    }
}
