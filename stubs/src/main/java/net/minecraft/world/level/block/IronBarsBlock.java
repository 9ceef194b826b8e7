// Stand-in for Minecraft's IronBarsBlock (glass panes too).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Lacks Minecraft's NORTH, SOUTH and WATERLOGGED properties.
 */
public class IronBarsBlock extends Block {
    public static final BooleanProperty EAST = BlockStateProperties.EAST, WEST = BlockStateProperties.WEST;

    public IronBarsBlock(Properties props) { super(props); }
}
