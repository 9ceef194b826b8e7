// Stand-in for Minecraft's DataComponents: the item components the mod uses.
package net.minecraft.core.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name",
            Component.Serializer::toTag, t -> Component.Serializer.fromTag((CompoundTag) t));
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("minecraft:lore", l -> {
        ListTag t = new ListTag();
        for (Component c : l.lines()) t.add(Component.Serializer.toTag(c));
        return t;
    }, t -> {
        List<Component> l = new ArrayList<>();
        for (var c : (ListTag) t) l.add(Component.Serializer.fromTag((CompoundTag) c));
        return new ItemLore(List.copyOf(l));
    });
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data",
            CustomData::copyTag, t -> CustomData.of((CompoundTag) t));
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("minecraft:enchantments",
            ItemEnchantments::toTag, t -> ItemEnchantments.fromTag((CompoundTag) t));
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>(
            "minecraft:stored_enchantments", ItemEnchantments::toTag, t -> ItemEnchantments.fromTag((CompoundTag) t));

    public static final List<DataComponentType<?>> ALL = List.of(CUSTOM_NAME, LORE, CUSTOM_DATA, ENCHANTMENTS, STORED_ENCHANTMENTS);
}
