// Stand-in for Minecraft's BellBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Ringing does nothing here and always succeeds.
 */
public class BellBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<BellAttachType> ATTACHMENT = BlockStateProperties.BELL_ATTACHMENT;

    public BellBlock(Properties props) { super(props); }

    /** Rings: a sound only, and sounds are not played here. */
    public boolean attemptToRing(Entity entity, Level level, BlockPos pos, Direction direction) {
        // Always true and does nothing; Minecraft returns false without a bell block entity, and
        // otherwise rings.
        return true;
    }
}
