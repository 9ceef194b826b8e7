/*
 * Gives the client its renderers and GUI layer and, only in the lost-and-found dimension, a short
 * sand-coloured fog. The nested class listens on the mod bus for the one-time registration events.
 * The outer class listens on the game bus for the per-frame fog events, and both fog handlers go
 * through the same dimension check.
 */
package com.garsaza.client;

import com.garsaza.LostAndFound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "lostandfound", value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    /**
     * Registration events fire on the mod bus, so they need this separate subscriber.
     */
    @EventBusSubscriber(modid = "lostandfound", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Mod {
        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerBlockEntityRenderer(LostAndFound.LOOSE_ITEM_BE.get(), LooseItemRenderer::new);
            event.registerEntityRenderer(LostAndFound.KEEPER.get(), KeeperRenderer::new);
        }

        @SubscribeEvent
        public static void layers(RegisterGuiLayersEvent event) {
            event.registerAboveAll(LostAndFound.id("film"), Film::overlay);
        }
    }

    /**
     * False while no level is loaded, such as on the title screen, so fog there stays vanilla.
     */
    private static boolean inDump() {
        ClientLevel l = Minecraft.getInstance().level;
        return l != null && l.dimension() == LostAndFound.DIMENSION;
    }

    /** Nobody sees past the island: that is what reads as a void. */
    @SubscribeEvent
    public static void fog(ViewportEvent.RenderFog event) {
        if (!inDump()) {
            return;
        }
        if (event.getMode() == FogRenderer.FogMode.FOG_SKY) {
            event.setNearPlaneDistance(0);
            event.setFarPlaneDistance(40);
        } else {
            event.setNearPlaneDistance(10);
            // Takes the nearer of the current far plane and 110, so a short render distance is
            // never pushed further out.
            event.setFarPlaneDistance(Math.min(event.getFarPlaneDistance(), 110));
        }
        // NeoForge applies the changed distances only when this event is cancelled.
        event.setCanceled(true);
    }

    /** A dusty tan fog in the dump. */
    @SubscribeEvent
    public static void fogColour(ViewportEvent.ComputeFogColor event) {
        if (!inDump()) {
            return;
        }
        event.setRed(0.64f);
        event.setGreen(0.55f);
        event.setBlue(0.44f);
    }
}
