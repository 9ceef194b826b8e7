// Stand-in for Minecraft's BlockBehaviour: the block hooks that the game calls, and block properties.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public abstract Item asItem();

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Returns the shape from Properties, empty after noCollission; Minecraft's base getShape
        // stays a full cube, and only the collision shape turns empty.
        return properties.shape;
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** What this block becomes when its neighbour on that side changes. */
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    /** The loot table's drops: the block's own item, unless it has no loot table or no item. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        Item item = asItem();
        return properties.noLootTable || item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    boolean hasCollision() { return properties.hasCollision; }

    /**
     * Only the top face can be sturdy here; Minecraft tests any face against the block's support
     * shape.
     */
    boolean isSturdy(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return properties.hasCollision && face == Direction.UP
                && getShape(state, level, pos, CollisionContext.empty()).fullTop();
    }

    public static class Properties {
        VoxelShape shape = VoxelShape.BLOCK;
        boolean hasCollision = true, noLootTable, replaceable;
        float destroyTime, explosionResistance;
        PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties of() { return new Properties(); }

        /**
         * mapColor, sound, ignitedByLava and noOcclusion record nothing here, unlike Minecraft's
         * Properties.
         */
        public Properties mapColor(MapColor c) { return this; }
        public Properties strength(float t) { return strength(t, t); }
        public Properties strength(float t, float r) { destroyTime = t; explosionResistance = r; return this; }
        public Properties instabreak() { return strength(0); }
        public Properties sound(net.minecraft.world.level.block.SoundType s) { return this; }
        public Properties ignitedByLava() { return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        public Properties noOcclusion() { return this; }
        public Properties noCollission() { hasCollision = false; shape = VoxelShape.EMPTY; return this; }
        public Properties pushReaction(PushReaction p) { pushReaction = p; return this; }
        public Properties replaceable() { replaceable = true; return this; }

        /** Stand-in only: a block whose shape is smaller than a full cube. */
        public Properties shaped(VoxelShape s) { shape = s; return this; }
    }
}
