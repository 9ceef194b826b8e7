// Stand-in for Minecraft's BlockStateProperties: the shared properties the mod's blocks set.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    private BlockStateProperties() {}

    /**
     * Allows all six directions here; Minecraft's HORIZONTAL_FACING allows only four.
     */
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing");
    public static final BooleanProperty HANGING = BooleanProperty.create("hanging");
    public static final BooleanProperty EAST = BooleanProperty.create("east");
    public static final BooleanProperty WEST = BooleanProperty.create("west");
    public static final EnumProperty<BellAttachType> BELL_ATTACHMENT = EnumProperty.create("attachment", BellAttachType.class);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final EnumProperty<DoorHingeSide> DOOR_HINGE = EnumProperty.create("hinge", DoorHingeSide.class);
    public static final IntegerProperty ROTATION_16 = IntegerProperty.create("rotation", 0, 15);
}
