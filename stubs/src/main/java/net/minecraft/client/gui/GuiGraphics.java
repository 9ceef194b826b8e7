// Stand-in for Minecraft's GuiGraphics: records the text, items and textures it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** What was drawn, in order: text as it reads, "[item: ...]" and "[blit: ...]" for the rest. */
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width, height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PoseStack pose() { return pose; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    /**
     * Ignored here, where Minecraft tints what is drawn afterwards by this colour.
     */
    public void setColor(float r, float g, float b, float a) { }

    /**
     * Position, colour and shadow are ignored and only the string is recorded, where Minecraft
     * draws the glyphs there.
     */
    public int drawString(Font f, String s, int x, int y, int color, boolean shadow) {
        drawn.add(s);
        return x + f.width(s);
    }

    public int drawString(Font f, FormattedCharSequence s, int x, int y, int color, boolean shadow) {
        return drawString(f, s.text(), x, y, color, shadow);
    }

    public void drawCenteredString(Font f, String s, int x, int y, int color) { drawn.add(s); }

    public void drawCenteredString(Font f, Component c, int x, int y, int color) { drawn.add(c.getString()); }

    public void blit(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        drawn.add("[blit: " + tex + " " + (int) u + "," + (int) v + " " + w + "x" + h + " of " + texW + "x" + texH + "]");
    }

    public void renderItem(ItemStack s, int x, int y) { drawn.add("[item: " + s.getHoverName().getString() + "]"); }

    public void renderFakeItem(ItemStack s, int x, int y) { renderItem(s, x, y); }

    public void renderTooltip(Font f, ItemStack s, int x, int y) { drawn.add("[tooltip: " + s.getHoverName().getString() + "]"); }

    public void renderTooltip(Font f, Component c, int x, int y) { drawn.add("[tooltip: " + c.getString() + "]"); }

    /** The text drawn, without the item, blit and tooltip records. */
    public List<String> text() { return drawn.stream().filter(s -> !s.startsWith("[")).toList(); }
}
