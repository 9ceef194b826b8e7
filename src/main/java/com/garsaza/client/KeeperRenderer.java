package com.garsaza.client;

import com.garsaza.LostAndFound;
import com.garsaza.entity.Keeper;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * A villager in a robe, with arms that raise.
 *
 * The plains coat and the keeper's own overlay are laid over the base villager texture, each in
 * a pass of its own.
 */
public final class KeeperRenderer extends MobRenderer<Keeper, KeeperModel> {
    private static final ResourceLocation BASE =
        ResourceLocation.withDefaultNamespace("textures/entity/villager/villager.png");
    private static final ResourceLocation ROBE =
        ResourceLocation.withDefaultNamespace("textures/entity/villager/type/plains.png");
    private static final ResourceLocation GARY = LostAndFound.id("textures/entity/keeper_overlay.png");

    public KeeperRenderer(EntityRendererProvider.Context ctx) {
        // Baked from the vanilla villager layer, so KeeperModel finds its "arms" and "body"
        // children. The shadow radius is 0.5.
        super(ctx, new KeeperModel(ctx.bakeLayer(ModelLayers.VILLAGER)), 0.5f);
        // The overlay goes on after the robe, so it is drawn over it.
        addLayer(new Skin(this, ROBE));
        // Layers draw in the order they are added.
        addLayer(new Skin(this, GARY));
    }

    @Override
    public ResourceLocation getTextureLocation(Keeper e) {
        // Only the base. The coat and the overlay come from the layers.
        return BASE;
    }

    /** Lays a skin over the base. */
    private static final class Skin extends RenderLayer<Keeper, KeeperModel> {
        private final ResourceLocation tex;

        Skin(RenderLayerParent<Keeper, KeeperModel> parent, ResourceLocation tex) {
            super(parent);
            this.tex = tex;
        }

        @Override
        public void render(PoseStack pose, MultiBufferSource buf, int light, Keeper e, float limb,
                float limbAmt, float pt, float age, float yaw, float pitch) {
            // Without this check, the coat and the overlay would still be drawn on an invisible
            // keeper.
            if (e.isInvisible()) {
                return;
            }
            // Opaque white, so the texture is drawn untinted.
            renderColoredCutoutModel(getParentModel(), tex, pose, buf, light, e, 0xFFFFFFFF);
        }
    }
}
