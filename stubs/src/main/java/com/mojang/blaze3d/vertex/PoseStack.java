// Stand-in for Mojang's PoseStack: a real stack of joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void pushPose() { stack.push(new Pose(new Matrix4f(stack.peek().pose()))); }
    public void popPose() { stack.pop(); }
    public Pose last() { return stack.peek(); }

    public void translate(float x, float y, float z) { last().pose().translate(x, y, z); }
    public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }
    public void mulPose(Quaternionf q) { last().pose().rotate(q); }

    /**
     * Holds only the pose matrix; Mojang's Pose also keeps a normal matrix.
     */
    public record Pose(Matrix4f pose) {
    }
}
