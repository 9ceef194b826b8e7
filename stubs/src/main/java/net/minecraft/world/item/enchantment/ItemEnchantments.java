// Stand-in for Minecraft's ItemEnchantments: enchantment ids and their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public record ItemEnchantments(Map<ResourceLocation, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int size() { return levels.size(); }

    public int getLevel(ResourceLocation id) { return levels.getOrDefault(id, 0); }

    public ItemEnchantments with(ResourceLocation id, int level) {
        Map<ResourceLocation, Integer> m = new LinkedHashMap<>(levels);
        // A level of zero or less is stored as given, where Minecraft's mutable form drops the
        // enchantment instead.
        m.put(id, level);
        return new ItemEnchantments(Map.copyOf(m));
    }

    public CompoundTag toTag() {
        CompoundTag t = new CompoundTag();
        levels.forEach((k, v) -> t.putInt(k.toString(), v));
        return t;
    }

    public static ItemEnchantments fromTag(CompoundTag t) {
        ItemEnchantments e = EMPTY;
        for (String k : t.getAllKeys()) e = e.with(ResourceLocation.parse(k), t.getInt(k));
        return e;
    }
}
