// Stand-in for Minecraft's Mob: goals, persistence, sounds and interaction.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Always called here, whereas Minecraft registers goals only when the level is not client
        // side.
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        // Only two attributes here, whereas Minecraft's set also holds armour, knockback and
        // others.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.FOLLOW_RANGE);
    }

    protected void registerGoals() { }

    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean removeWhenFarAway(double distance) { return true; }
    protected SoundEvent getAmbientSound() { return null; }
    protected SoundEvent getHurtSound(DamageSource s) { return null; }

    /** A player's right click on the mob. */
    public final InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
