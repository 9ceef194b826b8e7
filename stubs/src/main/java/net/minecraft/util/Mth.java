// Stand-in for Minecraft's Mth maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static final float DEG_TO_RAD = (float) (Math.PI / 180);
    public static final float RAD_TO_DEG = (float) (180 / Math.PI);

    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static float clamp(float v, float lo, float hi) { return Math.max(lo, Math.min(hi, v)); }
    public static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }
    /**
     * Returns the exact angle here, whereas Minecraft's atan2 uses a lookup-table approximation,
     * so results can differ slightly.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
}
