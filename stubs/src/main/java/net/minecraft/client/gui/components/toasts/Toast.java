// Stand-in for Minecraft's Toast.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;

public interface Toast {
    Object NO_TOKEN = new Object();

    Visibility render(GuiGraphics g, ToastComponent toasts, long timeSinceVisible);

    default Object getToken() { return NO_TOKEN; }

    /**
     * Unlike Minecraft's, these values carry no show or hide sound.
     */
    enum Visibility { SHOW, HIDE }
}
