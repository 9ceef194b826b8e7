// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String text;
    final boolean translatable;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    @Override public String text() { return text; }
    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    public MutableComponent setStyle(Style s) { style = s; return this; }

    public MutableComponent withStyle(ChatFormatting... fs) {
        for (ChatFormatting f : fs) style = style.applyFormat(f);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }

    public MutableComponent append(Component c) { siblings.add(c); return this; }

    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, translatable).setStyle(style);
        c.siblings.addAll(siblings);
        return c;
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.text.equals(text) && m.translatable == translatable
                && m.style.equals(style) && m.siblings.equals(siblings);
    }

    @Override public int hashCode() { return Objects.hash(text, style, siblings); }

    /**
     * Gives the plain text here, where Minecraft's toString gives a debug form of the contents,
     * style and siblings.
     */
    @Override public String toString() { return getString(); }
}
