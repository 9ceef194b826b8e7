/*
 * Starts a world in the given folder, logs in one player named Dev, and hands tests the server,
 * that player and the client, with helpers that tick the server, run commands as the player, fetch
 * the mod's own dimension and read back chat and action-bar text.
 */
package com.garsaza;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A world in a folder with one player, run as the start runs it: the mod loaded by the stand-in host. */
public final class Game {
    public final IntegratedServer server;
    public final ServerPlayer player;
    public final Minecraft mc;

    public Game(Path world) {
        server = new IntegratedServer(world);
        player = server.login("Dev");
        mc = Minecraft.getInstance();
    }

    /**
     * Runs n server ticks one after another; zero or a negative n runs none.
     */
    public void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    public void command(String c) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), c);
    }

    public ServerLevel dump() {
        return server.getLevel(LostAndFound.DIMENSION);
    }

    public List<String> chat() {
        return mc.gui.getChat().messages().stream().map(Component::getString).toList();
    }

    public List<String> actionBar() {
        return mc.gui.overlayMessages.stream().map(Component::getString).toList();
    }
}
