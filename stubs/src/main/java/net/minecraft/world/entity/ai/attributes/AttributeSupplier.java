// Stand-in for Minecraft's AttributeSupplier: base values of an entity type's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;

    private AttributeSupplier(Map<Holder<Attribute>, Double> values) { this.values = Map.copyOf(values); }

    public static Builder builder() { return new Builder(); }

    public double getBaseValue(Holder<Attribute> a) {
        Double v = values.get(a);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + a.value().id());
        return v;
    }

    public static final class Builder {
        private final Map<Holder<Attribute>, Double> values = new HashMap<>();

        public Builder add(Holder<Attribute> a) { return add(a, a.value().defaultValue()); }

        public Builder add(Holder<Attribute> a, double v) { values.put(a, v); return this; }

        public AttributeSupplier build() { return new AttributeSupplier(values); }
    }
}
