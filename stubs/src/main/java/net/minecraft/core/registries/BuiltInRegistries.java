// Stand-in for Minecraft's built-in registries; Blocks, Items and EntityType fill in the vanilla entries the mod names.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, "air");
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, "air");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE, null);
    /**
     * This registry has no default here, so an unknown id gives null, while Minecraft's entity
     * type registry falls back to pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, null);
    public static final Registry<Feature<?>> FEATURE = new Registry<>(Registries.FEATURE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB, null);

    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(
            Registries.BLOCK, BLOCK, Registries.ITEM, ITEM, Registries.BLOCK_ENTITY_TYPE, BLOCK_ENTITY_TYPE,
            Registries.ENTITY_TYPE, ENTITY_TYPE, Registries.FEATURE, FEATURE, Registries.CREATIVE_MODE_TAB, CREATIVE_MODE_TAB);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.get(key);
    }
}
