// Stand-in for FML's mod loading: finds the mod by its neoforge.mods.toml, constructs it, fires the registries and registers its subscribers.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    private static String modId;
    private static Object mod;
    private static IEventBus modBus;
    private static final Map<ResourceLocation, JsonObject> DIMENSIONS = new LinkedHashMap<>();

    public static String modId() { return modId; }

    /** The mod's data pack dimensions: their ids and dimension files. */
    public static Map<ResourceLocation, JsonObject> dimensions() { return DIMENSIONS; }

    /** Loads the mod on the class path once, as FML does at game start. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void load() {
        if (modBus != null) return;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
            String text;
            try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            // Takes the first modId only; FML loads every [[mods]] entry of the file.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (!m.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
            modId = m.group(1);
            URI uri = toml.toURI();
            Path root = uri.getScheme().equals("jar")
                    ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();

            Items.AIR.hashCode(); // the game's own blocks, items and types come first
            EntityType.ITEM.hashCode();
            BlockEntityType.SIGN.hashCode();

            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                    if (!name.endsWith("module-info.class"))
                        classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                }
            }
            modBus = BusBuilder.builder().build();
            for (Class<?> c : classes) {
                Mod a = c.getAnnotation(Mod.class);
                // Needs a public constructor taking just an IEventBus; FML also accepts
                // ModContainer and Dist parameters.
                if (a != null && a.value().equals(modId)) mod = c.getConstructor(IEventBus.class).newInstance(modBus);
            }
            if (mod == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + toml);
            for (Class<?> c : classes) {
                EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
                // The subscriber's Dist list is ignored; FML skips classes not meant for the
                // running side.
                if (s != null && (s.modid().isEmpty() || s.modid().equals(modId)))
                    (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
            // RegisterEvent fires for these six registries only, where NeoForge fires it for every
            // registry.
            for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.ENTITY_TYPE,
                    Registries.FEATURE, Registries.CREATIVE_MODE_TAB))
                modBus.post(new RegisterEvent(key, BuiltInRegistries.byKey((ResourceKey) key)));
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterGuiLayersEvent());

            // In the game these dimension files come from data packs at world load, not from the
            // mod loader.
            Path data = root.resolve("data");
            if (Files.isDirectory(data)) try (Stream<Path> files = Files.walk(data)) {
                for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                    Path rel = data.relativize(p);
                    if (rel.getNameCount() >= 3 && rel.getName(1).toString().equals("dimension") && p.toString().endsWith(".json")) {
                        String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                        DIMENSIONS.put(ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5)),
                                JsonParser.parseString(Files.readString(p)).getAsJsonObject());
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }
}
