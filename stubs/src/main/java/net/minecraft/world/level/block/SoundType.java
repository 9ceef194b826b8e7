// Stand-in for Minecraft's SoundType: sounds are not played here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType(), WOOL = new SoundType(), MUD = new SoundType(),
            SAND = new SoundType(), BAMBOO_WOOD = new SoundType();

    private SoundType() {}
}
