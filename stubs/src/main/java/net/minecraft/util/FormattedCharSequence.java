// Stand-in for Minecraft's FormattedCharSequence: a line of text as the font split it.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence forward(String s) { return () -> s; }
}
