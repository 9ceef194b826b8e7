// Stand-in for Minecraft's ModelLayers: the villager layer's part tree.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    private ModelLayers() {}

    public static final ModelLayerLocation VILLAGER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("villager"), "main");

    /** A fresh tree of the layer's parts, at the villager's pivots. */
    public static ModelPart bake(ModelLayerLocation layer) {
        ModelPart head = new ModelPart(Map.of("hat", part(0, 0, 0), "nose", part(0, -2, 0)), 0, 0, 0);
        ModelPart body = new ModelPart(Map.of("jacket", part(0, 0, 0)), 0, 0, 0);
        return new ModelPart(Map.of("head", head, "body", body, "arms", part(0, 3, -1),
                "right_leg", part(-2, 12, 0), "left_leg", part(2, 12, 0)), 0, 0, 0);
    }

    private static ModelPart part(float x, float y, float z) { return new ModelPart(Map.of(), x, y, z); }
}
