// Stand-in for Minecraft's EntityType: a factory, a size and an id.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Display.ItemDisplay> ITEM_DISPLAY =
            register("item_display", Builder.<Display.ItemDisplay>of(Display.ItemDisplay::new, MobCategory.MISC).sized(0, 0));
    public static final EntityType<Marker> MARKER = register("marker", Builder.<Marker>of(Marker::new, MobCategory.MISC).sized(0, 0));
    public static final EntityType<Entity> PLAYER = register("player", Builder.<Entity>of(null, MobCategory.MISC).sized(0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> b) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), b.build(id));
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    /** Makes an entity from its saved form ("id" and its data), passing it through the function before it is added. */
    public static Entity loadEntityRecursive(CompoundTag tag, Level level, Function<Entity, Entity> after) {
        // Loads no passengers here, whereas Minecraft also reads the Passengers list and mounts
        // each of them.
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.get(id);
        Entity e = type == null ? null : type.create(level);
        if (e == null) return null;
        e.load(tag);
        return after.apply(e);
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * Ignores the category here, whereas Minecraft keeps it for spawning and despawning.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
        /**
         * Ignored here, as is clientTrackingRange below, whereas Minecraft stores both.
         */
        public Builder<T> eyeHeight(float h) { return this; }
        public Builder<T> clientTrackingRange(int r) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }
}
