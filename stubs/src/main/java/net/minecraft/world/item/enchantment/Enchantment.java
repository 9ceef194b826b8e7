// Stand-in for Minecraft's Enchantment: enchantments are data here, known by their keys only.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
    private Enchantment() {}
}
