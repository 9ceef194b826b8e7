// Stand-in for Minecraft's player Inventory: 36 slots; add merges into like stacks, then empty slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Inventory {
    /**
     * Holds the 36 main slots only, whereas Minecraft's inventory also has armour and offhand
     * slots.
     */
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public ItemStack getItem(int i) { return items.get(i); }
    public void setItem(int i, ItemStack s) { items.set(i, s); }
    public ItemStack getSelected() { return items.get(selected); }
    public int getContainerSize() { return items.size(); }
    public void clearContent() { Collections.fill(items, ItemStack.EMPTY); }

    public boolean hasAnyOf(Set<Item> wanted) {
        for (ItemStack s : items) if (!s.isEmpty() && wanted.contains(s.getItem())) return true;
        return false;
    }

    /** Adds what fits; the stack keeps what did not. True when all of it went in. */
    public boolean add(ItemStack stack) {
        // Merges in slot order, whereas Minecraft tries the selected slot and offhand first and
        // puts damaged items only into empty slots.
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (s.isEmpty() || !ItemStack.isSameItemSameComponents(s, stack)) continue;
            int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
            s.setCount(s.getCount() + n);
            stack.shrink(n);
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (!items.get(i).isEmpty()) continue;
            int n = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(i, stack.copyWithCount(n));
            stack.shrink(n);
        }
        return stack.isEmpty();
    }
}
