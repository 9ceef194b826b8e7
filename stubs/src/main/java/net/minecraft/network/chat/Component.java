// Stand-in for Minecraft's Component: literal or translatable text with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public interface Component {
    /** The literal text, or the translation key (shown as is). */
    String text();

    Style getStyle();

    List<Component> getSiblings();

    /**
     * Translatable text gives its key here, where Minecraft's getString gives the translation in
     * the current language.
     */
    default String getString() {
        StringBuilder b = new StringBuilder(text());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }

    static MutableComponent literal(String s) { return new MutableComponent(s, false); }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }

    /** The NBT form used in item components and payloads. */
    final class Serializer {
        private Serializer() {}

        public static CompoundTag toTag(Component c) {
            CompoundTag t = new CompoundTag();
            t.putString(c instanceof MutableComponent m && m.translatable ? "translate" : "text", c.text());
            Style s = c.getStyle();
            if (s.color() != null) t.putInt("color", s.color());
            if (s.italic() != null) t.putBoolean("italic", s.italic());
            if (s.bold() != null) t.putBoolean("bold", s.bold());
            if (!c.getSiblings().isEmpty()) {
                ListTag l = new ListTag();
                for (Component x : c.getSiblings()) l.add(toTag(x));
                t.put("extra", l);
            }
            return t;
        }

        public static MutableComponent fromTag(CompoundTag t) {
            MutableComponent c = t.contains("translate") ? translatable(t.getString("translate")) : literal(t.getString("text"));
            Style s = Style.EMPTY;
            if (t.contains("color")) s = s.withColor(t.getInt("color"));
            if (t.contains("italic")) s = s.withItalic(t.getBoolean("italic"));
            if (t.contains("bold")) s = s.withBold(t.getBoolean("bold"));
            c.setStyle(s);
            for (Tag x : t.getList("extra", Tag.TAG_COMPOUND)) c.append(fromTag((CompoundTag) x));
            return c;
        }
    }
}
