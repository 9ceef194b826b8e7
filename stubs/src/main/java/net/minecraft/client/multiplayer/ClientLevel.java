// Stand-in for Minecraft's ClientLevel: the client's view of the player's dimension, read from the server level in this process.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server.dimension(), true, server.getMinBuildHeight(), server.getMaxBuildHeight() - server.getMinBuildHeight(), new BlockState[0]);
        this.server = server;
    }

    public ServerLevel server() { return server; }
    /**
     * Reads the server level directly, where Minecraft's client reads its own chunk copy filled by
     * packets.
     */
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return server.getBlockEntity(pos); }
    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public long getDayTime() { return server.getDayTime(); }

    /**
     * The entities returned are the server's own objects.
     */
    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return server.getEntitiesOfClass(type, area, filter);
    }
}
