/*
 * Declares the mod's content and connects it to the mod event bus when the mod is constructed.
 * Static fields first create one deferred register per registry type, then fill them with blocks,
 * block items, a block entity type, two world-gen features, an entity type and a creative tab. The
 * registers create nothing at this point; each supplier runs only when its registry fires, so
 * entries can refer to one another through get(). The constructor attaches every register to the
 * bus and adds listeners for Keeper attributes and networking.
 */
package com.garsaza;

import com.garsaza.block.ExitMatBlock;
import com.garsaza.block.LooseItemBlock;
import com.garsaza.block.LooseItemBlockEntity;
import com.garsaza.entity.Keeper;
import com.garsaza.item.ClaimTicketItem;
import com.garsaza.net.Net;
import com.garsaza.world.JunkHeapFeature;
import com.garsaza.world.JunkScatterFeature;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(LostAndFound.MODID)
public final class LostAndFound {
    public static final String MODID = "lostandfound";
    public static final Logger LOG = LogUtils.getLogger();
    /**
     * A key only. ExitMatBlock compares the player's current dimension against it, and id makes it
     * lostandfound:lost_and_found.
     */
    public static final ResourceKey<Level> DIMENSION =
            ResourceKey.create(Registries.DIMENSION, id("lost_and_found"));

    /**
     * Static initialisers run from top to bottom, so each register must be declared above every
     * field that registers into it; if the pile fields were moved above BLOCKS, pile would run
     * while BLOCKS is still null.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // Generic junk piles.
    public static final DeferredBlock<Block> ROTTEN_FLESH_PILE = pile("rotten_flesh_pile", MapColor.TERRACOTTA_RED, SoundType.MUD, 0.6F);
    public static final DeferredBlock<Block> SEED_PILE = pile("seed_pile", MapColor.TERRACOTTA_LIGHT_GREEN, SoundType.SAND, 0.5F);
    public static final DeferredBlock<Block> STICK_PILE = pile("stick_pile", MapColor.WOOD, SoundType.BAMBOO_WOOD, 0.8F);
    /**
     * Same build as the piles, except that ignitedByLava lets nearby lava set it on fire.
     */
    public static final DeferredBlock<Block> CARDBOARD_BOX = BLOCKS.register("cardboard_box",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.6F).sound(SoundType.WOOL).ignitedByLava()));

    // Return mat: unbreakable; stepping on it in the dimension sends the player home.
    public static final DeferredBlock<ExitMatBlock> EXIT_MAT = BLOCKS.register("exit_mat",
            () -> new ExitMatBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE)
                    .strength(-1.0F, 3_600_000).sound(SoundType.WOOL).noLootTable()));

    // Items lying on the ground: no collision, contents derived from the position unless set explicitly.
    public static final DeferredBlock<LooseItemBlock> LOOSE_ITEM = BLOCKS.register("loose_item",
            () -> new LooseItemBlock(BlockBehaviour.Properties.of().mapColor(MapColor.NONE)
                    .instabreak().noCollission().noOcclusion().sound(SoundType.WOOL)
                    .pushReaction(PushReaction.DESTROY).replaceable()));

    /**
     * registerSimpleBlockItem registers each item under its block's name. The exit mat and loose
     * item blocks get no item here.
     */
    public static final DeferredItem<BlockItem> ROTTEN_FLESH_PILE_ITEM = ITEMS.registerSimpleBlockItem(ROTTEN_FLESH_PILE);
    public static final DeferredItem<BlockItem> SEED_PILE_ITEM = ITEMS.registerSimpleBlockItem(SEED_PILE);
    public static final DeferredItem<BlockItem> STICK_PILE_ITEM = ITEMS.registerSimpleBlockItem(STICK_PILE);
    public static final DeferredItem<BlockItem> CARDBOARD_BOX_ITEM = ITEMS.registerSimpleBlockItem(CARDBOARD_BOX);
    /**
     * stacksTo(1) keeps each ticket in its own inventory slot.
     */
    public static final DeferredItem<ClaimTicketItem> CLAIM_TICKET =
            ITEMS.register("claim_ticket", () -> new ClaimTicketItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * The type is valid only on the LOOSE_ITEM block, which get() resolves once blocks are
     * registered. build(null) passes no data-fixer type.
     */
    public static final Supplier<BlockEntityType<LooseItemBlockEntity>> LOOSE_ITEM_BE =
            BLOCK_ENTITIES.register("loose_item", () -> BlockEntityType.Builder.of(LooseItemBlockEntity::new, LOOSE_ITEM.get()).build(null));

    /**
     * Both features take NoneFeatureConfiguration, so any placement of them carries no settings.
     */
    public static final DeferredHolder<Feature<?>, JunkHeapFeature> JUNK_HEAP =
            FEATURES.register("junk_heap", () -> new JunkHeapFeature(NoneFeatureConfiguration.CODEC));
    public static final DeferredHolder<Feature<?>, JunkScatterFeature> JUNK_SCATTER =
            FEATURES.register("junk_scatter", () -> new JunkScatterFeature(NoneFeatureConfiguration.CODEC));

    /**
     * The size is the hitbox width and height in blocks. The tracking range is in chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Keeper>> KEEPER =
            ENTITIES.register("keeper", () -> EntityType.Builder.of(Keeper::new, MobCategory.MISC)
                    .sized(0.6F, 1.95F).eyeHeight(1.62F).clientTrackingRange(10).build("keeper"));

    /**
     * The icon is a supplier, so CLAIM_TICKET is looked up only when the tab is drawn and not
     * while registries are still filling.
     */
    public static final Supplier<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.lostandfound"))
            .icon(() -> new ItemStack(CLAIM_TICKET.get()))
            .displayItems((params, out) -> {
                // Only these five items are listed, in this order. The exit mat and loose item
                // blocks have no items and never appear.
                out.accept(CLAIM_TICKET.get());
                out.accept(ROTTEN_FLESH_PILE_ITEM.get());
                out.accept(SEED_PILE_ITEM.get());
                out.accept(STICK_PILE_ITEM.get());
                out.accept(CARDBOARD_BOX_ITEM.get());
            }).build());

    /**
     * A single strength value sets both hardness and blast resistance, so a pile at 0.6 needs 0.6
     * for each.
     */
    private static DeferredBlock<Block> pile(String name, MapColor color, SoundType sound, float strength) {
        return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.of()
                .mapColor(color).strength(strength).sound(sound)));
    }

    /**
     * NeoForge passes in the mod event bus. Registers that are never attached to it never fire,
     * and their entries stay unresolved.
     */
    public LostAndFound(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        FEATURES.register(bus);
        TABS.register(bus);
        ENTITIES.register(bus);
        // Entity attributes are supplied on the mod bus. KEEPER.get() is safe here because the
        // event fires after entity types are registered.
        bus.addListener((EntityAttributeCreationEvent e) -> e.put(KEEPER.get(), Keeper.createAttributes().build()));
        // The event that Net.register handles is the one named by its parameter type.
        bus.addListener(Net::register);
    }

    /**
     * The mod id is the namespace, so id("keeper") yields lostandfound:keeper.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
