// Stand-in for Minecraft's Abilities.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean flying, mayfly, instabuild, invulnerable;
}
