// Stand-in for Minecraft's list NBT tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * Any tag type is accepted here; Minecraft refuses a tag whose type differs from the list's.
     */
    @Override public void add(int i, Tag t) { list.add(i, t); }
    @Override public Tag set(int i, Tag t) { return list.set(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }

    public CompoundTag getCompound(int i) { return list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public float getFloat(int i) { return list.get(i) instanceof NumericTag n ? n.getAsFloat() : 0; }

    @Override public byte getId() { return TAG_LIST; }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : list.get(0).getId());
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        int n = in.readInt();
        ListTag l = new ListTag();
        for (int i = 0; i < n; i++) l.add(Tag.read(type, in));
        return l;
    }

    @Override public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : list) l.add(t.copy());
        return l;
    }
}
