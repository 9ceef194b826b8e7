/*
 * Spawns one keeper, gary, in a fresh world and checks that he shrugs off damage and pushing, how
 * long his gestures last and when he sighs, how KeeperModel poses head and arms for each gesture,
 * and which textures his renderer draws in which order.
 */
package com.garsaza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.garsaza.Game;
import com.garsaza.LostAndFound;
import com.garsaza.client.KeeperModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeeperTest {
    @TempDir
    Path dir;
    Game game;
    Keeper gary;

    @BeforeEach
    void start() {
        game = new Game(dir);
        gary = LostAndFound.KEEPER.get().create(game.player.level());
        game.player.serverLevel().addFreshEntity(gary);
    }

    @Test
    void garyCannotBeHurtOrPushedAndShakesHisHead() {
        // A refused hit leaves health at the full 20 and starts the head shake.
        assertFalse(gary.hurt(game.player.damageSources().playerAttack(game.player), 5));
        assertEquals(20, gary.getHealth());
        assertEquals(Keeper.SHAKE, gary.gesture());
        assertFalse(gary.isPushable());
    }

    @Test
    void gesturesEndAfterFortyTicksAndHeSighsNowAndThen() {
        // A gesture lasts 40 ticks: still set after 40, back to NONE on tick 41.
        gary.gesture(Keeper.NOD);
        game.ticks(40);
        assertEquals(Keeper.NOD, gary.gesture());
        game.ticks(1);
        assertEquals(Keeper.NONE, gary.gesture());
        // After 200 ticks in all since the nod was set, gary sighs on his own.
        game.ticks(200 - 41);
        assertEquals(Keeper.SIGH, gary.gesture());
    }

    /** The head and arms after the gesture has run for some ticks. */
    private ModelPart[] pose(int gesture, int age) {
        // A freshly baked villager model on each call keeps one gesture's pose from carrying into
        // the next.
        ModelPart root = ModelLayers.bake(ModelLayers.VILLAGER);
        KeeperModel m = new KeeperModel(root);
        gary.gesture(gesture);
        game.ticks(age);
        m.setupAnim(gary, 0, 0, gary.tickCount, 0, 0);
        return new ModelPart[]{root.getChild("head"), root.getChild("arms")};
    }

    @Test
    void eachGestureIsPosedOverTheVillager() {
        // Three ticks into a stamp, the arms swing to -1.25 and sit 1.5 below their rest y of 3,
        // and the head tips to 0.4125.
        ModelPart[] stamp = pose(Keeper.STAMP, 3);
        assertEquals(-1.25F, stamp[1].xRot, 1e-4);
        assertEquals(3 - 1.5F, stamp[1].y, 1e-4);
        assertEquals(0.4125F, stamp[0].xRot, 1e-4);
        ModelPart[] sigh = pose(Keeper.SIGH, 5);
        assertEquals(-0.12F, sigh[0].xRot, 1e-4);
        assertEquals(3 - 0.5F, sigh[1].y, 1e-4);
        // A nod tips the head 0.4 and a shake turns it 0.45 at the ticks tested.
        assertEquals(0.4F, pose(Keeper.NOD, 3)[0].xRot, 1e-4);
        assertEquals(0.45F, pose(Keeper.SHAKE, 2)[0].yRot, 1e-4);
    }

    @Test
    @SuppressWarnings("unchecked")
    void theRobeThenGarysOverlayGoOverTheVillager() {
        var provider = (EntityRendererProvider<Keeper>) EntityRenderersEvent.ENTITY_RENDERERS.get(LostAndFound.KEEPER.get());
        EntityRenderer<Keeper> r = provider.create(new EntityRendererProvider.Context(new ItemRenderer()));
        List<String> drawn = new ArrayList<>();
        // The buffer source records each texture it is asked for, so the list is the draw order:
        // villager body, plains type layer, then the keeper overlay.
        r.render(gary, 0, 0, new PoseStack(), (MultiBufferSource) (tex, color) -> drawn.add(tex.toString()), 15);
        assertEquals(List.of("minecraft:textures/entity/villager/villager.png", "minecraft:textures/entity/villager/type/plains.png",
                "lostandfound:textures/entity/keeper_overlay.png"), drawn);
    }
}
