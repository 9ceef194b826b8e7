// Stand-in for Minecraft's LevelAccessor: the level that a block's shape update reads.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
