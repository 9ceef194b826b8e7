// Stand-in for Minecraft's CreativeModeTab: a title, an icon and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator items;

    private CreativeModeTab(Builder b) {
        title = b.title;
        icon = b.icon;
        items = b.items;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }

    public ItemStack getIconItem() { return icon.get(); }

    /** What the tab lists, as the creative inventory asks for it. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Runs the generator again on every call with empty parameters; Minecraft instead returns
        // the list filled when the tab's contents were last built.
        items.accept(new ItemDisplayParameters(), i -> out.add(new ItemStack(i)));
        return out;
    }

    public static final class ItemDisplayParameters {
    }

    public interface Output {
        void accept(ItemLike item);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output out);
    }

    public static final class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator items = (p, o) -> { };

        public Builder title(Component c) { title = c; return this; }
        public Builder icon(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder displayItems(DisplayItemsGenerator g) { items = g; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
