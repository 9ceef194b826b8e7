// Stand-in for Minecraft's LanternBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Lacks Minecraft's WATERLOGGED property.
 */
public class LanternBlock extends Block {
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;

    public LanternBlock(Properties props) { super(props); }
}
