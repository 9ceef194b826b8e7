/*
 * A claim ticket item whose stack carries a ticket number and a holder name in custom data. The
 * server issues it through the ledger, which supplies the number, then puts it in the player's
 * inventory or drops it if the inventory is full, with a chat message and page sound. Using the
 * ticket sends the player home when they are in the lost-property dimension and to the chute
 * anywhere else. The tooltip reads back the stamped fields.
 */
package com.garsaza.item;

import com.garsaza.LostAndFound;
import com.garsaza.world.Ledger;
import com.garsaza.world.Travel;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * A numbered claim ticket. Using it travels to the lost-property dimension,
 * or back home when already there.
 */
public final class ClaimTicketItem extends Item {

    public ClaimTicketItem(Properties props) {
        super(props);
    }

    /** Stamp a ticket with its ledger number and the holder's name. */
    public static ItemStack make(int ticket, String name) {
        // Both fields go into one custom data tag; appendHoverText reads the same "ticket" and
        // "holder" keys, so a key renamed here must also be renamed there.
        ItemStack s = new ItemStack(LostAndFound.CLAIM_TICKET.get());
        CompoundTag t = new CompoundTag();
        t.putInt("ticket", ticket);
        t.putString("holder", name);
        s.set(DataComponents.CUSTOM_DATA, CustomData.of(t));
        return s;
    }

    /** Issue a ticket to the player; it is dropped if the inventory is full. */
    public static void issue(ServerPlayer sp, Ledger.File f, Ledger ledger) {
        // The ticket number is taken from the ledger for this file before the stack exists; the
        // holder is the player's profile name at the moment of issue.
        int n = ledger.issueTicket(f);
        ItemStack s = make(n, sp.getGameProfile().getName());
        // If the inventory does not take the stack, it is dropped at the player instead.
        if (!sp.getInventory().add(s)) {
            sp.drop(s, false);
        }
        sp.sendSystemMessage(Component.literal(
                "A claim ticket appeared in your pocket. Somebody has found something of yours.")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        sp.level().playSound(null, sp.blockPosition(),
                SoundEvents.BOOK_PAGE_TURN,
                SoundSource.PLAYERS, 1f, 1.2f);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack s = player.getItemInHand(hand);
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            // The current dimension picks the direction of travel. The stack is not consumed, so
            // one ticket can be used for both trips.
            if (level.dimension() == LostAndFound.DIMENSION) {
                Travel.home(sp);
            } else {
                Travel.toChute(sp);
            }
            // The 60-tick cooldown is set only in the server branch, after travel has been
            // started.
            player.getCooldowns().addCooldown(this, 60);
        }
        return InteractionResultHolder.sidedSuccess(s, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // A stack without custom data yields an empty tag, so both numbered lines are skipped and
        // only the fixed text is shown.
        CompoundTag t = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (t.contains("ticket")) {
            // Numbers are zero-padded to four digits: 7 shows as "No. 0007", while 12345 keeps all
            // five digits.
            lines.add(Component.literal(String.format("No. %04d", t.getInt("ticket")))
                    .withStyle(ChatFormatting.GRAY));
        }
        if (t.contains("holder")) {
            lines.add(Component.literal("Holder: " + t.getString("holder"))
                    .withStyle(ChatFormatting.GRAY));
        }
        lines.add(Component.literal("Present at the counter to collect")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        lines.add(Component.literal("lost property. No refunds.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
