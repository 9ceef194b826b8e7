// Stand-in for Minecraft's ServerPlayer: game mode, messages to its client, travel between levels, falling and death.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public GameType gameMode() { return gameMode; }
    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        // Only these two flags change; Minecraft also sets instabuild and invulnerable, and
        // entering creative keeps flying as it was.
        getAbilities().flying = mode == GameType.SPECTATOR;
        getAbilities().mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        return true;
    }

    /**
     * Always level 4, where Minecraft takes it from the player's operator status.
     */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, 4); }

    /** Chat: reaches this player's client, where there is one. */
    @Override public void sendSystemMessage(Component c) {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.isFor(this)) mc.gui.getChat().addMessage(c);
    }

    @Override public void displayClientMessage(Component c, boolean actionBar) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || !mc.isFor(this)) return;
        if (actionBar) mc.gui.setOverlayMessage(c, false);
        else mc.gui.getChat().addMessage(c);
    }

    public void teleportTo(ServerLevel to, double x, double y, double z, float yaw, float pitch) {
        if (to != level()) {
            serverLevel().players().remove(this);
            to.players().add(this);
            setLevel(to);
        }
        moveTo(x, y, z, yaw, pitch);
        setOnGround(false);
    }

    @Override public void tick() {
        super.tick();
        if (getAbilities().flying || isSpectator()) {
            fallDistance = 0;
            return;
        }
        fall();
    }

    /** Straight down to the first surface below, then the landing. */
    private void fall() {
        double vy = onGround() ? 0 : (getDeltaMovement().y - 0.08) * 0.98;
        double ny = getY() + Math.min(vy, -1e-3);
        for (int by = BlockPos.containing(0, getY(), 0).getY(); by >= Math.floor(ny) - 1; by--) {
            BlockPos p = BlockPos.containing(getX(), by, getZ());
            BlockState s = level().getBlockState(p);
            double top = by + s.getShape(level(), p).maxY();
            if (s.hasCollision() && top <= getY() + 1e-6 && top >= ny) {
                boolean landing = !onGround();
                setPos(getX(), top, getZ());
                setDeltaMovement(0, 0, 0);
                setOnGround(true);
                if (landing && fallDistance > 0) land();
                return;
            }
        }
        fallDistance += (float) (getY() - ny);
        setPos(getX(), ny, getZ());
        setDeltaMovement(0, vy, 0);
        setOnGround(false);
        // Dies at once here; Minecraft deals 4 damage a tick below this depth.
        if (getY() < level().getMinBuildHeight() - 64) hurt(damageSources().fellOutOfWorld(), Float.MAX_VALUE);
    }

    private void land() {
        float d = fallDistance;
        fallDistance = 0;
        // Damage is the distance above 3, unrounded; Minecraft rounds up, so a 4.5-block fall
        // deals 1.5 here but 2 there.
        if (!NeoForge.EVENT_BUS.post(new LivingFallEvent(this, d)).isCanceled() && d > 3)
            hurt(damageSources().fall(), d - 3);
    }

    /** Everything carried is dropped through LivingDropsEvent; the player is then whole again where it fell. */
    @Override public void die(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            ItemStack s = getInventory().getItem(i);
            if (s.isEmpty()) continue;
            ItemEntity ie = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), s);
            ie.setPickUpDelay(40);
            drops.add(ie);
            getInventory().setItem(i, ItemStack.EMPTY);
        }
        sendSystemMessage(getCombatTracker().getDeathMessage());
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled())
            drops.forEach(level()::addFreshEntity);
        setHealth(20);
    }
}
