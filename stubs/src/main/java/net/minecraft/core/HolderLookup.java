// Stand-in for Minecraft's HolderLookup: data-driven entries looked up by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry);

        /** One provider serves the whole stand-in: every key resolves to a holder of that id. */
        Provider ALL = new Provider() {
            @Override public <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
                // The value is always null here, while Minecraft's holder carries the entry and
                // throws for an unknown key.
                return key -> new Holder.Reference<>(key, null);
            }
        };
    }

    interface RegistryLookup<T> {
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);
    }
}
