/*
 * Saves a ledger and a built hub, then loads them in a second Game on the same directory. One
 * entry has every field filled in, with a named, enchanted sword, alongside a ticket, set
 * counters, a second file and a junk tally. After the first server stops, each value, the file
 * count, the next ids and the hub state are checked.
 */
package com.garsaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.garsaza.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavingTest {

    @Test
    void ledgerAndHubComeBackOnTheNextStart(@TempDir Path dir) {
        Game game = new Game(dir);
        Ledger ledger = Ledger.get(game.server);
        Ledger.File f = ledger.file(game.player.getUUID(), "Dev");
        ItemStack sword = new ItemStack(Items.NETHERITE_SWORD);
        sword.set(DataComponents.CUSTOM_NAME, Component.literal("Old Faithful"));
        sword.enchant(game.player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.EFFICIENCY), 4);
        Ledger.Lost l = new Ledger.Lost();
        l.stack = sword;
        l.cause = Ledger.Cause.VOID;
        l.time = 1234;
        l.day = 3;
        l.x = 10; l.y = -70; l.z = -5;
        l.dim = "minecraft:the_nether";
        l.note = "Dev fell out of the world";
        // The value comes from Appraisal and is compared with itself after loading, not with a
        // fixed number.
        l.value = Appraisal.value(sword);
        ledger.record(f, l);
        ledger.issueTicket(f);
        f.seenUpTo = 1;
        f.abandoned = 7;
        f.returned = 2;
        ledger.file(UUID.randomUUID(), "Kevin");
        ledger.tally(new ItemStack(Items.ROTTEN_FLESH, 5));
        game.command("/lostandfound visit");
        // The second Game reads what this one leaves in dir, so this one stops first.
        game.server.stopServer();

        Game again = new Game(dir);
        Ledger back = Ledger.get(again.server);
        Ledger.File g = back.fileOrNull(game.player.getUUID());
        assertEquals("Dev", g.name);
        assertEquals(1, g.ticket);
        assertEquals(1, g.seenUpTo);
        assertEquals(1, g.lostCount);
        assertEquals(7, g.abandoned);
        assertEquals(2, g.returned);
        Ledger.Lost m = g.items.get(0);
        assertEquals("Old Faithful", m.stack.getHoverName().getString());
        assertEquals(1, m.stack.getEnchantments().size());
        assertEquals(Ledger.Cause.VOID, m.cause);
        assertEquals(1234, m.time);
        assertEquals(3, m.day);
        assertEquals(10, m.x);
        assertEquals(-70, m.y);
        assertEquals(-5, m.z);
        assertEquals("minecraft:the_nether", m.dim);
        assertEquals("Dev fell out of the world", m.note);
        assertEquals(l.value, m.value);
        int files = 0;
        for (Ledger.File x : back.files()) files++;
        // Two files: Dev and Kevin.
        assertEquals(2, files);
        assertEquals(5L, back.junk().get("minecraft:rotten_flesh"));
        assertEquals(5, back.totalItems());
        // the next ids carry on where they stopped
        assertEquals(2, back.record(g, new Ledger.Lost()).id);
        assertEquals(2, back.issueTicket(back.file(UUID.randomUUID(), "Mum")));

        // Reads the hub's saved state from the dump's data storage under "lostandfound_hub"; the
        // test expects built to be 4 and the bell to stand.
        HubBuilder.State hub = again.dump().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(HubBuilder.State::new, HubBuilder.State::load, null), "lostandfound_hub");
        assertEquals(4, hub.built);
        assertTrue(again.dump().getBlockState(new BlockPos(1, 65, 22)).is(Blocks.BELL));
    }
}
