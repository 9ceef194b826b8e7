// Stand-in for Minecraft's Item: a stack size, an English name from its id, use and tooltip hooks.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties props) {
        maxStackSize = props.maxStackSize;
    }

    @Override public Item asItem() { return this; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    /** The English name, made from the id: diamond_pickaxe is "Diamond Pickaxe". */
    public Component getName(ItemStack stack) {
        StringBuilder b = new StringBuilder();
        for (String w : BuiltInRegistries.ITEM.getKey(this).getPath().split("_"))
            if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return Component.literal(b.toString());
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
    }

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).getPath(); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int n) { maxStackSize = n; return this; }

        /**
         * The rarity is ignored in this stub, whereas Minecraft's properties keep it for the item.
         */
        public Properties rarity(Rarity r) { return this; }
    }
}
