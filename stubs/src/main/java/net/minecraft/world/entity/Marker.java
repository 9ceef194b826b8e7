// Stand-in for Minecraft's Marker entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Marker extends Entity {
    public Marker(EntityType<?> type, Level level) { super(type, level); }
}
