// Stand-in for Minecraft's MultiBufferSource: here it is told which textured model passes are drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    void drawModel(ResourceLocation texture, int color);
}
