// Stand-in for Minecraft's DamageSources: the kinds of damage the stand-in deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null); }
    public DamageSource lava() { return new DamageSource("lava", null); }
    public DamageSource inFire() { return new DamageSource("inFire", null); }
    public DamageSource onFire() { return new DamageSource("onFire", null); }
    public DamageSource cactus() { return new DamageSource("cactus", null); }
    public DamageSource fall() { return new DamageSource("fall", null); }
    public DamageSource fellOutOfWorld() { return new DamageSource("outOfWorld", null); }
    /**
     * Drops the direct source and keeps only the cause, whereas Minecraft's explosion source keeps
     * both entities.
     */
    public DamageSource explosion(Entity source, Entity cause) { return new DamageSource("explosion", cause); }
    public DamageSource playerAttack(Player p) { return new DamageSource("player", p); }
}
