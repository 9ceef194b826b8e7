/*
 * Tests the dump's junk generation: which district a position falls in, the items said to lie at a
 * spot, and the heap and scatter features placed directly into the dump. All tests share one Game
 * started once, so blocks placed by one test stay for the next. Each test works at its own
 * coordinates to keep out of the others' way.
 */
package com.garsaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.garsaza.Game;
import com.garsaza.LostAndFound;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldGenTest {
    @TempDir
    static Path dir;
    static ServerLevel dump;

    @BeforeAll
    static void start() {
        dump = new Game(dir).dump();
    }

    /**
     * Places one junk heap at y 64 with a seeded random, so a seed gives the same heap each run;
     * the result is whether the feature placed anything.
     */
    private static boolean heap(int x, int z, long seed) {
        return LostAndFound.JUNK_HEAP.get().place(new FeaturePlaceContext<>(dump, RandomSource.create(seed), new BlockPos(x, 64, z),
                NoneFeatureConfiguration.INSTANCE));
    }

    private static boolean scatter(int x, int y, int z) {
        return LostAndFound.JUNK_SCATTER.get().place(new FeaturePlaceContext<>(dump, RandomSource.create(1), new BlockPos(x, y, z),
                NoneFeatureConfiguration.INSTANCE));
    }

    /** The blocks laid above the ground around a point, counted by block. */
    private static Map<Block, Integer> laid(int x, int z, int r) {
        // With r 10 this looks at 21 by 21 columns from y 64 to 79, 7056 blocks.
        Map<Block, Integer> n = new HashMap<>();
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                for (int y = 64; y < 80; y++) {
                    Block b = dump.getBlockState(new BlockPos(x + dx, y, z + dz)).getBlock();
                    if (b != Blocks.AIR) n.merge(b, 1, Integer::sum);
                }
        return n;
    }

    @Test
    void districtsAndWhatLiesAbout() {
        // Near the origin is MIXED, even 50 blocks out. 300 out along +x, +z, -x and -z gives
        // SEEDS, COBBLE, DIRT and FLESH.
        assertEquals(Junk.District.MIXED, Junk.district(0, 0));
        assertEquals(Junk.District.MIXED, Junk.district(50, 0));
        assertEquals(Junk.District.SEEDS, Junk.district(300, 0));
        assertEquals(Junk.District.COBBLE, Junk.district(0, 300));
        assertEquals(Junk.District.DIRT, Junk.district(-300, 0));
        assertEquals(Junk.District.FLESH, Junk.district(0, -300));

        int named = 0, diamonds = 0, coal = 0;
        for (int i = 0; i < 20000; i++) {
            // 20000 spots, x 300 to 499 and z 0 to 99.
            BlockPos p = new BlockPos(i % 200 + 300, 64, i / 200);
            List<ItemStack> items = Junk.lyingAt(p);
            // Each spot must give the same items on every call.
            assertEquals(items.toString(), Junk.lyingAt(p).toString(), "the same spot, the same items");
            assertTrue(items.size() >= 1 && items.size() <= 3);
            for (ItemStack s : items) {
                if (s.has(DataComponents.CUSTOM_NAME)) named++;
                if (s.is(Items.DIAMOND)) diamonds++;
                if (s.is(Items.COAL)) coal++;
            }
        }
        assertTrue(named > 0);
        // Custom-named items must turn up, and coal must outnumber diamonds.
        assertTrue(diamonds > 0 && coal > diamonds, "most diamond rolls turn to coal");
    }

    @Test
    void heapsAreShapedByTheirDistrict() {
        // Heap seed 3 in each of the four outer districts must lay more than 10 of that district's
        // block within 10 blocks.
        assertTrue(heap(0, -300, 3));
        Map<Block, Integer> flesh = laid(0, -300, 10);
        assertTrue(flesh.getOrDefault(LostAndFound.ROTTEN_FLESH_PILE.get(), 0) > 10, flesh.toString());
        assertTrue(heap(300, 0, 3));
        assertTrue(laid(300, 0, 10).getOrDefault(LostAndFound.SEED_PILE.get(), 0) > 10);
        assertTrue(heap(0, 300, 3));
        assertTrue(laid(0, 300, 10).getOrDefault(Blocks.COBBLESTONE, 0) > 10);
        assertTrue(heap(-300, 0, 3));
        assertTrue(laid(-300, 0, 10).getOrDefault(Blocks.DIRT, 0) > 10);

        int loose = 0;
        for (int i = 0; i < 6; i++) {
            // Six heaps 30 blocks apart from x 600, with seeds 0 to 5; at least one must include a
            // loose item.
            heap(600 + 30 * i, 0, i);
            loose += laid(600 + 30 * i, 0, 10).getOrDefault(LostAndFound.LOOSE_ITEM.get(), 0);
        }
        assertTrue(loose > 0, "a loose item on some columns");
    }

    @Test
    void aScatteredItemLiesOnSturdyGround() {
        assertTrue(scatter(100, 64, 100));
        assertTrue(dump.getBlockState(new BlockPos(100, 64, 100)).is(LostAndFound.LOOSE_ITEM.get()));
        // A carpet at y 64 and air at y 70 give no sturdy ground beneath, so both scatters fail.
        dump.setBlock(new BlockPos(110, 64, 100), Blocks.RED_CARPET.defaultBlockState(), 3);
        assertFalse(scatter(110, 65, 100), "a carpet is no ground");
        assertFalse(scatter(120, 70, 100), "nor is the air");
    }

    @Test
    void aHeapClearsTheLooseItemItIsLaidOver() {
        // After the heap is laid over the scattered item, y 64 holds neither air nor the loose
        // item.
        assertTrue(scatter(-200, 64, 0));
        assertTrue(heap(-200, 0, 1));
        BlockState s = dump.getBlockState(new BlockPos(-200, 64, 0));
        assertFalse(s.isAir() || s.is(LostAndFound.LOOSE_ITEM.get()), "the heap stands on the ground where the item lay");
    }

    @Test
    void nothingIsGeneratedNearTheHub() {
        // Both points are near the hub, so neither feature places anything and the ground there
        // stays bare.
        assertFalse(heap(45, 0, 1));
        assertFalse(scatter(0, 64, 39));
        assertEquals(Map.of(), laid(45, 0, 8));
        assertTrue(dump.getBlockState(new BlockPos(0, 64, 39)).isAir());
    }
}
