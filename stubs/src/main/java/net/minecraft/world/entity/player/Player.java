// Stand-in for Minecraft's Player: profile, inventory, levels, abilities, cooldowns and dropping items.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public int experienceLevel;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Player(Level level, GameProfile profile) {
        super((EntityType) EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public void onUpdateAbilities() { }
    public abstract boolean isCreative();
    @Override public Component getName() { return Component.literal(profile.getName()); }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always holds nothing here, whereas Minecraft returns the offhand slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY;
    }

    public void giveExperienceLevels(int n) { experienceLevel = Math.max(0, experienceLevel + n); }

    public void displayClientMessage(Component c, boolean actionBar) { }

    public ItemEntity drop(ItemStack stack, boolean includeThrower) { return drop(stack, false, includeThrower); }

    /** Throws a stack from the player's eyes; the player is its thrower. */
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity ie = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack.copy());
        ie.setPickUpDelay(40);
        if (includeThrower) ie.setThrower(this);
        // Ignores pitch and randomness, whereas Minecraft's throw also aims up or down and adds a
        // small spread.
        if (!dropAround) ie.setDeltaMovement(-Math.sin(Math.toRadians(getYRot())) * 0.3, 0.1, Math.cos(Math.toRadians(getYRot())) * 0.3);
        level().addFreshEntity(ie);
        return ie;
    }

    @Override public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
