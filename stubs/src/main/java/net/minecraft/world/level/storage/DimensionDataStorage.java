// Stand-in for Minecraft's DimensionDataStorage: SavedData by name, read from and written to data/NAME.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, k -> {
            Path f = dir.resolve(name + ".dat");
            if (!Files.exists(f)) return factory.constructor().get();
            try {
                // Ignores the factory type; a read error throws, where Minecraft logs it and makes
                // new data.
                return factory.deserializer().apply(NbtIo.readCompressed(f).getCompound("data"), HolderLookup.Provider.ALL);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every changed SavedData. */
    public void save() {
        cache.forEach((name, d) -> {
            if (!d.isDirty()) return;
            CompoundTag t = new CompoundTag();
            t.put("data", d.save(new CompoundTag(), HolderLookup.Provider.ALL));
            try {
                // Writes no DataVersion, and throws on failure where Minecraft logs.
                NbtIo.writeCompressed(t, dir.resolve(name + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            d.setDirty(false);
        });
    }
}
