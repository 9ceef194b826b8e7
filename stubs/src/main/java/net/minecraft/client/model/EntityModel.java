// Stand-in for Minecraft's EntityModel.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/**
 * Only setupAnim; nothing here renders a model.
 */
public abstract class EntityModel<T extends Entity> {
    public abstract void setupAnim(T entity, float limb, float limbAmt, float age, float yaw, float pitch);
}
