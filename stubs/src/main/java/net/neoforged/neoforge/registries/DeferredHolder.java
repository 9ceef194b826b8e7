// Stand-in for NeoForge's DeferredHolder: an id whose value exists once its registry has been filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    void bind(Object v) { value = (T) v; }

    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }
}
