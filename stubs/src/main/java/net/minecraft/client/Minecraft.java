// Stand-in for Minecraft's client: one process with the singleplayer server, its player mirrored by a LocalPlayer.
package net.minecraft.client;

import java.io.File;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final File gameDirectory = new File(".");
    private final ToastComponent toasts = new ToastComponent(this);
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new RenderTarget(window.getWidth(), window.getHeight());
    private final IntegratedServer server;
    private final ServerPlayer serverPlayer;
    private Entity cameraEntity;
    private boolean running = true;

    private Minecraft(IntegratedServer server, ServerPlayer sp) {
        this.server = server;
        this.serverPlayer = sp;
        level = new ClientLevel(sp.serverLevel());
        player = new LocalPlayer(this, level, sp);
        cameraEntity = player;
    }

    /**
     * Null until connect has run, whereas Minecraft sets its instance when the client is built at
     * startup.
     */
    public static Minecraft getInstance() { return instance; }

    /** The client joins its singleplayer server as this player. */
    public static void connect(IntegratedServer server, ServerPlayer sp) { instance = new Minecraft(server, sp); }

    public boolean isFor(ServerPlayer sp) { return sp == serverPlayer; }
    public ServerPlayer serverPlayer() { return serverPlayer; }
    public IntegratedServer getSingleplayerServer() { return server; }
    public ToastComponent getToasts() { return toasts; }
    public SoundManager getSoundManager() { return soundManager; }
    public Window getWindow() { return window; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    /**
     * Always the zero tracker here, so partial ticks read 0, where Minecraft's own timer reports
     * the frame's partial tick.
     */
    public DeltaTracker getTimer() { return DeltaTracker.ZERO; }
    public Entity getCameraEntity() { return cameraEntity; }
    public void setCameraEntity(Entity e) { cameraEntity = e; }
    public WorldOpenFlows createWorldOpenFlows() { return new WorldOpenFlows(); }
    public boolean isRunning() { return running; }
    public void stop() { running = false; }

    public void setScreen(Screen s) {
        screen = s;
        if (s != null) s.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** A client tick: the player mirrors its server self, the screen ticks, and a frame of toasts is drawn, so they age and go. */
    public void tick() {
        if (level.server() != serverPlayer.serverLevel()) level = new ClientLevel(serverPlayer.serverLevel());
        player.sync(level);
        if (screen != null) screen.tick();
        toasts.tick();
        toasts.render(new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight()));
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
