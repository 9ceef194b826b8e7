// Stand-in for Minecraft's ItemStack: an item, a count and components, with its NBT and network forms.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /**
     * Sends every stack as NBT and accepts empty stacks, unlike Minecraft's STREAM_CODEC, which
     * rejects an empty stack.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (b, s) -> b.writeNbt(s.isEmpty() ? new CompoundTag() : s.save(b.registryAccess())),
            b -> parseOptional(b.registryAccess(), b.readNbt()));

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { count = n; }
    public void shrink(int n) { count -= n; }
    public boolean is(Item i) { return getItem() == i; }
    /**
     * Reads only the item's size, never a component on the stack, unlike Minecraft, which reads
     * the stack's max stack size component.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    /**
     * Only components set on this stack count here; Minecraft's stacks also carry their item's
     * default components, such as lore and enchantments.
     */
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked") T old = (T) (value == null ? components.remove(type) : components.put(type, value));
        return old;
    }

    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }

    public void enchant(Holder<Enchantment> e, int level) {
        ResourceLocation id = ((Holder.Reference<Enchantment>) e).key().location();
        set(DataComponents.ENCHANTMENTS, getEnchantments().with(id, level));
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public ItemStack copyWithCount(int n) {
        // Copies even an empty stack, where Minecraft's copyWithCount gives EMPTY for an empty
        // stack.
        ItemStack s = new ItemStack(item, n);
        s.components.putAll(components);
        return s;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : copyWithCount(count); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    /** The name, the item's own lines, then the lore, as a tooltip shows them. */
    public List<Component> getTooltipLines(Item.TooltipContext ctx, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, ctx, lines, flag);
        lines.addAll(getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines());
        return lines;
    }

    public CompoundTag save(HolderLookup.Provider reg) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag t = new CompoundTag();
        t.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        t.putInt("count", count);
        if (!components.isEmpty()) {
            CompoundTag c = new CompoundTag();
            components.forEach((k, v) -> c.put(k.id(), k.save(v)));
            t.put("components", c);
        }
        return t;
    }

    public static ItemStack parseOptional(HolderLookup.Provider reg, CompoundTag t) {
        ResourceLocation id = ResourceLocation.tryParse(t.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return EMPTY;
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(id), t.getInt("count"));
        CompoundTag c = t.getCompound("components");
        for (DataComponentType<?> type : DataComponents.ALL)
            if (c.contains(type.id())) s.components.put(type, type.load(c.get(type.id())));
        return s;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }

}
