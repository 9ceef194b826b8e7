// Stand-in for Minecraft's ParticleTypes: particles are not shown here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions POOF = new ParticleOptions() { };
}
