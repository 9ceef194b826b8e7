// Stand-in for Minecraft's ResourceKey: interned, so keys compare with ==.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> ALL = new ConcurrentHashMap<>();
    private final ResourceLocation registry, location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation id) {
        return (ResourceKey<T>) ALL.computeIfAbsent(registry.location + " " + id, k -> new ResourceKey<>(registry.location, id));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation id) {
        return (ResourceKey<net.minecraft.core.Registry<T>>) ALL.computeIfAbsent("root " + id,
                k -> new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), id));
    }

    public ResourceLocation location() { return location; }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
