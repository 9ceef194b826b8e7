/*
 * Checks Appraisal: value scores a stack from its item, count, enchantments and custom name, and
 * price turns a Lost's value, cause and note into a level price. The mod is loaded once before all
 * tests so its registries are filled. The tests pin 999 as the most a stack reaches and 1 and 39
 * as the price limits.
 */
package com.garsaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AppraisalTest {

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    private static int value(ItemStack s) {
        return Appraisal.value(s);
    }

    /**
     * Builds a Lost with only value, cause and note set, the fields price is tested on here.
     */
    private static Ledger.Lost lost(int value, Ledger.Cause cause, String note) {
        Ledger.Lost l = new Ledger.Lost();
        l.value = value;
        l.cause = cause;
        l.note = note;
        return l;
    }

    @Test
    void valueTiersById() {
        assertEquals(0, value(ItemStack.EMPTY));
        assertEquals(70, value(new ItemStack(Items.NETHERITE_SWORD)));
        assertEquals(90, value(new ItemStack(Items.ELYTRA)));
        assertEquals(9, value(new ItemStack(Items.DIAMOND)));
        assertEquals(30, value(new ItemStack(Items.DIAMOND_PICKAXE)));
        assertEquals(2, value(new ItemStack(Items.IRON_INGOT)));
        assertEquals(8, value(new ItemStack(Items.IRON_SWORD)));
        assertEquals(3, value(new ItemStack(Items.GOLD_NUGGET)));
        assertEquals(4, value(new ItemStack(Items.LEATHER_BOOTS)), "unstackables");
        assertEquals(1, value(new ItemStack(Items.STICK)));
    }

    @Test
    void biggerStacksAreWorthMoreButNotLinearly() {
        int one = value(new ItemStack(Items.COBBLESTONE)), four = value(new ItemStack(Items.COBBLESTONE, 4)),
                full = value(new ItemStack(Items.COBBLESTONE, 64));
        assertTrue(one < four && four < full);
        // Count raises value slowly: one cobblestone is below four at 3, and 64 reach only 15.
        assertEquals(3, four);
        assertEquals(15, full);
    }

    @Test
    void enchantmentsNamesAndTheCap() {
        ItemStack pick = new ItemStack(Items.DIAMOND_PICKAXE);
        pick.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY
                .with(ResourceLocation.withDefaultNamespace("efficiency"), 4)
                .with(ResourceLocation.withDefaultNamespace("unbreaking"), 3));
        // Each enchantment adds 9 whatever its level, here 30 for the pickaxe plus 2 * 9; stored
        // enchantments on paper count the same way, 1 + 9.
        assertEquals(30 + 2 * 9, value(pick));

        ItemStack book = new ItemStack(Items.PAPER);
        book.set(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY.with(ResourceLocation.withDefaultNamespace("mending"), 1));
        assertEquals(1 + 9, value(book));

        ItemStack named = new ItemStack(Items.STICK);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Good Stick"));
        // A custom name adds 10 to a 1-point stick.
        assertEquals(11, value(named));

        // A full stack of netherite swords comes out at the 999 ceiling.
        assertEquals(999, value(new ItemStack(Items.NETHERITE_SWORD, 64)));
    }

    @Test
    void priceStaysBetweenOneAndThirtyNine() {
        assertEquals(1, Appraisal.price(lost(0, Ledger.Cause.LAVA, "")));
        assertEquals(39, Appraisal.price(lost(999, Ledger.Cause.VOID, "fell")));
    }

    @Test
    void priceFollowsNoteAndCause() {
        int plain = Appraisal.price(lost(100, Ledger.Cause.DESPAWNED, ""));
        // Worth 100 and despawned costs 14; a death note raises it to 18, lava and fire lower it
        // to 11, and the void raises it to 16.
        assertEquals(14, plain);
        assertEquals(18, Appraisal.price(lost(100, Ledger.Cause.DESPAWNED, "Dev was blown up by Creeper")));
        assertEquals(11, Appraisal.price(lost(100, Ledger.Cause.LAVA, "")));
        assertEquals(11, Appraisal.price(lost(100, Ledger.Cause.FIRE, "")));
        assertEquals(16, Appraisal.price(lost(100, Ledger.Cause.VOID, "")));
    }
}
