// Stand-in for Minecraft's ItemLore item component.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());

    public ItemLore withLineAdded(Component line) {
        List<Component> l = new ArrayList<>(lines);
        l.add(line);
        return new ItemLore(List.copyOf(l));
    }
}
