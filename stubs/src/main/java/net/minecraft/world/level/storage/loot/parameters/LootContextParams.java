// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class LootContextParams {
    private LootContextParams() {}

    /**
     * Names here are plain strings, not minecraft-namespaced ids.
     */
    public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>("block_state");
    public static final LootContextParam<BlockEntity> BLOCK_ENTITY = new LootContextParam<>("block_entity");
    public static final LootContextParam<Entity> THIS_ENTITY = new LootContextParam<>("this_entity");
}
