/*
 * A floor-height mat that sends a server-side player home through Travel.home when they stand in
 * it inside the mod's dimension. A portal cooldown is set just before travel so the same contact
 * does not fire again.
 */
package com.garsaza.block;

import com.garsaza.LostAndFound;
import com.garsaza.world.Travel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ExitMatBlock extends Block {
    /**
     * One pixel tall across the full block, 16 by 1 by 16 in sixteenths.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);

    public ExitMatBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.isClientSide || !(entity instanceof ServerPlayer sp)) return;
        // A player with tickCount 40 is ignored and one with 41 passes this check.
        if (level.dimension() != LostAndFound.DIMENSION || sp.isSpectator() || sp.tickCount <= 40 || sp.isOnPortalCooldown())
            return;
        // Set before travel so that the following ticks stop at the isOnPortalCooldown check.
        sp.setPortalCooldown(40);
        Travel.home(sp);
    }
}
