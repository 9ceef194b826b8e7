// Stand-in for Minecraft's long NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(Long value) implements NumericTag {
    public static LongTag valueOf(long v) { return new LongTag(v); }
    @Override public byte getId() { return TAG_LONG; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + "L"; }
}
