// Stand-in for Minecraft's IntegratedServer: the singleplayer server, whose player the client in this process mirrors.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path world) { super(world); }

    @Override protected void joined(ServerPlayer sp) { Minecraft.connect(this, sp); }

    /** A server tick, then a client tick. */
    @Override public void tick() {
        super.tick();
        // The client ticks inside the server tick here, while Minecraft runs each on its own
        // thread.
        if (Minecraft.getInstance() != null) Minecraft.getInstance().tick();
    }
}
