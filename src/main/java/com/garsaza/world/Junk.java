/*
 * Maps horizontal positions to districts and turns seeded hashes into world-generation choices:
 * which block fills a heap and which item stacks lie at a spot. Everything derives from hash, a
 * fixed long mixer with no shared state, so results depend only on coordinates and seeds and
 * repeat across runs. noise builds smooth 0..1 value noise from hashed lattice cells. district
 * uses that noise to bend a circular hub and four angular wedges. heapBlock, mainOf and lyingAt
 * read hash bits through floorMod into weighted tables.
 */
package com.garsaza.world;

import com.garsaza.LostAndFound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Heap's cartography: districts, heap blocks and the junk lying about.
 */
public final class Junk {
    private Junk() {}

    /**
     * title is the display name; these five constants are exactly the values district can return,
     * and every switch below covers all of them.
     */
    public enum District {
        FLESH("Rotten Flesh Dunes"),
        SEEDS("Seed Country"),
        COBBLE("The Cobblestone Sea"),
        DIRT("The Dirt Hills"),
        MIXED("The Heap");

        public final String title;
        District(final String t) { this.title = t; }
    }

    /* ---------------- hashing ---------------- */

    public static long hash(final long x, final long y, final long z) {
        // Multiplication binds tighter than ^, so each coordinate is scaled by its own odd
        // constant before the three are combined; long overflow simply wraps and is part of the
        // mixing.
        long h = x * 3129871L ^ z * 116129781L ^ y * 7477L;
        h = h * h * 42317861L + h * 11L;
        // The shift folds high bits into the low ones, which callers read through floorMod and
        // small right shifts.
        return h ^ h >>> 29;
    }

    private static double cell(final int cx, final int cz) {
        // Takes the 16 bits starting at bit 11 and scales them to 0..1 inclusive; y is pinned so a
        // cell's value depends only on cx and cz.
        return (hash(cx, 917, cz) >>> 11 & 0xFFFF) / 65535.0;
    }

    /** Smooth value noise. */
    public static double noise(final double x, final double z, final double scale) {
        // scale is the lattice spacing in blocks and must be nonzero.
        final double fx = x / scale;
        final double fz = z / scale;
        final int ix = Mth.floor(fx);
        final int iz = Mth.floor(fz);
        double tx = fx - ix, tz = fz - iz;
        // Smoothstep 3t²−2t³ flattens the slope at cell edges so neighbouring cells join without
        // creases; e.g. x=50 at scale 40 gives fx=1.25, ix=1, tx=0.25, eased to 0.15625.
        tx = tx * tx * (3 - 2 * tx);
        tz = tz * tz * (3 - 2 * tz);
        final double a = Mth.lerp(tx, cell(ix, iz), cell(ix + 1, iz));
        final double b = Mth.lerp(tx, cell(ix, iz + 1), cell(ix + 1, iz + 1));
        // Bilinear blend of four corner values that each lie in 0..1, so the result also stays
        // within 0..1.
        return Mth.lerp(tz, a, b);
    }

    /** Which district a horizontal position belongs to. */
    public static District district(final int x, final int z) {
        // Casting before squaring keeps large coordinates from overflowing int.
        final double r = Math.sqrt((double) x * x + (double) z * z);
        // A wavy inner boundary around the central mixed hub.
        if (r < 60 + noise(x, z, 40) * 30) return District.MIXED;
        // The angle wanders by up to about ±40° so wedge boundaries are not straight.
        final double ang = Math.atan2(z, x) + (noise(x + 500, z - 300, 70) - 0.5) * 1.4;
        // The offset is (0..1 − 0.5)·1.4, at most ±0.7 radians; atan2 gives −π..π, so deg spans
        // about −220..220 and a single +360 lifts it into 0..360.
        double deg = Math.toDegrees(ang);
        if (deg < 0) deg += 360;
        // atan2(z, x) measures from +x toward +z, so COBBLE faces +z, DIRT −x, FLESH −z and SEEDS
        // +x. E.g. (200, 0): r=200 exceeds the hub's largest radius of 90, deg lies within about
        // ±40 of 0, and after wrapping it falls to SEEDS.
        if (deg >= 45 && deg < 135) return District.COBBLE;
        if (deg >= 135 && deg < 225) return District.DIRT;
        if (deg >= 225 && deg < 315) return District.FLESH;
        return District.SEEDS;
    }

    /** Fill blocks per district for a heap. */
    public static BlockState heapBlock(final District d, final long h) {
        // floorMod keeps r in 0..99 even for negative hashes, so each threshold gap is a
        // percentage: in FLESH, 0..91 is a flesh pile (92%), 92..96 sticks and 97..99 bone. E.g.
        // r=94 in COBBLE passes 62, 72, 82 and 88 and lands on gravel.
        final int r = Math.floorMod(h, 100);
        return switch (d) {
            case FLESH -> r < 92 ? LostAndFound.ROTTEN_FLESH_PILE.get().defaultBlockState()
                    : r < 97 ? LostAndFound.STICK_PILE.get().defaultBlockState()
                    : Blocks.BONE_BLOCK.defaultBlockState();
            case SEEDS -> r < 88 ? LostAndFound.SEED_PILE.get().defaultBlockState()
                    : r < 96 ? Blocks.HAY_BLOCK.defaultBlockState()
                    : Blocks.COARSE_DIRT.defaultBlockState();
            case COBBLE -> r < 62 ? Blocks.COBBLESTONE.defaultBlockState()
                    : r < 72 ? Blocks.ANDESITE.defaultBlockState()
                    : r < 82 ? Blocks.DIORITE.defaultBlockState()
                    : r < 88 ? Blocks.GRANITE.defaultBlockState()
                    : r < 95 ? Blocks.GRAVEL.defaultBlockState()
                    : Blocks.MOSSY_COBBLESTONE.defaultBlockState();
            case DIRT -> r < 58 ? Blocks.DIRT.defaultBlockState()
                    : r < 78 ? Blocks.COARSE_DIRT.defaultBlockState()
                    : r < 88 ? Blocks.GRAVEL.defaultBlockState()
                    : r < 95 ? Blocks.ROOTED_DIRT.defaultBlockState()
                    : LostAndFound.STICK_PILE.get().defaultBlockState();
            case MIXED -> r < 20 ? LostAndFound.ROTTEN_FLESH_PILE.get().defaultBlockState()
                    : r < 36 ? Blocks.COBBLESTONE.defaultBlockState()
                    : r < 50 ? Blocks.DIRT.defaultBlockState()
                    : r < 62 ? LostAndFound.SEED_PILE.get().defaultBlockState()
                    : r < 74 ? LostAndFound.STICK_PILE.get().defaultBlockState()
                    : r < 82 ? Blocks.GRAVEL.defaultBlockState()
                    : r < 88 ? LostAndFound.CARDBOARD_BOX.get().defaultBlockState()
                    : r < 93 ? Blocks.ANDESITE.defaultBlockState()
                    : r < 97 ? Blocks.BONE_BLOCK.defaultBlockState()
                    : Blocks.HAY_BLOCK.defaultBlockState();
        };
    }

    /** The main block of a mixed heap, chosen by its seed. */
    public static BlockState mainOf(final long seed) {
        // The unsigned shift drops the low three bits and leaves a nonnegative value, so floorMod
        // picks one of six blocks with equal odds; 5 takes the default.
        return switch (Math.floorMod(seed >>> 3, 6)) {
            case 0 -> LostAndFound.ROTTEN_FLESH_PILE.get().defaultBlockState();
            case 1 -> Blocks.COBBLESTONE.defaultBlockState();
            case 2 -> LostAndFound.SEED_PILE.get().defaultBlockState();
            case 3 -> Blocks.DIRT.defaultBlockState();
            case 4 -> LostAndFound.STICK_PILE.get().defaultBlockState();
            default -> LostAndFound.CARDBOARD_BOX.get().defaultBlockState();
        };
    }

    /* ---------------- loot tables ---------------- */

    private static final Item[] FLESH = {
            Items.ROTTEN_FLESH, Items.ROTTEN_FLESH, Items.ROTTEN_FLESH, Items.ROTTEN_FLESH, Items.ROTTEN_FLESH,
            Items.BONE, Items.BONE, Items.ARROW, Items.STRING, Items.SPIDER_EYE, Items.GUNPOWDER, Items.FEATHER};
    /**
     * Repeated entries act as weights because lyingAt picks by uniform index: four wheat seeds in
     * twelve slots give them a one-in-three share.
     */
    private static final Item[] SEEDS = {
            Items.WHEAT_SEEDS, Items.WHEAT_SEEDS, Items.WHEAT_SEEDS, Items.WHEAT_SEEDS, Items.BEETROOT_SEEDS,
            Items.MELON_SEEDS, Items.PUMPKIN_SEEDS, Items.WHEAT, Items.POISONOUS_POTATO, Items.POTATO, Items.CARROT,
            Items.EGG};
    private static final Item[] COBBLE = {
            Items.COBBLESTONE, Items.COBBLESTONE, Items.COBBLESTONE, Items.COBBLESTONE, Items.ANDESITE, Items.DIORITE,
            Items.DIORITE, Items.DIORITE, Items.GRANITE, Items.GRAVEL, Items.FLINT, Items.COBBLED_DEEPSLATE, Items.TUFF};
    private static final Item[] DIRT = {
            Items.DIRT, Items.DIRT, Items.DIRT, Items.OAK_SAPLING, Items.BIRCH_SAPLING, Items.SPRUCE_SAPLING,
            Items.STICK, Items.STICK, Items.GRAVEL, Items.FLINT, Items.WHEAT_SEEDS, Items.APPLE};
    private static final Item[] MIXED = {
            Items.ROTTEN_FLESH, Items.ROTTEN_FLESH, Items.COBBLESTONE, Items.DIRT, Items.STICK, Items.WHEAT_SEEDS,
            Items.BONE, Items.ARROW, Items.STRING, Items.LEATHER_BOOTS, Items.GLASS_BOTTLE, Items.BOWL, Items.EGG,
            Items.FEATHER, Items.INK_SAC, Items.POISONOUS_POTATO, Items.OAK_BOAT, Items.WOODEN_PICKAXE,
            Items.STONE_SHOVEL, Items.LEAD, Items.PAPER, Items.SNOWBALL};

    /** Rare, more valuable finds. */
    private static final Item[] TREASURE = {
            Items.IRON_INGOT, Items.IRON_INGOT, Items.GOLD_NUGGET, Items.GOLD_NUGGET, Items.EMERALD, Items.IRON_SWORD,
            Items.COMPASS, Items.CLOCK, Items.BUCKET, Items.ENDER_PEARL, Items.SADDLE, Items.NAME_TAG,
            Items.GOLDEN_APPLE, Items.MUSIC_DISC_13, Items.SPYGLASS, Items.DIAMOND};

    /** Named one-of-a-kind junk: {item, display name}. */
    private static final String[][] NAMED = {
            {"leather_boots", "Left Boot"},
            {"stick", "Good Stick"},
            {"map", "Map to My Base (DO NOT LOSE)"},
            {"name_tag", "Mr. Snuggles"},
            {"wooden_sword", "Excalibur"},
            {"bone", "Biscuit's Bone"},
            {"stone_pickaxe", "Old Reliable"},
            {"rotten_flesh", "Lunch"},
            {"cookie", "Emergency Cookie"},
            {"fishing_rod", "Dad's Rod"},
            {"paper", "Shopping List"},
            {"dirt", "Dirt (Sentimental)"},
            {"compass", "Compass (Broken?)"},
            {"egg", "Steve Jr."},
            {"bowl", "Sad Bowl"},
            {"oak_boat", "S.S. Lost"}
    };

    private static ItemStack named(final long h) {
        // Picks one of the sixteen named entries by floorMod and resolves its id in the minecraft
        // namespace; the same h always yields the same item and literal custom name.
        final String[] n = NAMED[Math.floorMod(h, NAMED.length)];
        final Item it = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(n[0]));
        final ItemStack s = new ItemStack(it);
        s.set(DataComponents.CUSTOM_NAME, Component.literal(n[1]));
        return s;
    }

    /**
     * What lies dropped at a position. Deterministic per position, so the
     * same spot always yields the same items. A small share of rolls gives
     * named junk or treasure instead of the district's table.
     */
    public static List<ItemStack> lyingAt(final BlockPos p) {
        // Every choice below is seeded from the block position alone, so repeated calls for one
        // spot return equal lists.
        final long h = hash(p.getX(), p.getY(), p.getZ());
        final District d = district(p.getX(), p.getZ());
        final Item[] table = switch (d) {
            case FLESH -> FLESH;
            case SEEDS -> SEEDS;
            case COBBLE -> COBBLE;
            case DIRT -> DIRT;
            case MIXED -> MIXED;
        };
        // The count is 1..3 from bits 7 upward; then a quarter of positions, chosen by bits 13
        // upward, are forced to one, which makes single items the most common.
        int n = 1 + Math.floorMod(h >>> 7, 3);
        if (Math.floorMod(h >>> 13, 4) == 0) {
            n = 1;
        }

        final List<ItemStack> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Each slot rehashes h with its index, so items at one spot are drawn independently.
            final long k = hash(h, i, 31);
            // roll is 0..999: below 12 gives named junk (1.2%), 12..29 treasure (1.8%) and the
            // rest the district table; e.g. roll 20 draws treasure.
            final int roll = Math.floorMod(k, 1000);
            if (roll < 12) {
                out.add(named(k >>> 10));
            } else if (roll < 30) {
                // Bits 10 upward index the sixteen treasure slots, separate from the low bits that
                // set roll; iron ingots and gold nuggets hold two slots each.
                Item t = TREASURE[Math.floorMod(k >>> 10, TREASURE.length)];
                // only a third of diamond rolls stay diamonds; the rest become coal
                if (t == Items.DIAMOND && Math.floorMod(k >>> 20, 3) != 0) t = Items.COAL;
                out.add(new ItemStack(t));
            } else {
                out.add(new ItemStack(table[Math.floorMod(k >>> 10, table.length)]));
            }
        }
        return out;
    }
}
