// Stand-in for Minecraft's Blocks: the vanilla blocks that the mod names, under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Each vanilla block here is a plain Block or a bare subclass with zero hardness and one fixed
 * shape, unlike Minecraft's own block classes, strengths and state-dependent shapes.
 */
public final class Blocks {
    private Blocks() {}

    /**
     * Not replaceable and keeps its loot table, unlike Minecraft's air.
     */
    public static final Block AIR = reg("air", new Block(Properties.of().noCollission()));
    public static final Block STONE = reg("stone", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(Properties.of()));
    public static final Block DIRT = reg("dirt", new Block(Properties.of()));
    public static final Block COARSE_DIRT = reg("coarse_dirt", new Block(Properties.of()));
    public static final Block ROOTED_DIRT = reg("rooted_dirt", new Block(Properties.of()));
    public static final Block COBBLESTONE = reg("cobblestone", new Block(Properties.of()));
    public static final Block MOSSY_COBBLESTONE = reg("mossy_cobblestone", new Block(Properties.of()));
    public static final Block ANDESITE = reg("andesite", new Block(Properties.of()));
    public static final Block POLISHED_ANDESITE = reg("polished_andesite", new Block(Properties.of()));
    public static final Block DIORITE = reg("diorite", new Block(Properties.of()));
    public static final Block POLISHED_DIORITE = reg("polished_diorite", new Block(Properties.of()));
    public static final Block GRANITE = reg("granite", new Block(Properties.of()));
    public static final Block GRAVEL = reg("gravel", new Block(Properties.of()));
    public static final Block BONE_BLOCK = reg("bone_block", new Block(Properties.of()));
    public static final Block HAY_BLOCK = reg("hay_block", new Block(Properties.of()));
    public static final Block CALCITE = reg("calcite", new Block(Properties.of()));
    public static final Block COAL_ORE = reg("coal_ore", new Block(Properties.of()));
    public static final Block GLASS = reg("glass", new Block(Properties.of()));
    public static final Block GOLD_BLOCK = reg("gold_block", new Block(Properties.of()));
    /**
     * Deals no damage, unlike Minecraft's magma.
     */
    public static final Block MAGMA_BLOCK = reg("magma_block", new Block(Properties.of()));
    /**
     * A full colliding cube that deals no damage, unlike Minecraft's narrower cactus.
     */
    public static final Block CACTUS = reg("cactus", new Block(Properties.of()));
    public static final Block QUARTZ_PILLAR = reg("quartz_pillar", new Block(Properties.of()));
    public static final Block CHISELED_QUARTZ_BLOCK = reg("chiseled_quartz_block", new Block(Properties.of()));
    public static final Block SMOOTH_QUARTZ = reg("smooth_quartz", new Block(Properties.of()));
    public static final Block SPRUCE_LOG = reg("spruce_log", new Block(Properties.of()));
    public static final Block SPRUCE_PLANKS = reg("spruce_planks", new Block(Properties.of()));
    public static final Block STONE_BRICKS = reg("stone_bricks", new Block(Properties.of()));
    public static final Block CRACKED_STONE_BRICKS = reg("cracked_stone_bricks", new Block(Properties.of()));
    public static final Block MOSSY_STONE_BRICKS = reg("mossy_stone_bricks", new Block(Properties.of()));
    public static final Block BARREL = reg("barrel", new Block(Properties.of()));
    public static final Block CHISELED_BOOKSHELF = reg("chiseled_bookshelf", new Block(Properties.of()));
    public static final Block WAXED_EXPOSED_COPPER = reg("waxed_exposed_copper", new Block(Properties.of()));
    public static final Block WAXED_WEATHERED_COPPER = reg("waxed_weathered_copper", new Block(Properties.of()));
    public static final Block WAXED_OXIDIZED_COPPER = reg("waxed_oxidized_copper", new Block(Properties.of()));
    public static final Block WAXED_OXIDIZED_COPPER_GRATE = reg("waxed_oxidized_copper_grate", new Block(Properties.of()));
    public static final Block WAXED_WEATHERED_CUT_COPPER = reg("waxed_weathered_cut_copper", new Block(Properties.of()));
    public static final Block WAXED_OXIDIZED_CUT_COPPER = reg("waxed_oxidized_cut_copper", new Block(Properties.of()));
    /**
     * No damage or spread, unlike Minecraft's fire.
     */
    public static final Block FIRE = reg("fire", new Block(Properties.of().noCollission()));
    public static final Block SOUL_FIRE = reg("soul_fire", new Block(Properties.of().noCollission()));
    /**
     * A plain block with no fluid, unlike Minecraft's lava.
     */
    public static final Block LAVA = reg("lava", new Block(Properties.of().noCollission()));
    /**
     * Not replaceable, unlike Minecraft's short grass.
     */
    public static final Block SHORT_GRASS = reg("short_grass", new Block(Properties.of().noCollission()));
    public static final Block POPPY = reg("poppy", new Block(Properties.of().noCollission()));
    public static final Block CAMPFIRE = reg("campfire", new Block(Properties.of().shaped(Block.box(0, 0, 0, 16, 7, 16))));
    public static final Block SOUL_CAMPFIRE = reg("soul_campfire", new Block(Properties.of().shaped(Block.box(0, 0, 0, 16, 7, 16))));
    public static final Block RED_CARPET = reg("red_carpet", new Block(Properties.of().shaped(Block.box(0, 0, 0, 16, 1, 16))));
    /**
     * Fixed bottom half with no type property, unlike Minecraft's slabs.
     */
    public static final Block SMOOTH_STONE_SLAB = reg("smooth_stone_slab", new Block(Properties.of().shaped(Block.box(0, 0, 0, 16, 8, 16))));
    public static final Block STONE_BRICK_SLAB = reg("stone_brick_slab", new Block(Properties.of().shaped(Block.box(0, 0, 0, 16, 8, 16))));
    public static final Block CHAIN = reg("chain", new Block(Properties.of().shaped(Block.box(6.5, 0, 6.5, 9.5, 16, 9.5))));
    /**
     * One box, where Minecraft uses two boxes and another shape when hanging.
     */
    public static final Block LANTERN = reg("lantern", new LanternBlock(Properties.of().shaped(Block.box(5, 0, 5, 11, 9, 11))));
    public static final Block BELL = reg("bell", new BellBlock(Properties.of().shaped(Block.box(4, 0, 4, 12, 16, 12))));
    public static final Block LECTERN = reg("lectern", new LecternBlock(Properties.of().shaped(Block.box(0, 0, 0, 16, 15, 16))));
    /**
     * Same shape for every facing and open state.
     */
    public static final Block SPRUCE_DOOR = reg("spruce_door", new DoorBlock(Properties.of().shaped(Block.box(0, 0, 0, 16, 16, 3))));
    /**
     * Same post shape whatever the connections.
     */
    public static final Block GLASS_PANE = reg("glass_pane", new IronBarsBlock(Properties.of().shaped(Block.box(7, 0, 7, 9, 16, 9))));
    public static final Block SPRUCE_SIGN = reg("spruce_sign", new StandingSignBlock(Properties.of().noCollission()));
    public static final Block SPRUCE_WALL_SIGN = reg("spruce_wall_sign", new WallSignBlock(Properties.of().noCollission()));

    private static Block reg(String id, Block b) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), b);
    }
}
