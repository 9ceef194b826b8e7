package com.garsaza.client;

import com.garsaza.net.Net;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

/**
 * Where a server payload meets the screen that shows it. Both ends live behind this boundary, so
 * a dedicated server never loads a class that draws.
 */
public final class ClientHooks {
    private ClientHooks() {}

    public static void ledger(Net.LedgerData d) {
        LedgerScreen.show(d);
    }

    public static void notice(ItemStack stack, String cause) {
        Minecraft mc = Minecraft.getInstance();
        // Only one notice toast is shown at a time: if one is already up under TOKEN, it is told
        // of another rather than a second toast being added.
        NoticeToast open = mc.getToasts().getToast(NoticeToast.class, NoticeToast.TOKEN);
        if (open != null) {
            open.another();
        } else {
            mc.getToasts().addToast(new NoticeToast(stack, cause));
        }
        // A page turn, so the notice is heard as well as seen.
        if (mc.player != null) {
            mc.player.playSound(SoundEvents.BOOK_PAGE_TURN, 0.8f, 1.3f);
        }
    }
}
