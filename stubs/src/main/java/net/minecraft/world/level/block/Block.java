// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_ALL = 3;
    /**
     * Holds no property values, unlike Minecraft's default state, which gives every declared
     * property a value.
     */
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(BlockBehaviour.Properties props) {
        super(props);
    }

    public final BlockState defaultBlockState() { return defaultState; }

    /** A box in sixteenths of a block. */
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return new VoxelShape(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
    }

    @Override public Item asItem() { return BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(this)); }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
