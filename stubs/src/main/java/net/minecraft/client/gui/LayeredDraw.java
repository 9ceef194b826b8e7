// Stand-in for Minecraft's LayeredDraw.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

/**
 * Only the Layer interface exists, so layers cannot be added or stacked here.
 */
public final class LayeredDraw {
    private LayeredDraw() {}

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics g, DeltaTracker delta);
    }
}
