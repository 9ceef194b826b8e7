// Stand-in for Minecraft's ItemCooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class ItemCooldowns {
    private final Map<Item, Integer> until = new HashMap<>();
    private int now;

    public void addCooldown(Item item, int ticks) { until.put(item, now + ticks); }

    public boolean isOnCooldown(Item item) { return until.getOrDefault(item, 0) > now; }

    public void tick() { now++; }
}
