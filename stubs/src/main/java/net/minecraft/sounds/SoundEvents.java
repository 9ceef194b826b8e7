// Stand-in for Minecraft's SoundEvents: the sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent BELL_BLOCK = of("block.bell.use"), BOOK_PAGE_TURN = of("item.book.page_turn"),
            BOOK_PUT = of("item.book.put"), COPPER_HIT = of("block.copper.hit"),
            EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup"), MUD_FALL = of("block.mud.fall"),
            PLAYER_TELEPORT = of("entity.player.teleport"), STONE_HIT = of("block.stone.hit"),
            VILLAGER_AMBIENT = of("entity.villager.ambient"), VILLAGER_HURT = of("entity.villager.hurt"),
            VILLAGER_NO = of("entity.villager.no"), VILLAGER_WORK_CARTOGRAPHER = of("entity.villager.work_cartographer"),
            WOOD_PLACE = of("block.wood.place");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BELL = ref("block.note_block.bell");
    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = ref("ui.button.click");

    private static SoundEvent of(String id) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(id)); }

    private static Holder.Reference<SoundEvent> ref(String id) {
        ResourceLocation rl = ResourceLocation.withDefaultNamespace(id);
        return new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("sound_event")), rl),
                new SoundEvent(rl));
    }
}
