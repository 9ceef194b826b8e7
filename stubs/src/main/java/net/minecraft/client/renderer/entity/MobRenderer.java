// Stand-in for Minecraft's MobRenderer: poses the model, draws it with the entity's texture, then each layer over it.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /**
     * Shadow size is ignored here.
     */
    protected MobRenderer(EntityRendererProvider.Context ctx, M model, float shadow) {
        super(ctx);
        this.model = model;
    }

    @Override public M getModel() { return model; }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override public void render(T e, float yaw, float pt, PoseStack pose, MultiBufferSource buf, int light) {
        float age = e.tickCount + pt;
        // Limb swing is passed as zero, so legs never walk here, unlike Minecraft, which uses the
        // entity's walk animation.
        model.setupAnim(e, 0, 0, age, e.yHeadRot - e.yBodyRot, e.getXRot());
        buf.drawModel(getTextureLocation(e), 0xFFFFFFFF);
        for (RenderLayer<T, M> l : layers) l.render(pose, buf, light, e, 0, 0, pt, age, e.yHeadRot - e.yBodyRot, e.getXRot());
    }
}
