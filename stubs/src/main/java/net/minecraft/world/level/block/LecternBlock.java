// Stand-in for Minecraft's LecternBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Lacks Minecraft's POWERED, HAS_BOOK properties.
 */
public class LecternBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public LecternBlock(Properties props) { super(props); }
}
