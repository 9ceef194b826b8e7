package com.garsaza.world;

import com.garsaza.LostAndFound;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Places a junk heap shaped by the district it lands in. The heap body is
 * also available to other callers through {@link #heap}.
 */
public final class JunkHeapFeature extends Feature<NoneFeatureConfiguration> {
    /** Heaps are not placed within this radius of the world origin. */
    public static final int HUB_CLEAR = 46;

    public JunkHeapFeature(final Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(final FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        final WorldGenLevel level = ctx.level();
        final BlockPos o = ctx.origin();
        // The squared distance is computed in long so large coordinates cannot overflow. Since 46²
        // = 2116, nothing is placed within 46 blocks of the origin.
        if ((long) o.getX() * o.getX() + (long) o.getZ() * o.getZ() < HUB_CLEAR * HUB_CLEAR) {
            return false;
        }

        // All shape draws come from the placement random in a fixed order; reordering or adding a
        // draw changes every heap for the same world seed.
        final RandomSource rnd = ctx.random();
        final Junk.District d = Junk.district(o.getX(), o.getZ());
        final double rx;
        final double rz;
        final double h;
        switch (d) {
            case FLESH -> {
                // long ridges along either the x or the z axis
                final boolean alongX = rnd.nextBoolean();
                // One radius is 6–9 and the other 2.5 or 3.5; the height is 2–4.
                rx = alongX ? 6 + rnd.nextInt(4) : 2.5 + rnd.nextInt(2);
                rz = alongX ? 2.5 + rnd.nextInt(2) : 6 + rnd.nextInt(4);
                h = 2 + rnd.nextInt(3);
            }
            // round mounds, taller than the other districts' heaps
            case SEEDS -> {
                // The radius is 4–7 on both axes and the height 4–9.
                rx = rz = 4 + rnd.nextInt(4);
                h = 4 + rnd.nextInt(6);
            }
            case COBBLE -> {
                rx = 4 + rnd.nextInt(5);
                rz = 4 + rnd.nextInt(5);
                h = 2 + rnd.nextInt(3);
            }
            case DIRT -> {
                rx = 4 + rnd.nextInt(4);
                rz = 4 + rnd.nextInt(4);
                h = 3 + rnd.nextInt(4);
            }
            // MIXED uses radii 3–6 and a height of 2–6.
            default -> {
                rx = 3 + rnd.nextInt(4);
                rz = 3 + rnd.nextInt(4);
                h = 2 + rnd.nextInt(5);
            }
        }
        // A fresh seed per heap ties block choice, bumps and loose items to this heap. At 0.16,
        // about 16% of columns ending in air get a loose item.
        heap(level, o, rx, rz, h, d, rnd.nextLong(), 0.16f, Heightmap.Types.WORLD_SURFACE_WG);
        return true;
    }

    /**
     * Lay an ellipsoid lump on the heightmap surface: district fill, a
     * noise-bumped top, and now and then a loose item on top of it.
     */
    public static void heap(final WorldGenLevel level, final BlockPos o, final double rx,
                            final double rz, final double h, final Junk.District d,
                            final long seed, final float looseChance,
                            final Heightmap.Types surface) {
        // The box reaches the rounded-up radius; cells outside the ellipse are skipped through t.
        final int ix = Mth.ceil(rx);
        final int iz = Mth.ceil(rz);
        for (int dx = -ix; dx <= ix; dx++) {
            for (int dz = -iz; dz <= iz; dz++) {
                // t is 1 at the centre and falls to 0 at the rim.
                final double t = 1 - (dx * dx) / (rx * rx) - (dz * dz) / (rz * rz);
                if (t <= 0) continue;
                final int x = o.getX() + dx;
                final int z = o.getZ() + dz;
                // lump stays within ±0.8. seed % 1000 may be negative, which only shifts where the
                // noise is sampled.
                final double lump = (Junk.noise(x + (seed % 1000), z, 3.3) - 0.5) * 1.6;
                // For example, with h = 6 the centre is 6 ± 0.8, rounding to 5–7. At t = 0.1, 6 ×
                // 0.18 ≈ 1.1 rounds to 0–2, so the rim thins out and may vanish.
                final int top = (int) Math.round(h * Math.pow(t, 0.75) + lump);
                if (top <= 0) continue;

                // ground is the first free y above the surface, so the existing top block sits at
                // ground - 1.
                int ground = level.getHeight(surface, x, z);
                final BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, ground - 1, z);
                // clear a loose item standing where the heap starts
                if (level.getBlockState(p).is(LostAndFound.LOOSE_ITEM.get())) {
                    level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    // The heap then starts in the freed cell instead of on top of it.
                    ground--;
                }
                for (int y = 0; y < top; y++) {
                    p.setY(ground + y);
                    // hh changes per block and per heap, so each block rolls its own fill.
                    final long hh = Junk.hash(x, ground + y, z) ^ seed;
                    // mixed heaps are mostly made of their seed's main block
                    final BlockState s = d == Junk.District.MIXED
                            && Math.floorMod(hh >>> 5, 100) < 72
                            ? Junk.mainOf(seed) : Junk.heapBlock(d, hh);
                    // UPDATE_CLIENTS alone sends the change to clients without notifying
                    // neighbouring blocks.
                    level.setBlock(p, s, Block.UPDATE_CLIENTS);
                }
                // occasionally a loose item on top of the column
                p.setY(ground + top);
                // The roll hashes a fixed y of 7 rather than the height, so it depends only on the
                // column and the seed.
                if (level.isEmptyBlock(p)
                        && Math.floorMod(Junk.hash(x, 7, z) ^ seed, 1000) < looseChance * 1000) {
                    level.setBlock(p, LostAndFound.LOOSE_ITEM.get().defaultBlockState(),
                            Block.UPDATE_CLIENTS);
                }
            }
        }
    }
}
