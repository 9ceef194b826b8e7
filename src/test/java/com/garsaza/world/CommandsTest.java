/*
 * Runs the /lostandfound subcommands as the player in a fresh world: visit and home move between
 * the dump and the same overworld spot, ticket gives a numbered claim ticket that the ledger also
 * records, stats reports totals, and a source below permission level two cannot see the command.
 */
package com.garsaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.garsaza.Game;
import com.garsaza.LostAndFound;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void start() {
        game = new Game(dir);
    }

    @Test
    void visitThenHome() {
        // Kept so home can be shown to return to the same x and y, not just to the overworld.
        double x = game.player.getX(), y = game.player.getY();
        game.command("/lostandfound visit");
        assertSame(game.dump(), game.player.level());
        game.command("/lostandfound home");
        assertEquals(Level.OVERWORLD, game.player.level().dimension());
        assertEquals(x, game.player.getX());
        assertEquals(y, game.player.getY());
    }

    @Test
    void ticketCarriesFileNumberAndName() {
        game.command("/lostandfound ticket");
        ItemStack s = game.player.getInventory().getItem(0);
        assertTrue(s.is(LostAndFound.CLAIM_TICKET.get()));
        CompoundTag t = s.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // The first ticket in a fresh ledger is number 1, and the player's file keeps that number
        // too.
        assertEquals(1, t.getInt("ticket"));
        assertEquals("Dev", t.getString("holder"));
        assertEquals(1, Ledger.get(game.server).fileOrNull(game.player.getUUID()).ticket);
    }

    @Test
    void statsCountsReceivedAndWaiting() {
        Ledger ledger = Ledger.get(game.server);
        Ledger.Lost l = new Ledger.Lost();
        l.stack = new ItemStack(Items.STICK);
        ledger.record(ledger.file(game.player.getUUID(), "Dev"), l);
        // tally counts stack size, so three dirt make 3 received, while the recorded stick is 1
        // waiting in 1 file.
        ledger.tally(new ItemStack(Items.DIRT, 3));
        game.command("/lostandfound stats");
        assertEquals("Lost & Found: 3 items received, 1 waiting in 1 files.", game.chat().get(0));
    }

    @Test
    void refusedBelowPermissionTwo() {
        // At level 1 the command tree hides lostandfound, so the reply is the unknown-command
        // message and the player stays in the overworld.
        game.server.getCommands().performPrefixedCommand(new CommandSourceStack(game.server, game.player, 1), "/lostandfound visit");
        assertEquals(Level.OVERWORLD, game.player.level().dimension());
        assertTrue(game.chat().get(0).startsWith("Unknown or incomplete command"));
    }
}
