// Stand-in for Minecraft's MinecraftServer: the overworld and the mod's dimensions, players, commands, ticks and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    /** Loads the mod, then its world: a flat overworld and one level for each of the mod's dimension files. */
    public MinecraftServer(Path world) {
        ModLoader.load();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, world, -64, 384,
                Level.layers("minecraft:stone", 1, "minecraft:dirt", 2, "minecraft:grass_block", 1)));
        ModLoader.dimensions().forEach((id, json) -> {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            JsonObject settings = json.getAsJsonObject("generator").getAsJsonObject("settings");
            List<Object> layers = new ArrayList<>();
            JsonArray ls = settings == null ? new JsonArray() : settings.getAsJsonArray("layers");
            for (JsonElement l : ls) {
                layers.add(l.getAsJsonObject().get("block").getAsString());
                layers.add(l.getAsJsonObject().get("height").getAsInt());
            }
            levels.put(key, new ServerLevel(this, key, world.resolve("dimensions").resolve(id.getNamespace()).resolve(id.getPath()),
                    -64, 384, Level.layers(layers.toArray())));
        });
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }

    /** Work for the server thread; there is one thread here, so it runs at once. */
    public void execute(Runnable task) { task.run(); }

    /** A player joins at the overworld's spawn. */
    public ServerPlayer login(String name) {
        ServerLevel l = overworld();
        ServerPlayer sp = new ServerPlayer(this, l,
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        BlockPos spawn = l.getSharedSpawnPos();
        sp.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
        l.players().add(sp);
        playerList.getPlayers().add(sp);
        joined(sp);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        return sp;
    }

    /** Where a client connects, before the login event. */
    protected void joined(ServerPlayer sp) { }

    public void tick() {
        for (ServerLevel l : levels.values()) l.tick();
        // Only ServerTickEvent.Post is posted, with no Pre before the levels tick as NeoForge
        // does, and PlayerTickEvent.Post comes here after every level, not from each player's own
        // tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        for (ServerPlayer p : new ArrayList<>(playerList.getPlayers())) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
    }

    /** Saves every level's data and blocks. */
    public void stopServer() {
        // Writes only level data and blocks, where Minecraft's stopServer also saves every player.
        for (ServerLevel l : levels.values()) l.save();
    }
}
