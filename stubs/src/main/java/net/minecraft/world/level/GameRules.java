// Stand-in for Minecraft's GameRules: the boolean rules the mod sets.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle");
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = new Key<>("doMobSpawning");
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = new Key<>("doWeatherCycle");

    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> new BooleanValue()); }

    public record Key<T>(String id) {
    }

    public static final class BooleanValue {
        private boolean value = true;

        public boolean get() { return value; }
        /**
         * The server is ignored here; Minecraft's rule also passes the change on through the
         * server.
         */
        public void set(boolean v, MinecraftServer server) { value = v; }
    }
}
