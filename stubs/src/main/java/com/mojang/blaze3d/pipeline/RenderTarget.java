// Stand-in for Mojang's RenderTarget: a size, nothing is drawn into it.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width, height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
