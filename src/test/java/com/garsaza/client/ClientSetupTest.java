/*
 * Checks the client side: fog and fog-colour events on the game bus are changed only once the
 * player is in the dump, and the textures, language keys, blockstates, models and loot tables the
 * mod names exist, with the expected image sizes. Fog is tested by posting events directly and
 * reading back what the handlers left on them.
 */
package com.garsaza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import com.garsaza.Game;

import net.minecraft.client.renderer.FogRenderer;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSetupTest {

    /**
     * Posts a fog event with near plane 0.5 and the given far plane and returns it after every
     * handler has run.
     */
    private static ViewportEvent.RenderFog fog(FogRenderer.FogMode mode, float far) {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(mode, 0.5F, far));
    }

    @Test
    void theDumpIsFoggedInDustyTan(@TempDir Path dir) {
        Game game = new Game(dir);
        // In the overworld terrain fog is left alone: not cancelled, far plane still 200.
        ViewportEvent.RenderFog outside = fog(FogRenderer.FogMode.FOG_TERRAIN, 200);
        assertFalse(outside.isCanceled());
        assertEquals(200, outside.getFarPlaneDistance());

        game.command("/lostandfound visit");
        game.ticks(1);
        // Sky fog in the dump is cancelled and pulled in to 0 to 40 blocks.
        ViewportEvent.RenderFog sky = fog(FogRenderer.FogMode.FOG_SKY, 200);
        assertTrue(sky.isCanceled());
        assertEquals(List.of(0F, 40F), List.of(sky.getNearPlaneDistance(), sky.getFarPlaneDistance()));
        // Terrain fog is shortened: a 200-block far plane becomes 10 to 110, while an 80-block one
        // is left at 80.
        ViewportEvent.RenderFog far = fog(FogRenderer.FogMode.FOG_TERRAIN, 200), near = fog(FogRenderer.FogMode.FOG_TERRAIN, 80);
        assertEquals(List.of(10F, 110F, 80F), List.of(far.getNearPlaneDistance(), far.getFarPlaneDistance(), near.getFarPlaneDistance()));
        // Starting from pure blue, the fog colour comes out as a dusty tan of 0.64, 0.55, 0.44.
        ViewportEvent.ComputeFogColor c = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(0, 0, 1));
        assertEquals(List.of(0.64F, 0.55F, 0.44F), List.of(c.getRed(), c.getGreen(), c.getBlue()));
    }

    /** Width and height from a PNG's header. */
    private static int[] size(String path) throws IOException {
        try (InputStream in = ClientSetupTest.class.getResourceAsStream("/assets/lostandfound/textures/" + path)) {
            assertNotNull(in, path);
            // A PNG opens with an 8-byte signature and the IHDR chunk's 4-byte length and type, so
            // width and height are the big-endian ints at bytes 16 to 19 and 20 to 23; masking
            // with 0xFF keeps each byte unsigned before shifting.
            byte[] h = in.readNBytes(24);
            return new int[]{(h[16] & 0xFF) << 24 | (h[17] & 0xFF) << 16 | (h[18] & 0xFF) << 8 | h[19] & 0xFF,
                    (h[20] & 0xFF) << 24 | (h[21] & 0xFF) << 16 | (h[22] & 0xFF) << 8 | h[23] & 0xFF};
        }
    }

    @Test
    void everyResourceTheCodeNamesIsThere() throws IOException {
        assertEquals(List.of(512, 256), List.of(size("gui/ledger.png")[0], size("gui/ledger.png")[1]));
        assertEquals(List.of(256, 128), List.of(size("gui/notice_toast.png")[0], size("gui/notice_toast.png")[1]));
        assertEquals(List.of(64, 64), List.of(size("entity/keeper_overlay.png")[0], size("entity/keeper_overlay.png")[1]));
        assertEquals(List.of(1130, 148), List.of(size("gui/trailer_title.png")[0], size("gui/trailer_title.png")[1]));
        assertEquals(List.of(554, 312), List.of(size("gui/trailer_stack.png")[0], size("gui/trailer_stack.png")[1]));
        String lang = new String(ClientSetupTest.class.getResourceAsStream("/assets/lostandfound/lang/en_us.json").readAllBytes());
        // Each block needs a language key, a blockstate and a block model; exit_mat and loose_item
        // are checked here but not in the item list below.
        for (String block : List.of("rotten_flesh_pile", "seed_pile", "stick_pile", "cardboard_box", "exit_mat", "loose_item")) {
            assertTrue(lang.contains("\"block.lostandfound." + block + "\""), block);
            assertNotNull(ClientSetupTest.class.getResource("/assets/lostandfound/blockstates/" + block + ".json"), block);
            assertNotNull(ClientSetupTest.class.getResource("/assets/lostandfound/models/block/" + block + ".json"), block);
        }
        for (String item : List.of("rotten_flesh_pile", "seed_pile", "stick_pile", "cardboard_box", "claim_ticket")) {
            assertNotNull(ClientSetupTest.class.getResource("/assets/lostandfound/models/item/" + item + ".json"), item);
            // The claim ticket is the one entry here that is not a block, so it alone has no block
            // loot table.
            if (!item.equals("claim_ticket"))
                assertNotNull(ClientSetupTest.class.getResource("/data/lostandfound/loot_table/blocks/" + item + ".json"), item);
        }
        assertTrue(lang.contains("\"item.lostandfound.claim_ticket\"") && lang.contains("\"entity.lostandfound.keeper\"")
                && lang.contains("\"itemGroup.lostandfound\""));
    }
}
