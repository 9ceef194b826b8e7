// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private FluidTags() {}

    public static final TagKey<Fluid> LAVA = new TagKey<>("minecraft:lava", Set.of(Fluid.LAVA));
}
