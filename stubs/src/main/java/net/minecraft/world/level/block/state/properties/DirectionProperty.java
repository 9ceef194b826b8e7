// Stand-in for Minecraft's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class DirectionProperty extends EnumProperty<Direction> {
    private DirectionProperty(String name) { super(name, Direction.class); }

    /**
     * No direction filter, unlike Minecraft's create.
     */
    public static DirectionProperty create(String name) { return new DirectionProperty(name); }
}
