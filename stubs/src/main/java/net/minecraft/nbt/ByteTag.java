// Stand-in for Minecraft's byte NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(Byte value) implements NumericTag {
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    @Override public byte getId() { return TAG_BYTE; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + "b"; }
}
