// Stand-in for Minecraft's ChatComponent: the chat lines the player has been sent.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void addMessage(Component c) { messages.add(c); }
    public List<Component> messages() { return messages; }
    public void clearMessages(boolean clearHistory) { messages.clear(); }
}
