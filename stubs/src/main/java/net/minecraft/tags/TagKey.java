// Stand-in for Minecraft's TagKey: here a tag holds its members directly.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String name, Set<T> members) {
    public boolean contains(T value) { return members.contains(value); }
}
