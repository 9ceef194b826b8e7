/*
 * Places a loose item block at a fixed spot in each fresh world and checks how its block entity
 * picks, syncs and saves its items, that breaking it or its ground drops them, and that its
 * renderer poses each item stably. be() fetches the block entity from the level on every call, and
 * names() turns stacks into text so whole lists compare as strings.
 */
package com.garsaza.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.garsaza.Game;
import com.garsaza.LostAndFound;
import com.garsaza.world.Junk;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LooseItemTest {
    @TempDir
    Path dir;
    Game game;
    ServerLevel level;
    BlockPos pos = new BlockPos(9, -60, 9);

    @BeforeEach
    void start() {
        game = new Game(dir);
        level = game.player.serverLevel();
        level.setBlock(pos, LostAndFound.LOOSE_ITEM.get().defaultBlockState(), 3);
    }

    private LooseItemBlockEntity be() {
        return (LooseItemBlockEntity) level.getBlockEntity(pos);
    }

    private static String names(List<ItemStack> items) {
        // Writes each stack as count and display name, so a list reads like [1 Leather Boots, 2
        // Stick].
        return items.stream().map(s -> s.getCount() + " " + s.getHoverName().getString()).toList().toString();
    }

    @Test
    void itemsComeFromThePlaceUnlessSetAndOnlySetOnesAreKept() {
        // Until set is called, the items are whatever Junk gives for this place, and the saved tag
        // has no items key, so they are not stored.
        assertEquals(names(Junk.lyingAt(pos)), names(be().items()));
        assertFalse(be().saveWithoutMetadata(HolderLookup.Provider.ALL).contains("items"));

        be().set(List.of(new ItemStack(Items.LEATHER_BOOTS), new ItemStack(Items.STICK, 2)));
        // The update tag is what a client receives; loading it into a separate block entity shows
        // that set items travel with it.
        CompoundTag update = be().getUpdateTag(HolderLookup.Provider.ALL);
        LooseItemBlockEntity client = new LooseItemBlockEntity(pos, be().getBlockState());
        client.loadWithComponents(update, HolderLookup.Provider.ALL);
        assertEquals("[1 Leather Boots, 2 Stick]", names(client.items()));

        // Stopping and reopening the same folder shows that set items are written to disk and read
        // back.
        game.server.stopServer();
        Game again = new Game(dir);
        assertEquals("[1 Leather Boots, 2 Stick]",
                names(((LooseItemBlockEntity) again.server.overworld().getBlockEntity(pos)).items()));
    }

    @Test
    void breakingItDropsWhatItHeld() {
        be().set(List.of(new ItemStack(Items.LEATHER_BOOTS), new ItemStack(Items.ROTTEN_FLESH)));
        // With drops on, getDrops copies the held stacks from the block entity, so both land as
        // item entities next to the spot.
        level.destroyBlock(pos, true, game.player);
        assertEquals("[1 Leather Boots, 1 Rotten Flesh]", names(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1))
                .stream().map(ItemEntity::getItem).toList()));
    }

    @Test
    void breakingTheGroundUnderItDropsWhatItHeld() {
        be().set(List.of(new ItemStack(Items.BONE)));
        // The ground is broken without drops, so a bone found nearby can only come from the loose
        // item, which the downward neighbour update turns to air.
        level.destroyBlock(pos.below(), false, game.player);
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals("[1 Bone]", names(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1))
                .stream().map(ItemEntity::getItem).toList()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void eachItemIsDrawnScatteredByTheHashOfItsPlace() {
        be().set(List.of(new ItemStack(Items.STICK), new ItemStack(Items.COBBLESTONE), new ItemStack(Items.BONE)));
        ItemRenderer items = new ItemRenderer();
        var provider = (BlockEntityRendererProvider<LooseItemBlockEntity>) EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.get(LostAndFound.LOOSE_ITEM_BE.get());
        BlockEntityRenderer<LooseItemBlockEntity> r = provider.create(new BlockEntityRendererProvider.Context(items));
        // Two passes over three items give six draws, so draw 0 and draw 3 are the same stick in
        // two frames and must share a pose.
        r.render(be(), 0, new PoseStack(), (tex, color) -> { }, 15, 0);
        r.render(be(), 0, new PoseStack(), (tex, color) -> { }, 15, 0);
        assertEquals(6, items.drawn.size());
        assertEquals(items.drawn.get(0).pose(), items.drawn.get(3).pose(), "the pile does not jitter");
        // Items in one pile get different poses, and the cobblestone, a block item, is drawn at
        // half scale.
        assertNotEquals(items.drawn.get(0).pose(), items.drawn.get(1).pose());
        assertEquals(0.5F, items.drawn.get(1).pose().getScale(new org.joml.Vector3f()).x, 1e-4, "a block item sits upright at half size");
    }
}
