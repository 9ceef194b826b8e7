// Stand-in for NeoForge's ViewportEvent: fog and field of view, carrying the values subscribers set.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.FogRenderer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Holds only the values; NeoForge's viewport events also carry the renderer, camera and partial
 * tick.
 */
public abstract class ViewportEvent extends Event {
    /**
     * No fog shape here, unlike NeoForge's RenderFog.
     */
    public static class RenderFog extends ViewportEvent implements ICancellableEvent {
        private final FogRenderer.FogMode mode;
        private float near, far;

        public RenderFog(FogRenderer.FogMode mode, float near, float far) {
            this.mode = mode;
            this.near = near;
            this.far = far;
        }

        public FogRenderer.FogMode getMode() { return mode; }
        public float getNearPlaneDistance() { return near; }
        public float getFarPlaneDistance() { return far; }
        public void setNearPlaneDistance(float d) { near = d; }
        public void setFarPlaneDistance(float d) { far = d; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }
        public float getGreen() { return green; }
        public float getBlue() { return blue; }
        public void setRed(float v) { red = v; }
        public void setGreen(float v) { green = v; }
        public void setBlue(float v) { blue = v; }
    }

    public static class ComputeFov extends ViewportEvent {
        private double fov;

        public ComputeFov(double fov) { this.fov = fov; }

        public double getFOV() { return fov; }
        public void setFOV(double v) { fov = v; }
    }
}
