// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    private Attributes() {}

    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("generic.max_health", 20));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("generic.movement_speed", 0.7));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute("generic.follow_range", 32));
}
