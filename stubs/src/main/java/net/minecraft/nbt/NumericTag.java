// Stand-in for Minecraft's numeric NBT tags.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number value();

    default int getAsInt() { return value().intValue(); }
    default long getAsLong() { return value().longValue(); }
    default float getAsFloat() { return value().floatValue(); }
    default double getAsDouble() { return value().doubleValue(); }
    default byte getAsByte() { return value().byteValue(); }
}
