// Stand-in for Minecraft's ChatFormatting: colours and styles.
package net.minecraft;

/**
 * Only ten of Minecraft's formatting codes exist here.
 */
public enum ChatFormatting {
    BLACK(0x000000), DARK_GRAY(0x555555), GRAY(0xAAAAAA), WHITE(0xFFFFFF), GOLD(0xFFAA00), YELLOW(0xFFFF55),
    RED(0xFF5555), GREEN(0x55FF55), BOLD(-1), ITALIC(-1);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer getColor() { return color >= 0 ? color : null; }
}
