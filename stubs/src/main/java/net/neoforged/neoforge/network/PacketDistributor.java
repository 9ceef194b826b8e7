// Stand-in for NeoForge's PacketDistributor: encodes a payload with its codec, decodes it and hands it to the other side.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** To the player's client; a player with no client here receives nothing. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.isFor(player)) deliver(payload, mc.player, true);
    }

    /** From this client to its player on the server. */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, Minecraft.getInstance().serverPlayer(), false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, Player receiver, boolean toClient) {
        PayloadRegistrar.Registration r = PayloadRegistrar.REGISTERED.get(payload.type());
        if (r == null || r.toClient() != toClient)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), HolderLookup.Provider.ALL);
        r.codec().encode(buf, payload);
        CustomPacketPayload decoded = (CustomPacketPayload) r.codec().decode(buf);
        r.handler().handle(decoded, new IPayloadContext() {
            @Override public Player player() { return receiver; }

            // Runs the task at once on the calling thread and returns an already completed future,
            // unlike NeoForge, which schedules it on the receiving side's main thread.
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
