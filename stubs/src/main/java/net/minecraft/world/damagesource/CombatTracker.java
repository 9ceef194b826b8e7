// Stand-in for Minecraft's CombatTracker: the last damage taken, for the death message.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public final class CombatTracker {
    private final LivingEntity mob;
    private DamageSource last;

    public CombatTracker(LivingEntity mob) { this.mob = mob; }

    public void recordDamage(DamageSource source) { last = source; }

    /**
     * Builds fixed English text from the last hit alone, whereas Minecraft's message uses
     * translation keys and the recorded combat history.
     */
    public Component getDeathMessage() {
        String name = mob.getName().getString();
        String by = last == null || last.getEntity() == null ? "" : " by " + last.getEntity().getName().getString();
        String how = last == null ? "died" : switch (last.getMsgId()) {
            case "lava" -> "tried to swim in lava";
            case "inFire", "onFire" -> "burned to death";
            case "cactus" -> "was pricked to death";
            case "fall" -> "hit the ground too hard";
            case "outOfWorld" -> "fell out of the world";
            case "explosion" -> "was blown up" + by;
            case "player" -> "was slain" + by;
            default -> "died";
        };
        return Component.literal(name + " " + how);
    }
}
