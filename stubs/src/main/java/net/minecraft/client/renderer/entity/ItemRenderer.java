// Stand-in for Minecraft's ItemRenderer: records each item it is asked to draw, with the pose it is drawn at.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int seed) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Only BlockItems count as 3D here; Minecraft asks the item's own model.
        return new BakedModel(stack.getItem() instanceof BlockItem);
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext ctx, int light, int overlay, PoseStack pose,
                             MultiBufferSource buf, Level level, int seed) {
        // Records rather than draws; light, overlay, buffer and level are ignored.
        drawn.add(new Drawn(stack, ctx, new Matrix4f(pose.last().pose()), seed));
    }
}
