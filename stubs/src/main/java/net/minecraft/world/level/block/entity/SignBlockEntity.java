// Stand-in for Minecraft's SignBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText front = new SignText(), back = new SignText();
    private boolean waxed;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.SIGN, pos, state);
    }

    public boolean setText(SignText text, boolean isFront) {
        if (isFront) front = text;
        else back = text;
        // Always true here; Minecraft returns false when the same text is set again.
        return true;
    }

    public SignText getFrontText() { return front; }
    public SignText getBackText() { return back; }
    public boolean setWaxed(boolean w) { waxed = w; return true; }
    public boolean isWaxed() { return waxed; }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        tag.put("front_text", front.save());
        tag.put("back_text", back.save());
        tag.putBoolean("is_waxed", waxed);
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        front = SignText.load(tag.getCompound("front_text"));
        back = SignText.load(tag.getCompound("back_text"));
        waxed = tag.getBoolean("is_waxed");
    }
}
