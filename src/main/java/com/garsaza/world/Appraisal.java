/*
 * Turns an item stack into a worth score capped at 999, and turns a lost-item record into a
 * buy-back price of 1 to 39 experience levels. The score comes from a per-item base rate chosen
 * from the item's registry path, scaled by stack size, plus bonuses for enchantments and a custom
 * name. The price is derived from the record's stored value and then adjusted by whether it has a
 * note and by its cause of loss.
 */
package com.garsaza.world;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * What an item is worth to the Lost and Found, and what it costs to buy back.
 */
public final class Appraisal {

    private Appraisal() {}

    /** Value of a stack, capped at 999. Empty stacks are worth 0. */
    public static int value(ItemStack s) {
        if (s.isEmpty()) return 0;
        // Only the path is used and the namespace is dropped, so an item from any mod whose path
        // contains a matched word gets the same rate.
        String id = BuiltInRegistries.ITEM.getKey(s.getItem()).getPath();

        int each;
        // The first matching test wins, so order matters: "enchanted_golden_apple" gets 55 before
        // the gold test can give it 3, and "diamond_sword" gets 30 while plain "diamond" gets 9.
        if (id.contains("netherite"))                each = 70;
        else if (id.equals("elytra"))                each = 90;
        else if (id.equals("enchanted_golden_apple")) each = 55;
        else if (id.contains("totem"))               each = 45;
        else if (id.contains("shulker_box"))         each = 35;
        else if (id.equals("beacon")
                || id.equals("nether_star")
                || id.equals("dragon_egg"))          each = 80;
        else if (id.contains("diamond"))             each = id.equals("diamond") ? 9 : 30;
        else if (id.equals("trident")
                || id.equals("mace")
                || id.equals("heart_of_the_sea"))    each = 50;
        else if (id.contains("emerald"))             each = 4;
        else if (id.contains("golden") || id.contains("gold"))
                                                      each = 3;
        else if (id.contains("iron"))                each = id.equals("iron_ingot") || id.equals("raw_iron") ? 2 : 8;
        else if (id.contains("ender_pearl")
                || id.contains("blaze_rod")
                || id.contains("ender_eye"))            each = 3;
        else if (id.equals("saddle") || id.equals("name_tag"))
                                                      each = 12;
        else if (id.contains("music_disc"))          each = 15;
        else if (id.equals("enchanted_book"))        each = 18;
        else if (s.getMaxStackSize() == 1)           each = 4;  // unstackables
        else                                         each = 1;

        // Counts both applied enchantments and the stored enchantments carried by enchanted books,
        // at 9 points each.
        int ench   = s.getEnchantments().size()
                   + s.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).size();
        int named  = s.has(DataComponents.CUSTOM_NAME) ? 10 : 0;

        // A stack is worth more, but not linearly more.
        int stackMul = Math.max(1, (int) Math.round(Math.sqrt(s.getCount()) * 2 - 1));
        // The multiplier is round(2·√count − 1), floored at 1: a count of 1 gives 1, 16 gives 7
        // and 64 gives 15. So 64 diamonds are worth 9·15 = 135, and a named diamond sword with 3
        // enchantments is worth 30 + 27 + 10 = 67.
        int total = each * stackMul + ench * 9 + named;
        return Math.min(999, total);
    }

    /** Levels to reclaim an item, between 1 and 39. */
    public static int price(Ledger.Lost l) {
        // A value of 100 gives 1 + 10·1.3 = 14 levels. With a note that becomes 17.5, which rounds
        // to 18.
        double p = 1 + Math.sqrt(l.value) * 1.3;
        if (!l.note.isEmpty()) p *= 1.25;
        // Lava and fire discount the price by a fifth and void raises it by 15%. A record has a
        // single cause, so at most one of these adjustments applies.
        if (l.cause == Ledger.Cause.LAVA
                || l.cause == Ledger.Cause.FIRE) p *= 0.8;
        if (l.cause == Ledger.Cause.VOID) p *= 1.15;
        // A value of 999 gives about 42.1 levels, which is clamped to 39. A value of 0 gives
        // exactly 1.
        return Math.max(1, Math.min(39, (int) Math.round(p)));
    }
}
