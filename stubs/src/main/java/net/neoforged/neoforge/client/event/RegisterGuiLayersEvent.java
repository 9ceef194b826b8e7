// Stand-in for NeoForge's RegisterGuiLayersEvent: keeps the layers registered, in order.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    public static final Map<ResourceLocation, LayeredDraw.Layer> LAYERS = new LinkedHashMap<>();

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) { LAYERS.put(id, layer); }
}
