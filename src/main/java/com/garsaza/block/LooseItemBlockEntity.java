package com.garsaza.block;

import com.garsaza.LostAndFound;
import com.garsaza.world.Junk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds loose items lying on the ground. Unless explicitly {@link #set}, the items are derived
 * from the block position and nothing is persisted; explicit items are saved and also sent in
 * the update tag.
 */
public final class LooseItemBlockEntity extends BlockEntity {
    /**
     * Empty list is an explicit "nothing here", which differs from null.
     */
    private List<ItemStack> explicit; // null = derive from position
    /**
     * Computed on first request, reused, never saved.
     */
    private List<ItemStack> cached;

    public LooseItemBlockEntity(BlockPos pos, BlockState state) {
        super(LostAndFound.LOOSE_ITEM_BE.get(), pos, state);
    }

    /** The items to render/list: explicit ones if set, else derived from the position. */
    public List<ItemStack> items() {
        if (explicit != null) return explicit;
        if (cached == null) cached = Junk.lyingAt(getBlockPos());
        return cached;
    }

    public void set(List<ItemStack> items) {
        // Copied so later changes to the caller's list don't alter the contents.
        explicit = new ArrayList<>(items);
        setChanged();
        // level is null before the block entity is placed in a world. Otherwise clients are sent
        // the new items.
        if (level != null) level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.saveAdditional(tag, reg);
        // Derived contents write nothing, so they are derived again after loading.
        if (explicit == null) return;
        ListTag l = new ListTag();
        // Empty stacks are skipped because ItemStack.save rejects them.
        for (ItemStack s : explicit) if (!s.isEmpty()) l.add(s.save(reg));
        tag.put("items", l);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.loadAdditional(tag, reg);
        // A missing key keeps derivation. A saved empty list loads as explicit empty.
        if (!tag.contains("items")) return;
        explicit = new ArrayList<>();
        for (Tag t : tag.getList("items", Tag.TAG_COMPOUND)) {
            ItemStack s = ItemStack.parseOptional(reg, (CompoundTag) t);
            if (!s.isEmpty()) explicit.add(s);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider reg) {
        CompoundTag t = new CompoundTag();
        // Same data as saving, so derived entries send an empty tag and clients derive the items
        // themselves.
        saveAdditional(t, reg);
        return t;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
