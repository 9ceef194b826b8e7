// Stand-in for Minecraft's Items: the vanilla items that the mod names, with their vanilla stack sizes, and block items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item ANDESITE = block(Blocks.ANDESITE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item DIORITE = block(Blocks.DIORITE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRANITE = block(Blocks.GRANITE);
    public static final Item GRAVEL = block(Blocks.GRAVEL);
    public static final Item APPLE = item("apple", 64);
    public static final Item ARROW = item("arrow", 64);
    public static final Item BEETROOT_SEEDS = item("beetroot_seeds", 64);
    public static final Item BIRCH_SAPLING = item("birch_sapling", 64);
    public static final Item BONE = item("bone", 64);
    public static final Item BOWL = item("bowl", 64);
    public static final Item BREAD = item("bread", 64);
    public static final Item CARROT = item("carrot", 64);
    public static final Item CLOCK = item("clock", 64);
    public static final Item COAL = item("coal", 64);
    public static final Item COBBLED_DEEPSLATE = item("cobbled_deepslate", 64);
    public static final Item COMPASS = item("compass", 64);
    public static final Item DIAMOND = item("diamond", 64);
    public static final Item EMERALD = item("emerald", 64);
    public static final Item FEATHER = item("feather", 64);
    public static final Item FLINT = item("flint", 64);
    public static final Item GLASS_BOTTLE = item("glass_bottle", 64);
    public static final Item GOLDEN_APPLE = item("golden_apple", 64);
    public static final Item ENCHANTED_GOLDEN_APPLE = item("enchanted_golden_apple", 64);
    public static final Item GOLD_NUGGET = item("gold_nugget", 64);
    public static final Item GUNPOWDER = item("gunpowder", 64);
    public static final Item INK_SAC = item("ink_sac", 64);
    public static final Item IRON_INGOT = item("iron_ingot", 64);
    public static final Item LEAD = item("lead", 64);
    public static final Item MELON_SEEDS = item("melon_seeds", 64);
    public static final Item NAME_TAG = item("name_tag", 64);
    /**
     * The oak_log, cobbled_deepslate and tuff entries are plain items here rather than block items
     * as in Minecraft, and the block pass below skips their ids because they are already
     * registered.
     */
    public static final Item OAK_LOG = item("oak_log", 64);
    public static final Item OAK_SAPLING = item("oak_sapling", 64);
    public static final Item PAPER = item("paper", 64);
    public static final Item POISONOUS_POTATO = item("poisonous_potato", 64);
    public static final Item POTATO = item("potato", 64);
    public static final Item PUMPKIN_SEEDS = item("pumpkin_seeds", 64);
    public static final Item ROTTEN_FLESH = item("rotten_flesh", 64);
    public static final Item SPIDER_EYE = item("spider_eye", 64);
    public static final Item SPRUCE_SAPLING = item("spruce_sapling", 64);
    public static final Item STICK = item("stick", 64);
    public static final Item STRING = item("string", 64);
    public static final Item TORCH = item("torch", 64);
    public static final Item TUFF = item("tuff", 64);
    public static final Item WHEAT = item("wheat", 64);
    public static final Item WHEAT_SEEDS = item("wheat_seeds", 64);
    public static final Item COOKIE = item("cookie", 64);
    public static final Item MAP = item("map", 64);
    public static final Item BUCKET = item("bucket", 16);
    public static final Item EGG = item("egg", 16);
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item SNOWBALL = item("snowball", 16);
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", 1);
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", 1);
    public static final Item ELYTRA = item("elytra", 1);
    public static final Item IRON_BOOTS = item("iron_boots", 1);
    public static final Item IRON_SWORD = item("iron_sword", 1);
    public static final Item LEATHER_BOOTS = item("leather_boots", 1);
    public static final Item MUSIC_DISC_13 = item("music_disc_13", 1);
    public static final Item NETHERITE_SWORD = item("netherite_sword", 1);
    public static final Item OAK_BOAT = item("oak_boat", 1);
    public static final Item SADDLE = item("saddle", 1);
    public static final Item SPYGLASS = item("spyglass", 1);
    public static final Item STONE_SHOVEL = item("stone_shovel", 1);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", 1);
    public static final Item WOODEN_SWORD = item("wooden_sword", 1);
    public static final Item STONE_PICKAXE = item("stone_pickaxe", 1);
    public static final Item FISHING_ROD = item("fishing_rod", 1);

    static {
        // Block items for the other blocks the mod names; fire, fluids and wall signs have none.
        for (Block b : BuiltInRegistries.BLOCK.values().toArray(new Block[0])) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b);
            // The pattern must match the whole id, so any id ending in fire is left out here,
            // campfire included, though Minecraft has an item for it.
            if (!BuiltInRegistries.ITEM.containsKey(id) && !id.getPath().matches(".*(fire|lava|wall_sign)"))
                block(b);
        }
    }

    private static Item block(Block b) {
        String id = BuiltInRegistries.BLOCK.getKey(b).getPath();
        // Every block item stacks to 64 here except ids ending in sign, which stack to 16;
        // Minecraft gives some other blocks, such as beds and banners, other sizes.
        return reg(id, new BlockItem(b, new Item.Properties().stacksTo(id.endsWith("sign") ? 16 : 64)));
    }

    private static Item item(String id, int stack) {
        return reg(id, new Item(new Item.Properties().stacksTo(stack)));
    }

    private static Item reg(String id, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
    }
}
