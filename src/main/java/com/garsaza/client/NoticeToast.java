package com.garsaza.client;

import com.garsaza.LostAndFound;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * "Lost property received" notice. Further items received while it is
 * showing are counted on the same toast.
 */
public final class NoticeToast implements Toast {

    private static final ResourceLocation TEX =
            LostAndFound.id("textures/gui/notice_toast.png");

    /**
     * All notices share one token, so a lookup by class and token finds the toast already showing.
     * The caller can then call another() instead of adding a second toast.
     */
    public static final Object TOKEN = new Object();

    private final ItemStack stack;
    private final String cause;
    private int more;
    private boolean changed;
    private long since;

    public NoticeToast(ItemStack stack, String cause) {
        this.stack = stack;
        this.cause = cause;
    }

    /** "+ 2 more": the toast keeps its place and updates its text. */
    public void another() {
        more++;
        changed = true;
    }

    @Override
    public Object getToken() {
        return TOKEN;
    }

    private double born = -1.0;

    /** With Film on, the toast ages by game time instead of wall time. */
    private long age(long now, ToastComponent toasts) {
        if (!Film.ON) return now;
        var mc = toasts.getMinecraft();
        if (mc.level == null) return now;
        double gt = mc.level.getGameTime() + mc.getTimer().getGameTimeDeltaPartialTick(true);
        // The first rendered frame is the toast's birth under Film. Age is counted from there in
        // game ticks plus the partial tick.
        if (born < 0) born = gt;
        // There are 50 ms per tick at 20 ticks a second, so 40 ticks read as 2000 ms.
        return (long) ((gt - born) * 50); // ticks to the ms the toast thinks in
    }

    @Override
    public Visibility render(GuiGraphics g, ToastComponent toasts, long now) {
        now = age(now, toasts);
        // The arrival time is taken on the next render, because another() has no clock of its own.
        if (changed) {
            since = now;
            changed = false;
        }
        // After another item arrives, the clock restarts past the stamp landing.
        long time = more > 0 ? now - since + 1000 : now;

        g.blit(TEX, 0, 0, 0, 0, 160, 32, 256, 128);

        Font f = toasts.getMinecraft().font;
        g.drawString(f, "Lost property received", 28, 7, 0x5A3A1E, false);

        String name = more > 0
                ? stack.getHoverName().getString() + " + " + more + " more"
                : stack.getHoverName().getString();
        if (f.width(name) > 92) {
            name = f.plainSubstrByWidth(name, 88) + ".";
        }
        g.drawString(f, name, 28, 18, 0x2B1D10, false);

        g.renderFakeItem(stack, 8, 8);

        // The stamp lands just under a second in.
        if (time > 900) {
            if (time < 980) {
                g.blit(TEX, 110, 11, 0, 48, 48, 20, 256, 128);
            } else {
                g.blit(TEX, 114, 14, 0, 32, 40, 16, 256, 128);
            }
        }

        // The five-second lifetime is scaled by the player's notification display time setting.
        double shown = 5000 * toasts.getNotificationDisplayTimeMultiplier();
        return time >= shown ? Visibility.HIDE : Visibility.SHOW;
    }
}
