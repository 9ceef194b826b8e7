// Stand-in for Minecraft's Gui: the chat and the action bar messages shown.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public final class Gui {
    private final ChatComponent chat = new ChatComponent();
    /** Every action bar message, oldest first. */
    public final List<Component> overlayMessages = new ArrayList<>();

    public ChatComponent getChat() { return chat; }

    /**
     * Messages pile up and the animate flag is ignored, unlike Minecraft, which shows only the
     * latest message.
     */
    public void setOverlayMessage(Component c, boolean animate) { overlayMessages.add(c); }
}
