// Stand-in for Minecraft's compound NBT tag; missing keys read as zero, "" or empty.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String k, Tag t) { return tags.put(k, t); }
    public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
    public void putLong(String k, long v) { put(k, LongTag.valueOf(v)); }
    public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
    public void putDouble(String k, double v) { put(k, DoubleTag.valueOf(v)); }
    public void putByte(String k, byte v) { put(k, ByteTag.valueOf(v)); }
    public void putBoolean(String k, boolean v) { putByte(k, (byte) (v ? 1 : 0)); }
    public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }
    public void putIntArray(String k, int[] v) { put(k, new IntArrayTag(v)); }

    public void putUUID(String k, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        putIntArray(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public Tag get(String k) { return tags.get(k); }
    public boolean contains(String k) { return tags.containsKey(k); }
    /**
     * Type 99, which Minecraft treats as any numeric tag, matches nothing here.
     */
    public boolean contains(String k, int type) { return tags.containsKey(k) && tags.get(k).getId() == type; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public void remove(String k) { tags.remove(k); }
    public boolean isEmpty() { return tags.isEmpty(); }

    private Number num(String k) { return tags.get(k) instanceof NumericTag n ? n.value() : 0; }
    public int getInt(String k) { return num(k).intValue(); }
    public long getLong(String k) { return num(k).longValue(); }
    public float getFloat(String k) { return num(k).floatValue(); }
    public double getDouble(String k) { return num(k).doubleValue(); }
    public byte getByte(String k) { return num(k).byteValue(); }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.value() : ""; }
    public int[] getIntArray(String k) { return tags.get(k) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String k, int type) {
        return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    public boolean hasUUID(String k) { return getIntArray(k).length == 4; }

    public UUID getUUID(String k) {
        int[] a = getIntArray(k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    /**
     * No byte count or depth limit is kept while reading, unlike Minecraft, which checks both.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        for (byte type; (type = in.readByte()) != TAG_END; ) {
            String k = in.readUTF();
            c.put(k, Tag.read(type, in));
        }
        return c;
    }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the Java map form {key=value}, not Minecraft's SNBT {key:value}.
     */
    @Override public String toString() { return tags.toString(); }
}
