// Stand-in for Minecraft's Heightmap types.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {}

    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Whether a block counts toward this heightmap. */
        public boolean counts(BlockState s) {
            // NO_LEAVES does not exclude leaves here, unlike Minecraft.
            return this == WORLD_SURFACE_WG || this == WORLD_SURFACE ? !s.isAir() : s.hasCollision() || s.is(net.minecraft.world.level.block.Blocks.LAVA);
        }
    }
}
