// Stand-in for Minecraft's BlockEntityType: a factory and the blocks it serves.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    /**
     * Serves no blocks here, so isValid is false for every sign state, unlike Minecraft's SIGN,
     * which lists the sign blocks.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = new BlockEntityType<>(SignBlockEntity::new, Set.of());

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> blocks;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    public boolean isValid(BlockState state) { return blocks.contains(state.getBlock()); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> blocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        /** The data fixer type is not used here. */
        public BlockEntityType<T> build(Object dataType) { return new BlockEntityType<>(factory, blocks); }
    }
}
