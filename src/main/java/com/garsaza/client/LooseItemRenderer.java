package com.garsaza.client;

import com.garsaza.block.LooseItemBlockEntity;
import com.garsaza.world.Junk;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the pile of items held by a loose item block, each one
 * scattered and turned by a hash of its position in the pile.
 */
public final class LooseItemRenderer implements BlockEntityRenderer<LooseItemBlockEntity> {

    private final ItemRenderer items;

    public LooseItemRenderer(BlockEntityRendererProvider.Context ctx) {
        this.items = ctx.getItemRenderer();
    }

    @Override
    public void render(LooseItemBlockEntity be, float pt, PoseStack pose, MultiBufferSource buf, int light, int overlay) {
        List<ItemStack> list = be.items();
        BlockPos p = be.getBlockPos();
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = list.get(i);
            // Fixed from the block, so the pile settles and does not jitter.
            long h = Junk.hash(p.getX(), p.getY() * 31 + i, p.getZ());
            // The low byte maps to an offset of ±0.25 blocks. For example, 255 gives (1 - 0.5) *
            // 0.5 = 0.25.
            float ox = ((h & 0xFF) / 255f - 0.5f) * 0.5f;
            float oz = (((h >>> 8) & 0xFF) / 255f - 0.5f) * 0.5f;
            // Bits 16 to 25 give a yaw of 0 to 360 degrees. Bit 26, used below, is separate, so
            // the side-tip does not depend on the yaw.
            float yaw = (((h >>> 16) & 0x3FF) / 1023f) * 360f;
            boolean cube = items.getModel(stack, be.getLevel(), null, 0).isGui3d();

            pose.pushPose();
            pose.translate(0.5f + ox, 0.0f, 0.5f + oz);
            pose.mulPose(Axis.YP.rotationDegrees(yaw));
            if (cube) {
                // Block-like items sit upright, some turned onto their side.
                pose.translate(0, 0.125f + i * 0.002f, 0);
                pose.mulPose(Axis.ZP.rotationDegrees(((h >>> 26) & 1) == 0 ? 0 : 90));
                pose.scale(0.5f, 0.5f, 0.5f);
            } else {
                pose.translate(0, 0.02f + i * 0.012f, 0);
                // Flat items are laid down on the ground rather than standing on edge.
                pose.mulPose(Axis.XP.rotationDegrees(90));
                pose.scale(0.55f, 0.55f, 0.55f);
            }
            items.renderStatic(stack, ItemDisplayContext.FIXED, light, overlay, pose, buf, be.getLevel(), (int) h);
            pose.popPose();
        }
    }
}
