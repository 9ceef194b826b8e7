// Stand-in for Minecraft's WorldDataConfiguration.
package net.minecraft.world.level;

/**
 * Empty, unlike the game's, which holds data packs and feature flags.
 */
public record WorldDataConfiguration() {
    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration();
}
