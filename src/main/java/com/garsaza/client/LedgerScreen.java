/*
 * Shows the player's lost-property ledger as a two-page book screen that does not pause the game,
 * with entry details on the left and a paged item list on the right. Ledger data from the server
 * goes through show, which refreshes an open screen through update or opens a new one. update
 * picks Gary's reply from the result code, clamps the selection and page, and starts the stamp
 * animation after a purchase. The tick counter drives the slide-in, the sounds and the stamp's
 * expiry. render and mouseClicked share the same rectangles, so a click lands on what was drawn
 * there.
 */
package com.garsaza.client;

import com.garsaza.LostAndFound;
import com.garsaza.net.Net;
import com.garsaza.world.Counter;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The ledger Gary slides up from below. The art is all in ledger.png;
 * what is drawn here is the file number, the story of the selected
 * entry, the list of lost items and the pay button.
 */
public final class LedgerScreen extends Screen {

    /**
     * Every blit from this texture treats it as a 512 by 256 sheet.
     */
    private static final ResourceLocation TEX =
            LostAndFound.id("textures/gui/ledger.png");
    /**
     * W and H are the book's size, used for centring. The list has ROWS rows per page, each ROW_H
     * tall, starting LIST_Y below the top, so row 2 sits at top + 34 + 40.
     */
    private static final int W = 276, H = 180, ROWS = 6, ROW_H = 20, LIST_Y = 34;

    private static final int INK = 0x3B2A1A, FADED = 0x7A6448, RED = 0x8E2A22,
            GREEN = 0x3C6A1A;

    // Rise from below: this many pixels down, stepped a few at a
    // time so it reads as a slide rather than a pop.
    private static final int[] SLIDE = {30, 14, 4, -1, 0};

    /**
     * Used when the code is neither RETURNED nor TOO_POOR and the file has entries.
     */
    private static final String[] OPEN = {
            "Name? ... Ah. You again.",
            "Take your time. I've got forever. Literally.",
            "We don't do refunds. We barely do returns.",
            "Everything in here, you lost. I don't judge. I write it down.",
            "Ring that bell once more and I'm going on break."
    };
    private static final String[] EMPTY = {"Nothing in your file. Lucky you. Or careful. Probably lucky."};
    private static final String[] BOUGHT = {
            "Sign here. Don't lose it again.",
            "Back you go. Try a chest next time.",
            "Lovely. One less thing on my shelf.",
            "Pleasure doing business. It wasn't, but I have to say that."};
    private static final String[] POOR = {
            "Emotional value, friend. Come back with more levels.",
            "That's not enough levels. Go and hit some zombies."};

    /**
     * Never null after construction, because the constructor goes through update.
     */
    private Net.LedgerData data;
    /**
     * selected indexes the whole entry list, not the current page. page is zero-based. ticks
     * counts screen ticks from 0.
     */
    private int selected, page, ticks;
    // After a purchase: show the received item and let the stamp fall,
    // then hand back to the shelf.
    private int stampAt = -1;
    /**
     * The entry shown in the detail panel while the stamp runs. While it is non-null, row clicks
     * and the pay button are disabled.
     */
    private Net.Entry stamped;
    /**
     * Gary's current reply. It is replaced on every update and on a refused payment.
     */
    private String line;
    private final Random rnd = new Random();

    // Tick the pay button was pressed at, or -1 once released.
    private int pressed = -1;

    public LedgerScreen(Net.LedgerData data) {
        super(Component.literal("Lost & Found"));
        update(data);
    }

    /** Takes fresh ledger data, keeping the current place where it can. */
    public void update(Net.LedgerData d) {
        // Remembers the entry that was on display before the list is replaced, so a bought entry
        // that has left the list can still be shown under the stamp.
        Net.Entry was = data != null && !data.entries().isEmpty()
                ? data.entries().get(Math.min(selected, data.entries().size() - 1)) : null;
        data = d;
        // RETURNED takes priority over TOO_POOR, and an empty file over the greeting lines.
        String[] pool = d.code() == Counter.RETURNED ? BOUGHT : d.code() == Counter.TOO_POOR ? POOR
                : d.entries().isEmpty() ? EMPTY : OPEN;
        line = pool[rnd.nextInt(pool.length)];
        // Stamps only if the entry that was selected carries the id the server flagged, so a stale
        // or different purchase shows no stamp.
        if (d.code() == Counter.RETURNED && was != null && was.id() == d.flash()) {
            stamped = was;
            stampAt = ticks;
        }
        // A fresh opening starts at the first entry of the first page.
        if (d.code() == Counter.OPENED) {
            selected = 0;
            page = 0;
        }
        // Pulls the selection back into range after an entry is removed. With 5 entries left and
        // selected at 5, it becomes 4. An empty list gives max(0, -1) = 0.
        selected = Math.max(0, Math.min(selected, d.entries().size() - 1));
        page = Math.max(0, Math.min(page, pages() - 1));
    }

    private int pages() {
        // Ceiling division with a floor of one page. 13 entries give (13 + 5) / 6 = 3 pages, and 0
        // entries give 1.
        return Math.max(1, (data.entries().size() + ROWS - 1) / ROWS);
    }

    private int left() {
        return (width - W) / 2;
    }

    private int top() {
        // Adds the slide offset for the current tick, holding the last value. Ticks 0 to 3 place
        // the book 30, 14, 4 and -1 pixels off, then it rests at 0.
        return (height - H) / 2 + SLIDE[Math.min(ticks, SLIDE.length - 1)];
    }

    @Override
    public void tick() {
        ticks++;
        // Plays once, on the first tick after opening.
        if (ticks == 1) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1f));
        }
        // Stamp at the moment the press lands.
        if (stampAt >= 0 && ticks - stampAt == 3) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PUT, 0.8f, 1f));
        }
        // After 30 ticks the stamp clears, and the panel and pay button return to the selected
        // entry.
        if (stampAt >= 0 && ticks - stampAt > 30) {
            stampAt = -1;
            stamped = null;
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {
        renderTransparentBackground(g); // the world stays visible behind the book
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // Runs the background pass before the book art. No widgets are added to this screen.
        super.render(g, mx, my, pt);
        int x = left(), y = top();
        g.blit(TEX, x, y, 0, 0, W, H, 512, 256);
        Font f = font;

        // Header: the file number and the player's name.
        g.drawString(f, String.format("FILE No. %04d", data.ticket()), x + 16, y + 14, RED, false);
        g.drawString(f, data.name(), x + 16, y + 24, INK, false);

        // The speech sits above the book.
        Component said = Component.literal("Gary: ").withStyle(s -> s.withColor(0xE8C870))
                .append(Component.literal("\"" + line + "\"").withStyle(s -> s.withColor(0xFFFFFF).withItalic(true)));
        // Sits 14 pixels above the book and moves with it during the slide.
        g.drawCenteredString(f, said, width / 2, y - 14, 0xFFFFFF);

        // ---- detail panel: the selected entry, or the one with the stamp.
        Net.Entry e = stamped != null ? stamped
                : data.entries().isEmpty() ? null : data.entries().get(selected);
        int iy = y + 38;
        if (e != null) {
            // Item at double size.
            PoseStack ps = g.pose();
            // The push and pop keep the double scale from reaching later drawing. The 16-pixel
            // icon covers 32 by 32, which matches the tooltip hit box below.
            ps.pushPose();
            ps.translate(x + 16, iy, 0);
            ps.scale(2f, 2f, 1f);
            g.renderItem(e.stack(), 0, 0);
            ps.popPose();
            int ny = iy + 2;
            // The name wraps at 74 pixels, moving down 9 pixels per line.
            for (FormattedCharSequence s : f.split(e.stack().getHoverName(), 74)) {
                g.drawString(f, s, x + 54, ny, INK, false);
                ny += 9;
            }
            if (e.stack().getCount() > 1) {
                g.drawString(f, "x" + e.stack().getCount(), x + 54, ny + 1, FADED, false);
            }

            // The story, wrapped and cut off where the page ends.
            int sy = iy + 38;
            // The labelled break leaves both loops once a line would start below y + 122, keeping
            // the story clear of the pay button at y + 132.
            outer:
            for (String s : story(e)) {
                for (FormattedCharSequence fs : f.split(Component.literal(s), 114)) {
                    if (sy > y + 122) {
                        break outer;
                    }
                    g.drawString(f, fs, x + 16, sy, FADED, false);
                    sy += 9;
                }
            }

            if (mx >= x + 16 && mx < x + 16 + 32 && my >= iy && my < iy + 32) {
                g.renderTooltip(f, e.stack(), mx, my);
            }
        }

        // ---- pay button
        boolean can = e != null && stamped == null
                && (minecraft.player.experienceLevel >= e.price() || minecraft.player.isCreative());
        // Same rectangle that mouseClicked tests for the pay button.
        int sx = x + 98, sy = y + 132;
        // Hidden when the ledger is empty or a stamp is playing.
        if (e != null && stamped == null) {
            boolean hover = mx >= sx && mx < sx + 34 && my >= sy && my < sy + 34;
            // Button frame: disabled, pressed, hovered or idle.
            int u = !can ? 236 : pressed >= 0 ? 200 : hover ? 164 : 128;
            // The four frames sit side by side on the sheet at v 184. The pressed frame shows from
            // the click until the mouse is released.
            g.blit(TEX, sx, sy, u, 184, 34, 34, 512, 256);
            g.blit(TEX, x + 16, y + 155, 280, 64, 9, 9, 512, 256); // coin
            g.drawString(f, e.price() + (e.price() == 1 ? " level" : " levels"),
                    x + 28, y + 156, can ? GREEN : RED, false);
            if (hover) {
                g.renderTooltip(f, Component.literal(can ? "Pay and collect" : "Not enough levels"), mx, my);
            }
        }

        // ---- right page: the list
        g.drawString(f, "Lost property", x + 148, y + 14, INK, false);
        String count = data.entries().size() + (data.entries().size() == 1 ? " item" : " items");
        // Right-aligned so the text ends at x + 262.
        g.drawString(f, count, x + 262 - f.width(count), y + 14, FADED, false);
        if (data.entries().isEmpty()) {
            g.drawString(f, "Nothing here.", x + 148, y + LIST_Y + 6, FADED, false);
        }
        for (int r = 0; r < ROWS; r++) {
            // Absolute entry index. Page 1, row 2 gives 8.
            int i = page * ROWS + r;
            if (i >= data.entries().size()) {
                break;
            }
            Net.Entry row = data.entries().get(i);
            int ry = y + LIST_Y + r * ROW_H;
            boolean hover = mx >= x + 145 && mx < x + 145 + 120 && my >= ry && my < ry + ROW_H;
            // The selected row takes its highlight from v 184 and the hover row from v 204. The
            // selected row wins if both apply.
            if (i == selected) {
                g.blit(TEX, x + 145, ry, 0, 184, 120, 20, 512, 256);
            } else if (hover) {
                g.blit(TEX, x + 145, ry, 0, 204, 120, 20, 512, 256);
            }
            g.renderItem(row.stack(), x + 148, ry + 2);
            // Long names are cut short and end with a full stop.
            String name = row.stack().getHoverName().getString();
            // Names wider than 70 pixels are cut to 66 pixels so the added full stop still fits.
            if (f.width(name) > 70) {
                name = f.plainSubstrByWidth(name, 66) + ".";
            }
            g.drawString(f, name, x + 168, ry + 6, INK, false);
            String p = String.valueOf(row.price());
            // The price ends at x + 252, just left of the coin at x + 254.
            g.drawString(f, p, x + 252 - f.width(p), ry + 6, FADED, false);
            g.blit(TEX, x + 254, ry + 5, 280, 64, 9, 9, 512, 256);
        }

        // ---- page turn
        if (pages() > 1) {
            String pg = (page + 1) + "/" + pages();
            g.drawString(f, pg, x + 205 - f.width(pg) / 2, y + 160, FADED, false);
            // Arrow hit boxes, identical to the ones mouseClicked tests.
            boolean hn = in(mx, my, x + 240, y + 159, 18, 10), hp = in(mx, my, x + 150, y + 159, 18, 10);
            // Each arrow shows only if a page exists in its direction. The hovered sprite sits 12
            // pixels lower on the sheet.
            if (page < pages() - 1) {
                g.blit(TEX, x + 240, y + 159, 296, hn ? 76 : 64, 18, 10, 512, 256);
            }
            if (page > 0) {
                g.blit(TEX, x + 150, y + 159, 320, hp ? 76 : 64, 18, 10, 512, 256);
            }
        }

        // ---- the stamp, falling over the story
        if (stampAt >= 0) {
            // For a below 3 a larger raised stamp hangs above the page. At a = 3 it lands one
            // pixel lower, in step with the sound in tick, and then stays until cleared.
            int a = ticks - stampAt;
            if (a < 3) {
                g.blit(TEX, x + 26, iy + 4, 280, 28, 84, 30, 512, 256);
            } else {
                // Pressed one pixel lower on the tick it lands.
                g.blit(TEX, x + 30, iy + 8 + (a == 3 ? 1 : 0), 280, 0, 76, 24, 512, 256);
            }
        }
    }

    /**
     * Half-open test: the left and top edges count as inside, the right and bottom edges do not.
     */
    private static boolean in(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Gary's account of how and where the entry was lost. */
    private List<String> story(Net.Entry e) {
        // Any cause string not listed falls through to the default wording.
        String how = switch (e.cause()) {
            case "DESPAWNED" -> "Left lying about until it despawned.";
            case "LAVA" -> "Fell in lava. Smells of it.";
            case "FIRE" -> "Burnt. A bit crispy.";
            case "CACTUS" -> "Pricked to death by a cactus.";
            case "EXPLOSION" -> "Blown up.";
            case "VOID" -> "Fell out of the world.";
            default -> "Lost under mysterious circumstances.";
        };
        String when = "Day " + e.day() + ", " + e.where() + ".";
        // An empty note gives a two-line story.
        if (e.note().isEmpty()) {
            return List.of(how, when);
        }
        // Retell the note in the second person.
        String n = data.name();
        // The longest pattern is replaced first, so "NAME was burnt" becomes "you were burnt"
        // rather than "you was burnt". Then the name followed by a space is replaced, then the
        // bare name.
        String note = e.note().replace(n + " was ", "you were ")
                .replace(n + " ", "you ").replace(n, "you");
        return List.of(how, when, "When " + note + ".");
    }

    @Override
    public boolean mouseClicked(double mxd, double myd, int button) {
        // Uses the same left and top as render, so during the slide the hit areas move with the
        // drawing.
        int mx = (int) mxd, my = (int) myd, x = left(), y = top();
        // While the stamp plays, only the page arrows respond.
        if (stamped == null) {
            for (int r = 0; r < ROWS; r++) {
                int i = page * ROWS + r;
                if (i >= data.entries().size()) {
                    break;
                }
                // The click is consumed even on the row already selected, but the sound plays only
                // when the selection changes.
                if (in(mx, my, x + 145, y + LIST_Y + r * ROW_H, 120, ROW_H)) {
                    if (i != selected) {
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.6f, 0.25f));
                    }
                    selected = i;
                    return true;
                }
            }
            // Pays for the selected entry. The rectangle matches render's sx and sy.
            if (!data.entries().isEmpty() && in(mx, my, x + 98, y + 132, 34, 34)) {
                Net.Entry e = data.entries().get(selected);
                // Mirrors render's affordability check, with creative mode bypassing the cost. A
                // refusal is handled locally without contacting the server.
                if (minecraft.player.experienceLevel < e.price() && !minecraft.player.isCreative()) {
                    line = POOR[rnd.nextInt(POOR.length)];
                    minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.VILLAGER_NO, 1f, 0.5f));
                } else {
                    // The server's answer comes back through show and update.
                    pressed = ticks; // show the press before the server answers
                    PacketDistributor.sendToServer(new Net.Buy(e.id()));
                }
                return true;
            }
        }
        // Page turning still works during the stamp. Turning leaves the selection alone, so the
        // detail panel can show an entry from another page.
        if (pages() > 1) {
            if (page < pages() - 1 && in(mx, my, x + 240, y + 159, 18, 10)) {
                return turn(1);
            }
            if (page > 0 && in(mx, my, x + 150, y + 159, 18, 10)) {
                return turn(-1);
            }
        }
        return super.mouseClicked(mxd, myd, button);
    }

    /** Test hook: press the pay button on the current entry. */
    public void debugPay() {
        // Relative point (110, 145) lies inside the pay button's 98 to 132 by 132 to 166 box, so
        // this goes through the real click path.
        mouseClicked(left() + 110, top() + 145, 0);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        pressed = -1; // the button pops back
        return super.mouseReleased(mx, my, button);
    }

    private boolean turn(int d) {
        // No bounds check here. Both callers test the arrow condition first.
        page += d;
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1f));
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        // The world keeps running behind the ledger.
        return false;
    }

    /** Refreshes an open ledger instead of stacking a new one. */
    public static void show(Net.LedgerData d) {
        Minecraft mc = Minecraft.getInstance();
        // Reusing the open screen keeps its ticks, page and stamp state, and avoids restarting the
        // slide-in.
        if (mc.screen instanceof LedgerScreen s) {
            s.update(d);
        } else {
            mc.setScreen(new LedgerScreen(d));
        }
    }
}
