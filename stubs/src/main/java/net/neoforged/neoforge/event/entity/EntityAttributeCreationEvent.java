// Stand-in for NeoForge's EntityAttributeCreationEvent: collects each entity type's attributes.
package net.neoforged.neoforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public static final Map<EntityType<?>, AttributeSupplier> ALL = new HashMap<>();

    /**
     * A repeat type replaces here; NeoForge throws on duplicates.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier map) { ALL.put(type, map); }
}
