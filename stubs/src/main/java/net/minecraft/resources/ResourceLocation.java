// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
    public static ResourceLocation fromNamespaceAndPath(String ns, String path) {
        return new ResourceLocation(ns, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation parse(String s) {
        int i = s.indexOf(':');
        return i < 0 ? withDefaultNamespace(s) : new ResourceLocation(s.substring(0, i), s.substring(i + 1));
    }

    /** Null where the text is not a valid id. */
    public static ResourceLocation tryParse(String s) {
        return s == null || !s.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? null : parse(s);
    }

    @Override public String toString() { return getNamespace + ":" + getPath; }

    /**
     * Orders by the whole "namespace:path" text; Minecraft compares paths first and namespaces
     * only on a tie.
     */
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
