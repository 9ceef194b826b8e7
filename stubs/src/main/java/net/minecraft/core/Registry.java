// Stand-in for Minecraft's registries: ids to values and back.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceKey<? extends Registry<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId);
    }

    /**
     * Registries are never frozen here, so late registration works, while Minecraft throws once a
     * registry is frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** The id of a value; the default id (or null) for one that is not registered. */
    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id != null ? id : defaultId;
    }

    /** The value of an id; the default value (or null) for an unknown id. */
    public T get(ResourceLocation id) {
        T v = byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public java.util.Collection<T> values() { return byId.values(); }
}
