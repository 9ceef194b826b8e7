// Stand-in for Minecraft's DamageSource: a kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String getMsgId, Entity getEntity) {
    public boolean is(String msgId) { return getMsgId.equals(msgId); }
}
