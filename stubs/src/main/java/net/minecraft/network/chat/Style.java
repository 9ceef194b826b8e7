// Stand-in for Minecraft's text Style: a colour and italic/bold flags.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, Boolean italic, Boolean bold) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(int rgb) { return new Style(rgb, italic, bold); }
    public Style withItalic(Boolean b) { return new Style(color, b, bold); }
    public Style withBold(Boolean b) { return new Style(color, italic, b); }

    public Style applyFormat(ChatFormatting f) {
        // Every format besides ITALIC and BOLD sets a colour, unlike Minecraft.
        return f == ChatFormatting.ITALIC ? withItalic(true) : f == ChatFormatting.BOLD ? withBold(true) : withColor(f.getColor());
    }
}
