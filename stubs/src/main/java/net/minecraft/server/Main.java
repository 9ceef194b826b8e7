// Stand-in for the game's start: loads the mod, runs a world with one player, and takes that player's chat commands from stdin.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private Main() {}

    private static int chatSeen, barSeen;
    private static final Map<Toast, List<String>> toastsSeen = new IdentityHashMap<>();
    private static Screen screenSeen;
    private static List<String> screenText = List.of();
    private static String whereSeen = "";

    public static void main(String[] args) throws IOException {
        // Takes a world folder and a player name as plain arguments, where Minecraft's server Main
        // reads named options such as --world and starts a dedicated server.
        IntegratedServer server = new IntegratedServer(Path.of(args.length > 0 ? args[0] : "run/world"));
        ServerPlayer sp = server.login(args.length > 1 ? args[1] : "Dev");
        System.out.println("Loaded " + net.neoforged.fml.ModLoader.modId() + "; " + sp.getGameProfile().getName()
                + " joined. Type chat commands, one a line; each is followed by 20 ticks.");
        server.tick();
        report(sp);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            server.getCommands().performPrefixedCommand(sp.createCommandSourceStack(), line.trim());
            for (int i = 0; i < 20; i++) server.tick();
            report(sp);
        }
        server.stopServer();
        System.out.println("Saved and stopped.");
    }

    /** Prints what reached the player since the last report. */
    private static void report(ServerPlayer sp) {
        Minecraft mc = Minecraft.getInstance();
        var chat = mc.gui.getChat().messages();
        for (; chatSeen < chat.size(); chatSeen++) System.out.println("[chat] " + chat.get(chatSeen).getString());
        for (; barSeen < mc.gui.overlayMessages.size(); barSeen++)
            System.out.println("[action bar] " + mc.gui.overlayMessages.get(barSeen).getString());
        for (Toast t : mc.getToasts().visible()) {
            GuiGraphics g = new GuiGraphics(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
            t.render(g, mc.getToasts(), 0);
            List<String> was = toastsSeen.put(t, g.text());
            if (!g.text().equals(was)) System.out.println((was == null ? "[toast] " : "[toast, updated] ") + String.join(" | ", g.text()));
        }
        if (mc.screen != null) {
            GuiGraphics g = new GuiGraphics(mc.screen.width, mc.screen.height);
            mc.screen.render(g, -1, -1, 0);
            if (mc.screen != screenSeen || !g.text().equals(screenText))
                System.out.println("[screen " + mc.screen.getTitle().getString() + "] " + String.join(" | ", g.text()));
            screenText = g.text();
        }
        screenSeen = mc.screen;
        String where = String.format("[player] in %s at %d, %d, %d; %d levels; %d items carried",
                sp.level().dimension().location(), sp.getBlockX(), sp.getBlockY(), sp.getBlockZ(), sp.experienceLevel,
                sp.getInventory().items.stream().filter(s -> !s.isEmpty()).count());
        if (!where.equals(whereSeen)) System.out.println(where);
        whereSeen = where;
    }
}
