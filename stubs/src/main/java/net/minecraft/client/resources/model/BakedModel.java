// Stand-in for Minecraft's BakedModel: only whether it is drawn as a block.
package net.minecraft.client.resources.model;

public record BakedModel(boolean isGui3d) {
}
