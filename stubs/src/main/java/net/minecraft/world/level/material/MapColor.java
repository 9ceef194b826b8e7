// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0), WOOD = new MapColor(0x8F7748), COLOR_BROWN = new MapColor(0x664C33),
            COLOR_ORANGE = new MapColor(0xD87F33), TERRACOTTA_RED = new MapColor(0x8E3C2E),
            TERRACOTTA_LIGHT_GREEN = new MapColor(0x677535);
    /**
     * Lacks the numeric id Minecraft's colors carry.
     */
    public final int col;

    private MapColor(int col) { this.col = col; }
}
