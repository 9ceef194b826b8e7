// Stand-in for Minecraft's int NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(Integer value) implements NumericTag {
    public static IntTag valueOf(int v) { return new IntTag(v); }
    @Override public byte getId() { return TAG_INT; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return String.valueOf(value); }
}
