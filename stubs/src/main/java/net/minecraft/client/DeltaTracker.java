// Stand-in for Minecraft's DeltaTracker.
package net.minecraft.client;

/**
 * Only the partial-tick getter exists here.
 */
@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ZERO = b -> 0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
