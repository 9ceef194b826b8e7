// Stand-in for Minecraft's Enchantments keys.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    private Enchantments() {}

    /**
     * Only this key is defined, unlike Minecraft's full set.
     */
    public static final ResourceKey<Enchantment> EFFICIENCY =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("efficiency"));
}
