/*
 * Registers three custom payloads and provides senders for them. Two go to the client: a notice
 * about one lost item with its cause, and a ledger snapshot holding counts, a ticket, a name and a
 * list of item entries. One goes to the server: a purchase request carrying an entry id. Each
 * handler defers its work to the main thread through enqueueWork; client payloads are handed to
 * ClientHooks and the purchase to Counter.buy.
 */
package com.garsaza.net;

import com.garsaza.LostAndFound;
import com.garsaza.client.ClientHooks;
import com.garsaza.world.Counter;
import com.garsaza.world.Ledger;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Payload registration and the network messages: lost-item notices and
 * ledger contents to the client, purchase requests to the server.
 */
public final class Net {

    private Net() { }

    public static void register(RegisterPayloadHandlersEvent event) {
        // All three payloads are registered through this one registrar, under version string "1".
        PayloadRegistrar r = event.registrar("1");
        r.playToClient(LostNotice.TYPE, LostNotice.CODEC, (p, ctx) ->
                ctx.enqueueWork(() -> ClientHooks.notice(p.stack(), p.cause())));
        r.playToClient(LedgerData.TYPE, LedgerData.CODEC, (p, ctx) ->
                ctx.enqueueWork(() -> ClientHooks.ledger(p)));
        r.playToServer(Buy.TYPE, Buy.CODEC, (p, ctx) ->
                ctx.enqueueWork(() -> {
                    // The request is acted on only when it comes from a server player; its id is
                    // passed to Counter.buy as received.
                    if (ctx.player() instanceof ServerPlayer sp) {
                        Counter.buy(sp, p.id());
                    }
                }));
    }

    public static void notice(ServerPlayer sp, Ledger.Lost l) {
        // The stack is copied so the payload holds its own stack rather than the ledger's; the
        // cause is sent as the string from its name().
        PacketDistributor.sendToPlayer(sp, new LostNotice(l.stack.copy(), l.cause.name()));
    }

    public static void ledger(ServerPlayer sp, LedgerData d) {
        PacketDistributor.sendToPlayer(sp, d);
    }

    /**
     * The composite codec writes the stack and then the cause string, in record component order,
     * and reads them back in the same order.
     */
    public record LostNotice(ItemStack stack, String cause) implements CustomPacketPayload {
        public static final Type<LostNotice> TYPE = new Type<>(LostAndFound.id("lost_notice"));
        public static final StreamCodec<RegistryFriendlyByteBuf, LostNotice> CODEC = StreamCodec.composite(
                ItemStack.STREAM_CODEC, LostNotice::stack,
                ByteBufCodecs.STRING_UTF8, LostNotice::cause,
                LostNotice::new);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record Entry(int id, ItemStack stack, String cause, int day, String where, String note, int price) {
        /**
         * The format has no field tags, so write and read must keep the same order; swapping two
         * varints here would decode into the wrong fields without error.
         */
        static void write(RegistryFriendlyByteBuf b, Entry e) {
            b.writeVarInt(e.id);
            ItemStack.STREAM_CODEC.encode(b, e.stack);
            b.writeUtf(e.cause);
            b.writeVarInt(e.day);
            b.writeUtf(e.where);
            b.writeUtf(e.note);
            b.writeVarInt(e.price);
        }

        static Entry read(RegistryFriendlyByteBuf b) {
            // Java evaluates the arguments left to right, which gives the same order as write: id,
            // stack, cause, day, where, note, price.
            return new Entry(b.readVarInt(), ItemStack.STREAM_CODEC.decode(b),
                    b.readUtf(), b.readVarInt(), b.readUtf(), b.readUtf(), b.readVarInt());
        }
    }

    public record LedgerData(int ticket, String name, int lost, int returned, int abandoned,
                             int code, int flash, List<Entry> entries)
            implements CustomPacketPayload {
        public static final Type<LedgerData> TYPE = new Type<>(LostAndFound.id("ledger"));
        public static final StreamCodec<RegistryFriendlyByteBuf, LedgerData> CODEC = StreamCodec.of(
                (b, d) -> {
                    b.writeVarInt(d.ticket);
                    b.writeUtf(d.name);
                    b.writeVarInt(d.lost);
                    b.writeVarInt(d.returned);
                    b.writeVarInt(d.abandoned);
                    b.writeVarInt(d.code);
                    b.writeVarInt(d.flash);
                    // The entry count is written before the entries so the reader knows how many
                    // to decode; an empty list sends just the count 0.
                    b.writeVarInt(d.entries.size());
                    for (Entry e : d.entries) Entry.write(b, e);
                },
                b -> {
                    int ticket = b.readVarInt();
                    String name = b.readUtf();
                    int lost = b.readVarInt();
                    int returned = b.readVarInt();
                    int abandoned = b.readVarInt();
                    int code = b.readVarInt();
                    int flash = b.readVarInt();
                    int n = b.readVarInt();
                    // The list is presized from the received count, and exactly that many entries
                    // are then read.
                    List<Entry> es = new ArrayList<>(n);
                    for (int i = 0; i < n; i++) es.add(Entry.read(b));
                    return new LedgerData(ticket, name, lost, returned, abandoned, code, flash, es);
                });

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record Buy(int id) implements CustomPacketPayload {
        public static final Type<Buy> TYPE = new Type<>(LostAndFound.id("buy"));
        /**
         * Only the entry id is sent, encoded as a varint.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Buy> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Buy::id,
                Buy::new);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
