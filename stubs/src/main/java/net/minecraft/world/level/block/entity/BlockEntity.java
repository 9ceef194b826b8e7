// Stand-in for Minecraft's BlockEntity: its place, its level and its saved form.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * Does nothing here; Minecraft marks the chunk changed and updates neighbouring comparators.
     */
    public void setChanged() { }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) { }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) { }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider reg) {
        CompoundTag t = new CompoundTag();
        saveAdditional(t, reg);
        return t;
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider reg) { loadAdditional(tag, reg); }

    public CompoundTag getUpdateTag(HolderLookup.Provider reg) { return new CompoundTag(); }

    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
}
