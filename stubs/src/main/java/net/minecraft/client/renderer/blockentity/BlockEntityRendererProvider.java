// Stand-in for Minecraft's BlockEntityRendererProvider.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context ctx);

    /**
     * Only the item renderer, of Minecraft's many context members.
     */
    record Context(ItemRenderer getItemRenderer) {
    }
}
