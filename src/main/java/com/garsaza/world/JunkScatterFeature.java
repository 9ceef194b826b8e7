/*
 * Puts a single loose-item block at a world-generation origin when the spot qualifies. A false
 * return reports that nothing was placed.
 */
package com.garsaza.world;

import com.garsaza.LostAndFound;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A single loose item lying on the ground, placed by world generation.
 */
public final class JunkScatterFeature extends Feature<NoneFeatureConfiguration> {
    public JunkScatterFeature(final Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(final FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        final WorldGenLevel level = ctx.level();
        final BlockPos p = ctx.origin();
        // Long arithmetic avoids int overflow; origins within 40 blocks of the world origin
        // horizontally are rejected.
        if ((long) p.getX() * p.getX() + (long) p.getZ() * p.getZ() < 40 * 40) {
            return false;
        }
        // Requires air at the spot and a non-air block directly beneath it.
        if (!level.isEmptyBlock(p) || level.isEmptyBlock(p.below())) {
            return false;
        }
        final BlockState state = LostAndFound.LOOSE_ITEM.get().defaultBlockState();
        // Also defers to the loose-item block's own survival check before placing.
        if (!state.canSurvive(level, p)) {
            return false;
        }
        level.setBlock(p, state, Block.UPDATE_CLIENTS);
        return true;
    }
}
