// Stand-in for Minecraft's GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

/**
 * Holds only the camera; nothing renders here.
 */
public final class GameRenderer {
    private final Camera camera = new Camera();

    public Camera getMainCamera() { return camera; }
}
