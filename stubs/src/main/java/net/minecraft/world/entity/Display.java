// Stand-in for Minecraft's display entities: an item display keeps its item and transformation.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Only transformation and billboard are kept here, whereas Minecraft's displays also save
 * interpolation, brightness, view range and shadow settings.
 */
public abstract class Display extends Entity {
    private CompoundTag transformation = new CompoundTag();
    private String billboard = "fixed";

    protected Display(EntityType<?> type, Level level) { super(type, level); }

    @Override protected void readAdditionalSaveData(CompoundTag t) {
        // Copies the tag as it is, whereas Minecraft decodes the transformation and rejects one
        // that does not parse.
        if (t.contains("transformation")) transformation = t.getCompound("transformation").copy();
        if (t.contains("billboard")) billboard = t.getString("billboard");
    }

    @Override protected void addAdditionalSaveData(CompoundTag t) {
        t.put("transformation", transformation.copy());
        t.putString("billboard", billboard);
    }

    public static class ItemDisplay extends Display {
        private ItemStack item = ItemStack.EMPTY;
        private String itemDisplay = "none";

        public ItemDisplay(EntityType<?> type, Level level) { super(type, level); }

        public ItemStack getItemStack() { return item; }

        @Override protected void readAdditionalSaveData(CompoundTag t) {
            super.readAdditionalSaveData(t);
            item = ItemStack.parseOptional(level().registryAccess(), t.getCompound("item"));
            if (t.contains("item_display")) itemDisplay = t.getString("item_display");
        }

        @Override protected void addAdditionalSaveData(CompoundTag t) {
            super.addAdditionalSaveData(t);
            if (!item.isEmpty()) t.put("item", item.save(level().registryAccess()));
            t.putString("item_display", itemDisplay);
        }
    }
}
