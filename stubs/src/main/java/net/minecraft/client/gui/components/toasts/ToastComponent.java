// Stand-in for Minecraft's ToastComponent: the toasts on screen, aged in client ticks.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.ToastAddEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ToastComponent {
    private final Minecraft minecraft;
    private final Map<Toast, Long> shown = new LinkedHashMap<>();
    private long ticks;

    public ToastComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    public Minecraft getMinecraft() { return minecraft; }
    /**
     * Fixed here; Minecraft reads the notification display time option.
     */
    public double getNotificationDisplayTimeMultiplier() { return 1.0; }

    public void addToast(Toast t) {
        if (!NeoForge.EVENT_BUS.post(new ToastAddEvent(t)).isCanceled()) shown.put(t, ticks);
    }

    public <T extends Toast> T getToast(Class<? extends T> type, Object token) {
        for (Toast t : shown.keySet()) if (type.isInstance(t) && t.getToken().equals(token)) return type.cast(t);
        return null;
    }

    public List<Toast> visible() { return new ArrayList<>(shown.keySet()); }

    public void clear() { shown.clear(); }

    /** Draws each toast; one that says HIDE is gone. */
    public void render(GuiGraphics g) {
        // Age is client ticks since adding times 50 ms, so 2 ticks gives 100, not wall-clock time
        // as in Minecraft.
        shown.entrySet().removeIf(e -> e.getKey().render(g, this, (ticks - e.getValue()) * 50) == Toast.Visibility.HIDE);
    }

    public void tick() { ticks++; }
}
