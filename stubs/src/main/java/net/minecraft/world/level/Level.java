// Stand-in for Minecraft's Level: block states over flat layers, block entities, entities and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final int minY, height;
    /** The flat generator's layers, from the bottom of the world up; blocks never set read from these. */
    private final BlockState[] layers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private int topSet = Integer.MIN_VALUE;
    protected long gameTime, dayTime;

    protected Level(ResourceKey<Level> dimension, boolean client, int minY, int height, BlockState[] layers) {
        this.dimension = dimension;
        this.isClientSide = client;
        this.minY = minY;
        this.height = height;
        this.layers = layers;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    public int getMinBuildHeight() { return minY; }
    public int getMaxBuildHeight() { return minY + height; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long t) { dayTime = t; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.ALL; }
    public MinecraftServer getServer() { return null; }

    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        int i = pos.getY() - minY;
        // Positions outside the build height give plain air here, where Minecraft gives void air.
        return i >= 0 && i < layers.length ? layers[i] : Blocks.AIR.defaultBlockState();
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public FluidState getFluidState(BlockPos pos) {
        // Only lava yields a fluid here; water and waterlogged blocks give an empty fluid, unlike
        // Minecraft.
        return new FluidState(getBlockState(pos).is(Blocks.LAVA) ? Fluid.LAVA : Fluid.EMPTY);
    }

    /**
     * Sets a block; a block entity is made for an entity block and dropped with its block. Unless the flags
     * hold 16 (the shape is known), each neighbour's shape is updated, and one that becomes air is broken with drops.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        if (pos.getY() < minY || pos.getY() >= minY + height) return false;
        if (getBlockState(pos).equals(state)) return false;
        blocks.put(pos, state);
        if (!state.isAir()) topSet = Math.max(topSet, pos.getY());
        BlockEntity old = blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = old != null && old.getBlockState().getBlock() == state.getBlock() ? old : eb.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        if ((flags & 16) == 0)
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                BlockState was = getBlockState(n);
                if (!was.isAir() && was.updateShape(d.getOpposite(), state, this, n, pos).isAir()) destroyBlock(n, true, null);
            }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // The drop flag and breaker are ignored and nothing drops, unlike Minecraft, which spawns
        // the block's drops and a break effect when asked.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Does nothing in this stub; Minecraft's levels send the change to clients or redraw it.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) { }

    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(topSet, minY + layers.length - 1);
        for (int y = top; y >= minY; y--)
            if (type.counts(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        return minY;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /**
     * Taken from the motion-blocking height at x 0, z 0 here, while Minecraft reads the spawn
     * stored in the level data.
     */
    public BlockPos getSharedSpawnPos() { return getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.ZERO); }

    /**
     * Plays and sends nothing in this stub.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    /** Entities, players included, whose boxes meet the area. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities())
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().inflate(1e-7).intersects(area) && filter.test(type.cast(e)))
                out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntitiesOfClass(type, area, e -> true); }

    protected List<Entity> allEntities() { return entities; }

    public boolean addFreshEntity(Entity e) {
        e.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this)).isCanceled()) return false;
        entities.add(e);
        return true;
    }

    /** Called once an entity's removal reason is set. */
    public void removeEntity(Entity e) {
        entities.remove(e);
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
    }

    /** The blocks set and their block entities, in NBT. */
    public CompoundTag saveBlocks() {
        ListTag l = new ListTag();
        blocks.forEach((p, s) -> {
            CompoundTag t = s.save();
            t.putIntArray("pos", new int[]{p.getX(), p.getY(), p.getZ()});
            BlockEntity be = blockEntities.get(p);
            if (be != null) t.put("be", be.saveWithoutMetadata(registryAccess()));
            l.add(t);
        });
        CompoundTag t = new CompoundTag();
        t.put("blocks", l);
        t.putLong("time", gameTime);
        t.putLong("day", dayTime);
        return t;
    }

    public void loadBlocks(CompoundTag tag) {
        for (Tag x : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag t = (CompoundTag) x;
            int[] p = t.getIntArray("pos");
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            setBlock(pos, BlockState.load(t), 18); // as saved, no shape updates
            if (t.contains("be") && getBlockEntity(pos) != null) getBlockEntity(pos).loadWithComponents(t.getCompound("be"), registryAccess());
        }
        gameTime = tag.getLong("time");
        dayTime = tag.getLong("day");
    }

    /** The layers of a flat generator, bottom first. */
    public static BlockState[] layers(Object... blockAndCount) {
        List<BlockState> out = new ArrayList<>();
        for (int i = 0; i < blockAndCount.length; i += 2)
            for (int n = 0; n < (Integer) blockAndCount[i + 1]; n++)
                out.add(BuiltInRegistries.BLOCK.get(ResourceLocation.parse((String) blockAndCount[i])).defaultBlockState());
        return out.toArray(new BlockState[0]);
    }
}
