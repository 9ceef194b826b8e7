// Stand-in for Minecraft's string NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String v) { return new StringTag(v); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return value; }
    /**
     * Nothing is escaped here, while Minecraft escapes quotes and backslashes in the printed
     * value.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
