// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    /**
     * Encodes nothing, unlike Minecraft's VarInt INT.
     */
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
}
