// Stand-in for Minecraft's VoxelShape: one box inside the block, in block units.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);
    public static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);

    /**
     * Only height decides emptiness here.
     */
    public boolean isEmpty() { return maxY <= minY; }

    /** The top face covers the whole block. */
    public boolean fullTop() { return maxY >= 1 && minX <= 0 && minZ <= 0 && maxX >= 1 && maxZ >= 1; }
}
