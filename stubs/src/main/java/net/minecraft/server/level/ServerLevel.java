// Stand-in for Minecraft's ServerLevel: a dimension of the server, with its players, data storage and ticking.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> key, Path folder, int minY, int height, BlockState[] layers) {
        super(key, false, minY, height, layers);
        this.server = server;
        this.folder = folder;
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
        Path blocks = folder.resolve("blocks.dat");
        try {
            if (Files.exists(blocks)) loadBlocks(NbtIo.readCompressed(blocks));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> players() { return players; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Sends nothing and gives zero, where Minecraft sends to each player in range and returns
        // how many got it.
        return 0;
    }

    @Override protected List<Entity> allEntities() {
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(players);
        return all;
    }

    /** Breaks a block; with drops, its drops fall as items after BlockDropsEvent. */
    @Override public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity be = getBlockEntity(pos);
        List<ItemEntity> drops = new ArrayList<>();
        if (drop) {
            LootParams.Builder params = new LootParams.Builder(this).withParameter(LootContextParams.BLOCK_STATE, state)
                    .withParameter(LootContextParams.BLOCK_ENTITY, be).withParameter(LootContextParams.THIS_ENTITY, breaker);
            for (ItemStack s : state.getDrops(params))
                drops.add(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, s.copy()));
        }
        // Always leaves air, where Minecraft leaves the block's fluid, so a waterlogged block
        // leaves water.
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (!drops.isEmpty() && !NeoForge.EVENT_BUS.post(new BlockDropsEvent(this, pos, state, be, drops, breaker)).isCanceled())
            drops.forEach(this::addFreshEntity);
        return true;
    }

    /** One tick: time moves on, every entity ticks, then stands in its block. */
    public void tick() {
        gameTime++;
        dayTime++;
        List<Entity> all = allEntities();
        for (Entity e : all) if (!e.isRemoved() && e.level() == this) e.tick();
        for (Entity e : all)
            if (!e.isRemoved() && e.level() == this) getBlockState(e.blockPosition()).entityInside(this, e.blockPosition(), e);
    }

    public void save() {
        dataStorage.save();
        try {
            NbtIo.writeCompressed(saveBlocks(), folder.resolve("blocks.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
