// Stand-in for Minecraft's Camera: where the camera entity is.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public final class Camera {
    /**
     * This gives the entity's feet position, unlike Minecraft's camera, which sits at eye height.
     */
    public Vec3 getPosition() {
        var e = Minecraft.getInstance().getCameraEntity();
        return e == null ? Vec3.ZERO : e.position();
    }

    public float getYRot() {
        var e = Minecraft.getInstance().getCameraEntity();
        return e == null ? 0 : e.getYRot();
    }
}
