// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft mc, int width, int height) {
        minecraft = mc;
        font = mc.font;
        this.width = width;
        this.height = height;
        init();
        // Only the Post event is posted here; NeoForge also posts ScreenEvent.Init.Pre before
        // init.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void init() { }

    public void render(GuiGraphics g, int mx, int my, float pt) { renderBackground(g, mx, my, pt); }

    public void renderBackground(GuiGraphics g, int mx, int my, float pt) { }

    public void renderTransparentBackground(GuiGraphics g) { }

    public void tick() { }

    /**
     * Always false here, where Minecraft passes the click to the screen's widgets.
     */
    public boolean mouseClicked(double mx, double my, int button) { return false; }

    public boolean mouseReleased(double mx, double my, int button) { return false; }

    public boolean isPauseScreen() { return true; }

    public void onClose() { minecraft.setScreen(null); }
}
