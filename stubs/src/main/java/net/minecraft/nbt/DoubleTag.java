// Stand-in for Minecraft's double NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record DoubleTag(Double value) implements NumericTag {
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return value + "d"; }
}
