// Stand-in for Minecraft's LootParams: the context a block's drops are worked out in.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public final class LootParams {
    private LootParams() {}

    /**
     * Has no create; Minecraft's Builder builds LootParams and checks required parameters.
     */
    public static final class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public ServerLevel getLevel() { return level; }

        public <T> Builder withParameter(LootContextParam<T> p, T value) { params.put(p, value); return this; }

        @SuppressWarnings("unchecked")
        public <T> T getOptionalParameter(LootContextParam<T> p) { return (T) params.get(p); }
    }
}
