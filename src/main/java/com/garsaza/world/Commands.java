/*
 * Registers the /lostandfound command tree with the subcommands visit, home, ticket and stats. The
 * permission check sits on the root, so every subcommand needs permission level 2. All subcommands
 * except stats act on the calling player. Stats reads totals from the saved ledger.
 */
package com.garsaza.world;

import com.garsaza.item.ClaimTicketItem;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Operator commands for visiting, returning home, issuing tickets and stats.
 */
@EventBusSubscriber(modid = "lostandfound")
public final class Commands {

    private Commands() {}

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(net.minecraft.commands.Commands.literal("lostandfound")
                .requires(s -> s.hasPermission(2))
                .then(net.minecraft.commands.Commands.literal("visit").executes(c -> {
                    // getPlayerOrException throws when the source is not a player, such as the
                    // console, so the command fails with an error instead of running.
                    Travel.toChute(c.getSource().getPlayerOrException());
                    return 1;
                }))
                .then(net.minecraft.commands.Commands.literal("home").executes(c -> {
                    Travel.home(c.getSource().getPlayerOrException());
                    return 1;
                }))
                .then(net.minecraft.commands.Commands.literal("ticket").executes(c -> {
                    ServerPlayer sp = c.getSource().getPlayerOrException();
                    Ledger ledger = Ledger.get(sp.server);
                    // Uses file rather than fileOrNull, and the result is used without a null
                    // check.
                    Ledger.File f = ledger.file(sp.getUUID(), sp.getGameProfile().getName());
                    // Each call issues a new ticket number through the ledger and puts a claim
                    // ticket carrying it into the inventory.
                    sp.getInventory().add(ClaimTicketItem
                            .make(ledger.issueTicket(f), sp.getGameProfile().getName()));
                    return 1;
                }))
                .then(net.minecraft.commands.Commands.literal("stats").executes(c -> stats(c.getSource()))));
    }

    private static int stats(CommandSourceStack src) {
        Ledger ledger = Ledger.get(src.getServer());
        int files = 0, items = 0;
        // Counts the files and the items still held in them. This differs from totalItems, which
        // the message reports as the number of items received.
        for (Ledger.File f : ledger.files()) { files++; items += f.items.size(); }
        // The loop variables change, so final copies are needed for the lambda that sendSuccess
        // takes.
        int fFiles = files, fItems = items;
        // Passing false keeps the message from being broadcast to other operators.
        src.sendSuccess(() -> Component.literal("Lost & Found: "
                + ledger.totalItems() + " items received, " + fItems + " waiting in " + fFiles + " files."), false);
        return 1;
    }
}
