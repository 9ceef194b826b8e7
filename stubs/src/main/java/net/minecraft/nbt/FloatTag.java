// Stand-in for Minecraft's float NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record FloatTag(Float value) implements NumericTag {
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    @Override public byte getId() { return TAG_FLOAT; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(value); }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + "f"; }
}
