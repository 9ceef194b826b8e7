// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    /**
     * Six pixels per character whatever the glyph, unlike Minecraft's per-glyph widths.
     */
    public int width(String s) { return 6 * s.length(); }

    public String plainSubstrByWidth(String s, int width) { return s.substring(0, Math.min(s.length(), Math.max(0, width / 6))); }

    /** Word-wrapped lines no wider than the width. */
    public List<FormattedCharSequence> split(Component text, int width) {
        List<FormattedCharSequence> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // Styles are dropped here, unlike Minecraft, which keeps them on wrapped lines.
        for (String w : text.getString().split(" ")) {
            if (line.length() > 0 && width(line + " " + w) > width) {
                out.add(FormattedCharSequence.forward(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(w);
        }
        out.add(FormattedCharSequence.forward(line.toString()));
        return out;
    }
}
