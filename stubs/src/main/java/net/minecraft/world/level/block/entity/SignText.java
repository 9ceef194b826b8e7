// Stand-in for Minecraft's SignText: four lines, a colour and glowing text.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

public record SignText(Component[] messages, DyeColor getColor, boolean hasGlowingText) {
    public SignText() {
        this(new Component[]{Component.empty(), Component.empty(), Component.empty(), Component.empty()}, DyeColor.BLACK, false);
    }

    /**
     * Ignores filtered; Minecraft returns the filtered line when it is true.
     */
    public Component getMessage(int i, boolean filtered) { return messages[i]; }

    public SignText setMessage(int i, Component c) {
        Component[] m = messages.clone();
        m[i] = c;
        return new SignText(m, getColor, hasGlowingText);
    }

    public SignText setColor(DyeColor c) { return new SignText(messages, c, hasGlowingText); }

    public SignText setHasGlowingText(boolean g) { return new SignText(messages, getColor, g); }

    CompoundTag save() {
        CompoundTag t = new CompoundTag();
        ListTag l = new ListTag();
        for (Component c : messages) l.add(Component.Serializer.toTag(c));
        t.put("messages", l);
        // Writes the constant name, such as BLACK; Minecraft saves lowercase, such as black.
        t.putString("color", getColor.name());
        t.putBoolean("has_glowing_text", hasGlowingText);
        return t;
    }

    static SignText load(CompoundTag t) {
        SignText s = new SignText().setColor(DyeColor.valueOf(t.getString("color"))).setHasGlowingText(t.getBoolean("has_glowing_text"));
        ListTag l = t.getList("messages", Tag.TAG_COMPOUND);
        for (int i = 0; i < l.size() && i < 4; i++) s = s.setMessage(i, Component.Serializer.fromTag(l.getCompound(i)));
        return s;
    }
}
