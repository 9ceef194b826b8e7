// Stand-in for Minecraft's ModelPart: a tree of named parts with pose fields and an initial pose.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    private final float[] initial;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children, float x, float y, float z) {
        this.children = children;
        this.x = x;
        this.y = y;
        this.z = z;
        // Initial rotation is always zero here, whereas Minecraft keeps the baked part's rotation
        // as its initial pose.
        initial = new float[]{x, y, z, 0, 0, 0};
    }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void resetPose() {
        x = initial[0]; y = initial[1]; z = initial[2];
        xRot = initial[3]; yRot = initial[4]; zRot = initial[5];
    }
}
