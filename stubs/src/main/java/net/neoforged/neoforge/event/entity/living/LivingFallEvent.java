// Stand-in for NeoForge's LivingFallEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class LivingFallEvent extends EntityEvent implements ICancellableEvent {
    /**
     * Fixed here; NeoForge's can set distance and damage multiplier.
     */
    private final float distance;

    public LivingFallEvent(LivingEntity entity, float distance) {
        super(entity);
        this.distance = distance;
    }

    @Override public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }
    public float getDistance() { return distance; }
}
