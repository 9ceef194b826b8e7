// Stand-in for Minecraft's LivingEntity: health, head and body rotation, swinging and death.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot, yHeadRot, yHeadRotO;
    public boolean swinging;
    private float health = 20;
    private final CombatTracker combatTracker = new CombatTracker(this);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }
    public void setHealth(float h) { health = h; }
    public CombatTracker getCombatTracker() { return combatTracker; }
    @Override public void setYHeadRot(float r) { yHeadRot = r; }
    public void swing(InteractionHand hand) { swinging = true; }

    /**
     * Takes the full amount on every call, whereas Minecraft lowers it by armour and limits repeat
     * hits during the hurt cooldown.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || isRemoved() || health <= 0) return false;
        combatTracker.recordDamage(source);
        health -= amount;
        if (health <= 0) die(source);
        return true;
    }

    @Override public void kill() { hurt(damageSources().generic(), Float.MAX_VALUE); }

    public void die(DamageSource source) { }
}
