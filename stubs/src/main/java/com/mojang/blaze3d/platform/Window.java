// Stand-in for Mojang's Window: a size and a GUI scale, with no native window.
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Fixed 854x480 at scale 2 and handle 0; Mojang's Window reports the live native window.
     */
    private final int width = 854, height = 480;
    private final double guiScale = 2;

    public long getWindow() { return 0L; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public double getGuiScale() { return guiScale; }
    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }
    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }
}
