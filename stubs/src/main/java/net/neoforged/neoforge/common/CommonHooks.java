// Stand-in for NeoForge's CommonHooks: where the game tells the mods that a player uses a block.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class CommonHooks {
    private CommonHooks() {}

    /** A player right-clicks a block. */
    public static PlayerInteractEvent.RightClickBlock onRightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
    }
}
