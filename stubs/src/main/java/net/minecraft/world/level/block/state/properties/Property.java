// Stand-in for Minecraft's block state Property: a name and a set of values with their names.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Property<T extends Comparable<T>> {
    /** The properties by name, so saved states can be read back. */
    private static final Map<String, Property<?>> BY_NAME = new ConcurrentHashMap<>();
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
        // Minecraft has no global property index; here the first per name and type wins.
        BY_NAME.putIfAbsent(name + "/" + type.getName(), this);
    }

    public String getName() { return name; }
    public Class<T> type() { return type; }

    public abstract List<T> getPossibleValues();

    public String name(Object v) {
        return v instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(v);
    }

    public T parse(String s) {
        for (T v : getPossibleValues()) if (name(v).equals(s)) return v;
        return null;
    }

    /** A property of this name that accepts the value. */
    public static Property<?> named(String name, String value) {
        for (Property<?> p : BY_NAME.values()) if (p.name.equals(name) && p.parse(value) != null) return p;
        return null;
    }

    @Override public String toString() { return name; }
}
