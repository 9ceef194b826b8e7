/*
 * Starts one world and checks that the mod registers the expected counts of blocks, items, block
 * entity types, features, entity types and payload types under its namespace. It also checks the
 * keeper's base health, the creative tab's order, its renderers and GUI layer, and that its
 * command and dimension are live.
 */
package com.garsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {

    /**
     * Counts only ids in the mod's namespace, so vanilla entries in a registry never change the
     * expected totals.
     */
    private static long ours(Iterable<ResourceLocation> ids) {
        long n = 0;
        for (ResourceLocation id : ids) if (id.getNamespace().equals(LostAndFound.MODID)) n++;
        return n;
    }

    @Test
    void theModLoadsWithItsRegistriesSubscribersAndDimension(@TempDir Path dir) {
        Game game = new Game(dir);
        assertEquals(6, ours(BuiltInRegistries.BLOCK.keySet()));
        assertEquals(5, ours(BuiltInRegistries.ITEM.keySet()));
        assertEquals(1, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet()));
        assertEquals(2, ours(BuiltInRegistries.FEATURE.keySet()));
        assertEquals(1, ours(BuiltInRegistries.ENTITY_TYPE.keySet()));
        assertEquals(20.0, EntityAttributeCreationEvent.ALL.get(LostAndFound.KEEPER.get()).getBaseValue(Attributes.MAX_HEALTH));
        // The tab must list its items in exactly this order; comparing paths alone leaves the
        // namespace out.
        assertEquals(List.of("claim_ticket", "rotten_flesh_pile", "seed_pile", "stick_pile", "cardboard_box"),
                LostAndFound.TAB.get().getDisplayItems().stream()
                        .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        assertEquals(3, PayloadRegistrar.REGISTERED.keySet().stream()
                .filter(t -> t.id().getNamespace().equals(LostAndFound.MODID)).count());
        // the mod-bus subscribers (ClientSetup.Mod) and the game-bus ones (Commands) are in place
        assertNotNull(EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.get(LostAndFound.LOOSE_ITEM_BE.get()));
        assertNotNull(EntityRenderersEvent.ENTITY_RENDERERS.get(LostAndFound.KEEPER.get()));
        assertTrue(RegisterGuiLayersEvent.LAYERS.containsKey(LostAndFound.id("film")));
        // A reply of exactly one chat line to stats proves the game-bus command is registered.
        game.command("/lostandfound stats");
        assertEquals(1, game.chat().size());
        // The dump dimension exists as a server level once the world has loaded.
        assertNotNull(game.dump());
    }
}
