package com.garsaza.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Items lying on the ground. What they are is kept by the {@link LooseItemBlockEntity}; the
 * block is a thin layer on sturdy ground, and breaking it hands them back.
 */
public final class LooseItemBlock extends Block implements EntityBlock {
    /**
     * The layer is a full block wide but only 2 of 16 pixels tall, so it lies flat on the ground.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 2, 16);

    public LooseItemBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /** Only lies on something sturdy. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only the upward face of the block directly beneath counts. Air, or a top face that isn't
        // sturdy, means the block can't stay.
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    /** Its ground gone, it breaks and hands its items back. */
    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Only a change below is checked, so neighbours at the sides or above never break it.
        // Turning to air here is what makes the items drop when the ground goes.
        return dir == Direction.DOWN && !canSurvive(state, level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LooseItemBlockEntity(pos, state);
    }

    /** Breaking it gives back the items it held. */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Copies are handed out so the dropped stacks share nothing with the block entity's list.
        // With no block entity of this type in the loot params, nothing drops.
        return params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof LooseItemBlockEntity be
                ? be.items().stream().map(ItemStack::copy).toList() : List.of();
    }
}
