// Stand-in for Minecraft's int-array NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public record IntArrayTag(int[] getAsIntArray) implements Tag {
    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(getAsIntArray.length);
        for (int v : getAsIntArray) out.writeInt(v);
    }
    @Override public Tag copy() { return new IntArrayTag(getAsIntArray.clone()); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.getAsIntArray, getAsIntArray); }
    @Override public int hashCode() { return Arrays.hashCode(getAsIntArray); }
    /**
     * Prints [1, 2], not Minecraft's SNBT [I;1,2].
     */
    @Override public String toString() { return Arrays.toString(getAsIntArray); }
}
