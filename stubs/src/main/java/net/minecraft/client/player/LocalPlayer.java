// Stand-in for Minecraft's LocalPlayer: mirrors the server player's level, position, levels and game mode.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientPacketListener connection;
    private final ServerPlayer mirror;

    public LocalPlayer(Minecraft mc, ClientLevel level, ServerPlayer mirror) {
        super(level, mirror.getGameProfile());
        this.mirror = mirror;
        this.connection = new ClientPacketListener(mirror);
        sync(level);
    }

    /**
     * Copies state straight from the server player; Minecraft's client learns it from packets.
     */
    public void sync(ClientLevel level) {
        setLevel(level);
        setPos(mirror.getX(), mirror.getY(), mirror.getZ());
        setOnGround(mirror.onGround());
        setHealth(mirror.getHealth());
        experienceLevel = mirror.experienceLevel;
        tickCount = mirror.tickCount;
    }

    /** Sounds the player makes are heard by its own client. */
    @Override public void playSound(SoundEvent s, float volume, float pitch) {
        // Played as a non-positional UI sound, where Minecraft plays it at the player's position.
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(s, pitch, volume));
    }

    @Override public boolean isCreative() { return mirror.gameMode() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return mirror.gameMode() == GameType.SPECTATOR; }
}
