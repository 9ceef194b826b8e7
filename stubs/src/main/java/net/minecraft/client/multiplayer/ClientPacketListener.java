// Stand-in for Minecraft's ClientPacketListener: commands typed on the client run on the server as its player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public final class ClientPacketListener {
    private final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) { this.player = player; }

    public void sendCommand(String command) {
        player.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }
}
