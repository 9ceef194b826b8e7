// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

public final class Fluid {
    public static final Fluid EMPTY = new Fluid(), LAVA = new Fluid();

    private Fluid() {}
}
