// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    /**
     * True only for AIR here; Minecraft also counts cave and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean hasCollision() { return ((BlockBehaviour) block).hasCollision(); }

    /**
     * Adds a property the block never declared, where Minecraft throws IllegalArgumentException.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, v);
        return new BlockState(block, Map.copyOf(m));
    }

    /**
     * A property absent from the state gives null here; Minecraft throws IllegalArgumentException.
     */
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        return p.type().cast(values.get(p));
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }

    public void entityInside(Level level, BlockPos pos, Entity entity) { block.entityInside(this, level, pos, entity); }

    public List<ItemStack> getDrops(LootParams.Builder params) { return block.getDrops(this, params); }

    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    public BlockState updateShape(Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return block.updateShape(this, dir, neighbour, level, pos, neighbourPos);
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return ((BlockBehaviour) block).isSturdy(this, level, pos, face); }

    /**
     * Always writes Properties, even when empty; Minecraft's NbtUtils form omits it then.
     */
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putString("Name", BuiltInRegistries.BLOCK.getKey(block).toString());
        CompoundTag p = new CompoundTag();
        values.forEach((k, v) -> p.putString(k.getName(), k.name(v)));
        t.put("Properties", p);
        return t;
    }

    public static BlockState load(CompoundTag t) {
        BlockState s = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(t.getString("Name"))).defaultBlockState();
        CompoundTag p = t.getCompound("Properties");
        for (String k : p.getAllKeys()) s = s.with(Property.named(k, p.getString(k)), p.getString(k));
        return s;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BlockState with(Property p, String value) { return p == null ? this : setValue(p, p.parse(value)); }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return Objects.hash(block, values); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}" + (values.isEmpty() ? "" : values); }
}
