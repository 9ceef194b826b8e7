// Stand-in for Minecraft's WorldPresets.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.HolderLookup;

public final class WorldPresets {
    private WorldPresets() {}

    /**
     * Returns a fixed string.
     */
    public static Object createNormalWorldDimensions(HolderLookup.Provider registries) { return "minecraft:normal"; }
}
