// Stand-in for Minecraft's SynchedEntityData: defined values, which client and server share in this one process.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SynchedEntityData {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Map<Integer, Object> values;

    private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        // One counter serves every class and owner is ignored, where Minecraft numbers ids per
        // entity class hierarchy.
        return new EntityDataAccessor<>(IDS.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        get(key);
        values.put(key.id(), value);
    }

    public static final class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            values.put(key.id(), value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
