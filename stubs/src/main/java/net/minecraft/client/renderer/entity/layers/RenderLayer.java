// Stand-in for Minecraft's RenderLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> parent;

    protected RenderLayer(RenderLayerParent<T, M> parent) { this.parent = parent; }

    public M getParentModel() { return parent.getModel(); }

    public abstract void render(PoseStack pose, MultiBufferSource buf, int light, T entity, float limb, float limbAmt,
                                float pt, float age, float yaw, float pitch);

    protected static <T extends LivingEntity> void renderColoredCutoutModel(EntityModel<T> model, ResourceLocation tex, PoseStack pose,
                                                                            MultiBufferSource buf, int light, T entity, int color) {
        // Only texture and colour are passed on; Minecraft draws the model itself with the pose,
        // light and overlay.
        buf.drawModel(tex, color);
    }
}
