// Stand-in for Minecraft's FriendlyByteBuf: var-ints, UTF strings and NBT over a netty ByteBuf.
package net.minecraft.network;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public ByteBuf unwrap() { return source; }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            source.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        source.writeByte(v);
        return this;
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
            if (shift > 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        source.writeBytes(b);
        return this;
    }

    /**
     * No length limit is checked, unlike Minecraft, which rejects strings over 32767 characters.
     */
    public String readUtf() {
        byte[] b = new byte[readVarInt()];
        source.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * Only the body goes out, without the leading type byte Minecraft writes, and a null tag is
     * not accepted.
     */
    public FriendlyByteBuf writeNbt(CompoundTag t) {
        try (ByteBufOutputStream out = new ByteBufOutputStream(source)) {
            t.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag readNbt() {
        try (ByteBufInputStream in = new ByteBufInputStream(source)) {
            return (CompoundTag) Tag.read(Tag.TAG_COMPOUND, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
