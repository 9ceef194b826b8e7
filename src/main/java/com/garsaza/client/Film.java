/*
 * Runs an automated trailer shoot on the client when ON is set. A state machine in tick walks the
 * TAKES list and, for each take, runs its prep on the server through DevHarness, waits out its
 * settle period, drops to a slow tick rate and starts recording. While a take records, onFrame
 * steers a Marker camera or the player's own view from the take's cam or look curve. onFrameDone
 * saves paced PNGs and moves on to the next take once enough frames exist. The take index, phase
 * and frame counter are static state shared by tick and the render and event handlers; the
 * remaining handlers hide HUD layers, the hand and toasts, fix the FOV and log audible sounds.
 */
package com.garsaza.client;

import com.garsaza.LostAndFound;
import com.garsaza.block.LooseItemBlockEntity;
import com.garsaza.entity.Keeper;
import com.garsaza.item.ClaimTicketItem;
import com.garsaza.world.Appraisal;
import com.garsaza.world.Chute;
import com.garsaza.world.Counter;
import com.garsaza.world.Ledger;
import com.garsaza.world.Museum;
import com.garsaza.world.Travel;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ToastAddEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;

/** Scripted trailer capture: plays a fixed list of takes in a dev world, steers the camera and
 *  the player, and saves each rendered frame as a PNG through vanilla's screenshot writer.
 *  Sounds heard during a take are logged with their volume and stereo pan.
 *
 *  Opt in: -Dlostandfound.devtest.quick=trailer. Takes: the list below. */
@EventBusSubscriber(modid = "lostandfound", value = Dist.CLIENT)
public final class Film {
    private Film() {}

    /**
     * This needs both the dev harness switch and the quick-test property set to exactly trailer.
     * Every event handler and overlay checks it first; tick itself does not check it.
     */
    public static final boolean ON = DevHarness.ENABLED
            && "trailer".equals(System.getProperty("lostandfound.devtest.quick"));

    /**
     * Output frames per film second. One film second covers 20 game ticks of scene time, so each
     * frame advances scene time by 20 / 30 ≈ 0.667 ticks.
     */
    private static final int FPS = 30;
    /**
     * This rate is set through the tick rate command only between settle and the end of recording.
     * Phase 0 restores 20 before each prep, so props and teleports settle at normal speed.
     */
    private static final int SLOW = 4; // game tick rate while recording

    // -Dlostandfound.film.vertical picks a 9:16 frame and moves the captions for it;
    // the default is 16:9.
    static final boolean VERTICAL = Boolean.getBoolean("lostandfound.film.vertical");
    /**
     * Capture size in window pixels. tick will not start the first take, and onFrameDone will not
     * save, until the main render target is exactly W by H.
     */
    static final int W = VERTICAL ? 1080 : 1920;
    static final int H = VERTICAL ? 1920 : 1080;

    /** One scripted take. Scene time t counts game ticks since the take started. */
    abstract static class Take {
        /**
         * Used only in the take-start log line.
         */
        final String name;
        /**
         * Film length of the take. The take ends after round(secs * FPS) frames, which span secs *
         * 20 ticks of scene time: 3.6 s gives 108 frames over 72 ticks. Several cam curves divide
         * t by exactly that tick count, so their ease reaches 1 on the last frame.
         */
        final float secs;
        /** Show the vanilla HUD layers. */
        boolean hud;
        /** Show the first-person hand. */
        boolean hand;

        Take(String name, float secs) {
            this.name = name;
            this.secs = secs;
        }

        /** Setup before the take: game mode, position, props. */
        void prep(Minecraft mc) {}

        /** Ticks to wait after prep before recording starts. */
        int settle() { return 50; }

        /** Runs on the client, once per game tick while recording (take starts at tick 0). */
        void act(Minecraft mc, int tick) {}

        /** Camera {position, look-at} at scene time t; null = the player's own view. */
        Vec3[] cam(float t) { return null; }

        /** Player yaw, pitch (degrees) at scene time t when there is no scripted camera; null = leave as is. */
        float[] look(float t) { return null; }

        /** 2D overlay at scene time t. */
        void overlay(GuiGraphics g, float t) {}
    }

    /** The takes, in shooting order. */
    static final List<Take> TAKES = new ArrayList<>();
    static {
        // Opening take in the overworld. buildStage sets home here, and this take's hit sounds and
        // the later again take read home, so this take has to run before them.
        TAKES.add(new Take("lava", 6.5f) {
            { hud = true; hand = true; }
            @Override void prep(Minecraft mc) {
                cmd("gamemode survival");
                cmd("time set 3000");
                server(Film::buildStage);
            }
            // The view holds yaw -78 with a ±0.6 degree pitch wobble for 30 ticks, then eases over
            // 12 ticks to yaw -4 and pitch 40. The ticket take starts from that same yaw and
            // pitch, so the cut between the two does not jump.
            @Override float[] look(float t) {
                // steady glance at the rock while mining, then a turn to look down
                if (t < 30) return new float[]{-78f, 22f + (float) Math.sin(t * 0.08) * 0.6f};
                float k = ease((t - 30) / 12f);
                return new float[]{Mth.lerp(k, -78f, -4f), Mth.lerp(k, 22f, 40f)};
            }
            @Override void act(Minecraft mc, int tick) {
                // Four swings eight ticks apart. Each plays a stone hit at home plus (2, 1, 0),
                // which is one of the outcrop blocks that buildStage lays.
                if (tick == 4 || tick == 12 || tick == 20 || tick == 28) {
                    mc.player.swing(InteractionHand.MAIN_HAND);
                    server(sp -> sp.level().playSound(null, home.east(2).above(),
                            SoundEvents.STONE_HIT, SoundSource.BLOCKS, 0.7f, 0.9f));
                }
                if (tick == 44) {
                    mc.player.swing(InteractionHand.MAIN_HAND);
                    server(sp -> {
                        // The pickaxe in slot 0 is copied, the slot is emptied and the copy is
                        // thrown. The thrown item gets a small upward push and a +z push, the side
                        // where the lava pool lies at dz 2 to 4.
                        ItemStack pick = sp.getInventory().getItem(0).copy();
                        sp.getInventory().setItem(0, ItemStack.EMPTY);
                        ItemEntity ie = sp.drop(pick, false, true);
                        if (ie != null) ie.setDeltaMovement(-0.01, 0.18, 0.2);
                    });
                }
            }
            // The two-line caption drops in at scene time 78, after the pickaxe has been thrown at
            // tick 44.
            @Override void overlay(GuiGraphics g, float t) { centred(g, t, 78, "Ever wondered where", "your stuff goes?"); }
        });

        // Picks up where lava ends: over 20 ticks the view rises from pitch 40 to 8 at yaw -4
        // while the claim ticket is held in slot 0.
        TAKES.add(new Take("ticket", 2.4f) {
            { hud = true; hand = true; }
            @Override int settle() { return 10; }
            @Override void prep(Minecraft mc) {
                // Slot 0 is selected on both the client and the server player so the two agree.
                mc.player.getInventory().selected = 0;
                server(sp -> {
                    // Scans the 36 main slots, and when several hold a ticket the highest index
                    // wins. With no ticket, a fresh one is issued from the player's ledger file
                    // and written over slot 0; otherwise the ticket swaps places with slot 0.
                    int at = -1;
                    for (int i = 0; i < 36; i++)
                        if (sp.getInventory().getItem(i).is(LostAndFound.CLAIM_TICKET.get())) at = i;
                    if (at < 0) {
                        Ledger ledger = Ledger.get(sp.server);
                        Ledger.File f = ledger.file(sp.getUUID(), sp.getGameProfile().getName());
                        sp.getInventory().setItem(0, ClaimTicketItem.make(
                                ledger.issueTicket(f), sp.getGameProfile().getName()));
                    } else if (at != 0) {
                        ItemStack tk = sp.getInventory().getItem(at);
                        sp.getInventory().setItem(at, sp.getInventory().getItem(0));
                        sp.getInventory().setItem(0, tk);
                    }
                    sp.getInventory().selected = 0;
                });
            }
            @Override float[] look(float t) {
                float k = ease(t / 20f); // raise the view from the ground
                return new float[]{-4f, Mth.lerp(k, 40f, 8f)};
            }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 26) {
                    mc.player.swing(InteractionHand.MAIN_HAND);
                    server(sp -> sp.level().playSound(null, sp.blockPosition(),
                            SoundEvents.PLAYER_TELEPORT, SoundSource.PLAYERS, 0.8f, 1.6f));
                }
            }
        });

        // Sends the player through the chute. prep moves them into the mod dimension at y 140,
        // hovering in creative flight. At tick 0, flight is turned off and a downward speed of 0.6
        // blocks per tick is set before Chute.replay runs.
        TAKES.add(new Take("chute", 4.6f) {
            @Override int settle() { return 90; }
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    Travel.toChute(sp);
                    sp.setGameMode(GameType.CREATIVE);
                    sp.getAbilities().flying = true;
                    sp.onUpdateAbilities();
                    sp.teleportTo(dump(sp), 0.5, 140, 0.5, 0, 80);
                });
            }
            // Yaw drifts 0.15 degrees per tick from 20 while pitch stays at 82. After t 64, pitch
            // eases over 16 ticks to -38; for example, at t 72 k is 0.5 and pitch is 82 - 0.5 *
            // 120 = 22.
            @Override float[] look(float t) {
                if (t < 64) return new float[]{20f + t * 0.15f, 82f}; // looking down during the drop
                float k = ease((t - 64) / 16f);
                return new float[]{30f, Mth.lerp(k, 82f, -38f)}; // then look up
            }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 0)
                    server(sp -> {
                        sp.getAbilities().flying = false;
                        sp.onUpdateAbilities();
                        sp.setDeltaMovement(0, -0.6, 0);
                        Chute.replay(sp, 10);
                    });
            }
        });

        // Shows the fall from outside. The player hovers at y 106 and drops from tick 4, while the
        // camera moves from (15, 80, 15) to (12, 73, 13) and its aim point at x = z = 0.5 sinks
        // from y 92 to 72 over the take's 72 ticks.
        TAKES.add(new Take("landing", 3.6f) {
            @Override int settle() { return 60; }
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    sp.getAbilities().flying = true;
                    sp.onUpdateAbilities();
                    sp.teleportTo(dump(sp), 0.5, 106, 0.5, 30, 60);
                });
            }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 4)
                    server(sp -> {
                        sp.getAbilities().flying = false;
                        sp.onUpdateAbilities();
                        Chute.replay(sp, 8);
                    });
            }
            @Override Vec3[] cam(float t) {
                float k = ease(t / 72f);
                Vec3 at = new Vec3(0.5, Mth.lerp(k, 92f, 72f), 0.5);
                return new Vec3[]{new Vec3(Mth.lerp(k, 15f, 12f), Mth.lerp(k, 80f, 73f), Mth.lerp(k, 15f, 13f)), at};
            }
        });

        // Title plate over a slow camera move.
        TAKES.add(new Take("title", 5.6f) {
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    sp.setGameMode(GameType.SPECTATOR);
                    sp.teleportTo(dump(sp), 0.5, 80, -24.5, 0, 0);
                });
            }
            // Over all 112 ticks, the camera rises and pulls back from (6, 71, -22) to (14, 96,
            // -46), while the aim point moves from (0.5, 70, 2) to (0.5, 66, 10).
            @Override Vec3[] cam(float t) {
                float k = ease(t / 112f);
                Vec3 p = new Vec3(Mth.lerp(k, 6f, 14f), Mth.lerp(k, 71f, 96f), Mth.lerp(k, -22f, -46f));
                return new Vec3[]{p, new Vec3(0.5, Mth.lerp(k, 70f, 66f), Mth.lerp(k, 2f, 10f))};
            }
            @Override void overlay(GuiGraphics g, float t) {
                // The logo arrives at scene time 26, with its top edge 54 window pixels down in
                // 16:9 or 250 in 9:16.
                logo(g, t, 26f, VERTICAL ? 250 : 54);
            }
        });

        // Camera flyovers, each with a title card.
        TAKES.add(district("dunes", new Vec3(-8, 72, -62), new Vec3(10, 70, -96), new Vec3(0, 66, -110),
                "THE ROTTEN FLESH DUNES", "Smells exactly how you think."));
        TAKES.add(district("seeds", new Vec3(62, 80, 10), new Vec3(90, 78, -6), new Vec3(118, 69, -10),
                "SEED COUNTRY", "Every seed you ever walked past."));
        TAKES.add(district("cobble", new Vec3(-10, 72, 64), new Vec3(16, 70, 96), new Vec3(26, 65, 120),
                "THE COBBLESTONE SEA", "Yes. All of it."));

        // A loose item block holding three stacks is placed at (14, 64, -6) in the mod dimension.
        // The player stands at z -7.4 facing +z and is pitched 44 degrees down toward it.
        TAKES.add(new Take("finders", 3.6f) {
            { hand = true; }
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    ServerLevel d = dump(sp);
                    BlockPos p = new BlockPos(14, 64, -6);
                    d.setBlock(p, LostAndFound.LOOSE_ITEM.get().defaultBlockState(), Block.UPDATE_ALL);
                    // The contents are set only when the placed block produced a
                    // LooseItemBlockEntity; otherwise the block stays as placed.
                    if (d.getBlockEntity(p) instanceof LooseItemBlockEntity be) {
                        ItemStack boot = new ItemStack(Items.LEATHER_BOOTS);
                        boot.set(DataComponents.CUSTOM_NAME, Component.literal("Left Boot"));
                        be.set(List.of(boot, new ItemStack(Items.ROTTEN_FLESH), new ItemStack(Items.STICK)));
                    }
                    sp.setGameMode(GameType.SURVIVAL);
                    sp.teleportTo(d, 14.5, 64, -7.4, 0, 44);
                });
            }
            @Override float[] look(float t) {
                return new float[]{0f, t < 30 ? 44f : Mth.lerp(ease((t - 30) / 10f), 44f, 26f)};
            }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 8 || tick == 14) mc.player.swing(InteractionHand.MAIN_HAND);
                // The second swing coincides with destroyBlock, which has drops on and is credited
                // to the player, so the three stacks spill out.
                if (tick == 14) server(sp -> dump(sp).destroyBlock(new BlockPos(14, 64, -6), true, sp));
            }
            @Override void overlay(GuiGraphics g, float t) {
                caption(g, t, 24f, "FINDERS KEEPERS",
                        "Somebody's Left Boot. Not anymore.", true);
            }
        });

        // The camera dollies along z from 11.5 to 19.8 while dropping from y 66.4 to 65.6, and it
        // keeps aiming at (0.5, 65.4, 23.5). At tick 22, the keeper found by nearKeeper gets a
        // SIGH gesture.
        TAKES.add(new Take("office", 3.2f) {
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    sp.setGameMode(GameType.SPECTATOR);
                    sp.teleportTo(dump(sp), 0.5, 66, 10.5, 0, 0);
                });
            }
            @Override Vec3[] cam(float t) {
                float k = ease(t / 64f); // dolly in toward the keeper
                return new Vec3[]{new Vec3(0.5, Mth.lerp(k, 66.4, 65.6), Mth.lerp(k, 11.5, 19.8)),
                        new Vec3(0.5, 65.4, 23.5)};
            }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 22) server(sp -> keeper(sp, Keeper.SIGH));
            }
        });

        // A scripted counter visit. The bell rings at tick 4 and the counter opens with the nearby
        // keeper at tick 12. debugPay fires at tick 52 if a LedgerScreen is showing, and the
        // screen closes at tick 106, two ticks before the 108-tick take ends.
        TAKES.add(new Take("ledger", 5.4f) {
            { hud = false; }
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    sp.setGameMode(GameType.SURVIVAL);
                    sp.giveExperienceLevels(30);
                    sp.teleportTo(dump(sp), 0.5, 64, 20.3, 0, 14);
                });
            }
            @Override float[] look(float t) { return new float[]{0f, 14f}; }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 4) server(sp -> { // ring the counter bell
                    BlockPos bell = new BlockPos(1, 65, 22);
                    // The bell rings only if the block at that spot is still a BellBlock, and it
                    // is rung from the north side.
                    if (sp.level().getBlockState(bell).getBlock() instanceof BellBlock b)
                        b.attemptToRing(sp, sp.level(), bell, Direction.NORTH);
                });
                if (tick == 12) server(sp -> Counter.open(sp, nearKeeper(sp), Counter.OPENED, -1)); // open the counter with the nearby keeper
                if (tick == 52 && mc.screen instanceof LedgerScreen s) s.debugPay();
                if (tick == 106) mc.setScreen(null);
            }
        });

        // Adds no teleport, so the player stays where the ledger take left them and only switches
        // to spectator. The stamp gesture and sound come at tick 6, followed by a wood sound at
        // tick 12.
        TAKES.add(new Take("stamp", 2.1f) {
            @Override void prep(Minecraft mc) { server(sp -> sp.setGameMode(GameType.SPECTATOR)); }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 6) server(sp -> {
                    keeper(sp, Keeper.STAMP);
                    sp.level().playSound(null, new BlockPos(0, 65, 23),
                            SoundEvents.VILLAGER_WORK_CARTOGRAPHER, SoundSource.NEUTRAL, 1f, 0.9f);
                });
                if (tick == 12) server(sp -> sp.level().playSound(null, new BlockPos(0, 65, 22),
                        SoundEvents.WOOD_PLACE, SoundSource.NEUTRAL, 1f, 0.7f));
            }
            // The camera slides 0.003 blocks per tick along +x, about 0.13 blocks over the 42-tick
            // take, while aiming at a fixed point.
            @Override Vec3[] cam(float t) {
                return new Vec3[]{new Vec3(-0.45 + t * 0.003, 65.7, 20.85), new Vec3(0.5, 65.2, 23.4)};
            }
        });

        // Refreshes the museum in the mod dimension and then parks the player there. Over 84 ticks
        // the camera slides from x -25.8 to -31.2 toward a fixed aim point at x -38.5.
        TAKES.add(new Take("museum", 4.2f) {
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    Museum.refresh(dump(sp));
                    sp.teleportTo(dump(sp), -26.5, 66, 0.5, 90, 0);
                });
            }
            @Override Vec3[] cam(float t) {
                float k = ease(t / 84f);
                return new Vec3[]{new Vec3(Mth.lerp(k, -25.8, -31.2), Mth.lerp(k, 66.3, 66.0), 0.5),
                        new Vec3(-38.5, 66.2, 0.5)};
            }
            @Override void overlay(GuiGraphics g, float t) {
                caption(g, t, 14f, "THE MUSEUM OF TRAGIC LOSSES",
                        "Admission free. Please do not lick the exhibits.", true);
            }
        });

        // Repeats the opening beat back at home. Travel.home runs, then a teleport onto home sets
        // yaw -4 and pitch 40, the pose the lava take ended on.
        TAKES.add(new Take("again", 5.2f) {
            { hud = true; hand = true; }
            @Override int settle() { return 80; }
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    sp.setGameMode(GameType.SURVIVAL);
                    Travel.home(sp);
                    sp.teleportTo(sp.server.overworld(), home.getX() + 0.5, home.getY(), home.getZ() + 0.5, -4f, 40f);
                    // Each diamond pickaxe found is swapped into slot 0 in index order, so the one
                    // at the highest index ends up in slot 0.
                    for (int i = 0; i < 36; i++) // move the diamond pickaxe into the first slot
                        if (sp.getInventory().getItem(i).is(Items.DIAMOND_PICKAXE)) {
                            ItemStack p = sp.getInventory().getItem(i);
                            sp.getInventory().setItem(i, sp.getInventory().getItem(0));
                            sp.getInventory().setItem(0, p);
                        }
                    sp.getInventory().selected = 0;
                });
                mc.player.getInventory().selected = 0;
                mc.gui.getChat().clearMessages(false);
            }
            @Override float[] look(float t) {
                // Between t 20 and 30, the pitch shakes by up to ±1.5 degrees as a sine of (t -
                // 20) * 0.6; outside that window it stays at 40.
                return new float[]{-4f, 40f + (t > 20 && t < 30 ? (float) Math.sin((t - 20) * 0.6) * 1.5f : 0f)};
            }
            @Override void act(Minecraft mc, int tick) {
                // The same throw as in the lava take, here at tick 34 instead of 44.
                if (tick == 34) {
                    mc.player.swing(InteractionHand.MAIN_HAND);
                    server(sp -> {
                        ItemStack pick = sp.getInventory().getItem(0).copy();
                        sp.getInventory().setItem(0, ItemStack.EMPTY);
                        ItemEntity ie = sp.drop(pick, false, true);
                        if (ie != null) ie.setDeltaMovement(-0.01, 0.18, 0.2);
                    });
                }
            }
            // An ellipsis drops in at t 60. The null second line makes centred draw only one line.
            @Override void overlay(GuiGraphics g, float t) { centred(g, t, 60, "...", null); }
        });

        TAKES.add(new Take("sigh", 3.0f) {
            @Override int settle() { return 130; }
            @Override void prep(Minecraft mc) {
                server(sp -> {
                    sp.setGameMode(GameType.SPECTATOR);
                    sp.teleportTo(dump(sp), 0.5, 66.0, 20.5, 0, 0);
                });
            }
            @Override void act(Minecraft mc, int tick) {
                if (tick == 12) server(sp -> {
                    keeper(sp, Keeper.SIGH);
                    sp.level().playSound(null, new BlockPos(0, 65, 23), SoundEvents.VILLAGER_AMBIENT, SoundSource.NEUTRAL, 1f, 0.6f);
                });
            }
            // The camera drifts 0.0015 blocks per tick along +z, about 0.09 blocks over the
            // 60-tick take.
            @Override Vec3[] cam(float t) { // a slow drift toward the keeper
                return new Vec3[]{new Vec3(0.5, 65.62, 21.75 + t * 0.0015), new Vec3(0.5, 65.55, 23.5)};
            }
            @Override void overlay(GuiGraphics g, float t) {
                // The quoted line appears from t 34, a little past halfway. Its y is 68 percent
                // down the screen in 9:16, or 40 gui pixels above the bottom in 16:9.
                if (t < 34) return;
                Minecraft mc = Minecraft.getInstance();
                Component said = Component.literal("Gary: ").withStyle(s -> s.withColor(0xE8C870))
                        .append(Component.literal("\"Not again.\"")
                                .withStyle(s -> s.withColor(0xFFFFFF).withItalic(true)));
                g.drawCenteredString(mc.font, said, g.guiWidth() / 2,
                        VERTICAL ? (int) (g.guiHeight() * 0.68f) : g.guiHeight() - 40, 0xFFFFFF);
            }
        });

        // With no prep override, the player stays where sigh left them. Because cam is non-null,
        // onFov also gives this take the scripted-camera FOV.
        TAKES.add(new Take("end", 5.0f) {
            @Override int settle() { return 10; }
            @Override Vec3[] cam(float t) { return new Vec3[]{new Vec3(0.5, 66.0, 20.5), new Vec3(0.5, 65.5, 23.5)}; }
            @Override void overlay(GuiGraphics g, float t) {
                Minecraft mc = Minecraft.getInstance();
                double gs = mc.getWindow().getGuiScale();
                int sw = mc.getWindow().getWidth(), sh = mc.getWindow().getHeight();
                // darkened dirt backdrop over the whole screen
                PoseStack pose = g.pose();
                pose.pushPose();
                // Scaling by 2 / gs makes each 16-pixel dirt tile cover 32 window pixels. The
                // loops tile half the window plus one tile in that space: for 1920 by 1080, up to
                // 976 by 556 units, which covers the edges.
                pose.scale((float) (2.0 / gs), (float) (2.0 / gs), 1f);
                // The 0.25 multiplier darkens only the tiles; the colour goes back to white before
                // the logo and text are drawn.
                g.setColor(0.25f, 0.25f, 0.25f, 1f);
                for (int y = 0; y < sh / 2 + 16; y += 16)
                    for (int x = 0; x < sw / 2 + 16; x += 16)
                        g.blit(DIRT, x, y, 0, 0, 16, 16, 16, 16);
                g.setColor(1f, 1f, 1f, 1f);
                pose.popPose();
                // The logo appears at t 4, with its top edge 150 window pixels above the middle
                // (360 in 9:16).
                logo(g, t, 4f, VERTICAL ? sh / 2 - 360 : sh / 2 - 150);
                // The two closing lines appear from t 26.
                if (t >= 26f) {
                    pose.pushPose();
                    // Window-pixel y values are divided by the GUI scale because this pose works
                    // in gui units. For example, a 1080-high window at GUI scale 2 puts the line
                    // at (540 + 34) / 2 = 287.
                    pose.translate(g.guiWidth() / 2f, (float) ((sh / 2 + 34) / gs), 0f);
                    pose.scale(2f, 2f, 1f);
                    g.drawCenteredString(mc.font, "Coming soon to CurseForge", 0, 0, 0xFFFFFF);
                    pose.popPose();
                    g.drawCenteredString(mc.font, "NeoForge 1.21.1", g.guiWidth() / 2, (int) ((sh / 2 + 118) / gs), 0xA0A0A0);
                }
            }
        });
    }

    private static final ResourceLocation LOGO = LostAndFound.id("textures/gui/trailer_title.png");
    private static final int LOGO_W = 1130, LOGO_H = 148;
    private static final ResourceLocation STACK = LostAndFound.id(
            "textures/gui/trailer_stack.png");
    private static final int STACK_W = 554, STACK_H = 312;
    private static final ResourceLocation DIRT = ResourceLocation.withDefaultNamespace(
            "textures/block/dirt.png");

    /**
     * Server-side steps are handed to DevHarness.onServer as actions that take the server player.
     */
    private static void server(Consumer<ServerPlayer> action) { DevHarness.onServer(action); }

    private static void cmd(String command) { DevHarness.cmd(command); }

    /**
     * Smoothstep: x is clamped into 0..1 and the result is 3x² - 2x³, so each move starts and
     * stops with zero slope. For example, x = 0.25 gives 0.0625 * 2.5 = 0.15625, and x = 0.5 gives
     * 0.5. The clamp holds each eased value at its end for the rest of the take.
     */
    private static float ease(float x) {
        x = Mth.clamp(x, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    /**
     * k is not clamped, so values above 1 would run past end. district passes t / 72, which
     * reaches 1 at the last frame of a 3.6 s take.
     */
    private static Vec3 lerp(Vec3 start, Vec3 end, float k) { return start.add(end.subtract(start).scale(k)); }

    /**
     * The mod's own dimension, where the chute, landing, district, office, museum and counter
     * takes are staged.
     */
    private static ServerLevel dump(ServerPlayer sp) { return sp.server.getLevel(LostAndFound.DIMENSION); }

    /** Title drawn at 2x with a subtitle appearing 3 ticks later; slides in from the left.
     *  bottom puts it in the lower part of the screen, otherwise it sits at the top. */
    static void caption(GuiGraphics g, float t, float at, String title, String sub, boolean bottom) {
        if (t < at) return;
        Minecraft mc = Minecraft.getInstance();
        // Whole ticks since at index the slide table. For example, at = 10 and t = 11.4 give k = 1
        // and dx = -12. From k = 3 on the offset stays 0, so the title overshoots 2 pixels right
        // and then settles.
        int k = (int) (t - at);
        int[] slide = {-40, -12, 2, 0};
        int dx = slide[Math.min(k, slide.length - 1)];
        int h = g.guiHeight();
        // In 9:16, bottom captions sit 66 percent down the screen instead of 52 gui pixels above
        // the bottom edge. Top captions sit 18 pixels down in either format.
        int y = bottom ? (VERTICAL ? (int) (h * 0.66f) : h - 52) : 18;
        PoseStack pose = g.pose();
        pose.pushPose();
        pose.translate(14 + dx, y, 0f);
        // The title is drawn at double size, and the subtitle is placed 20 gui pixels lower at
        // normal size so it clears the enlarged title.
        pose.scale(2f, 2f, 1f);
        g.drawString(mc.font, title, 0, 0, 0xFFFFFF, true);
        pose.popPose();
        // A null or empty subtitle is skipped; otherwise it appears 3 ticks after the title.
        if (sub != null && !sub.isEmpty() && t >= at + 3f)
            g.drawString(mc.font, sub, 14 + dx, y + 20, 0xE8C870, true);
    }

    /** Centred one- or two-line title near the top, dropping in from above. */
    static void centred(GuiGraphics g, float t, float at, String line1, String line2) {
        if (t < at) return;
        Minecraft mc = Minecraft.getInstance();
        int k = (int) (t - at);
        int[] drop = {-14, -4, 1, 0};
        // The offsets -14, -4, 1 and 0 are applied by whole ticks since at, so the text falls into
        // place over three ticks with a one-pixel overshoot.
        int dy = drop[Math.min(k, drop.length - 1)];
        int w = g.guiWidth();
        PoseStack pose = g.pose();
        pose.pushPose();
        // Text is centred on the gui width, 48 gui pixels down (96 in 9:16). line2 sits 11 scaled
        // units below line1, which is 22 gui pixels.
        pose.translate(w / 2f, (VERTICAL ? 96 : 48) + dy, 0f);
        pose.scale(2f, 2f, 1f);
        g.drawCenteredString(mc.font, line1, 0, 0, 0xFFFFFF);
        if (line2 != null) g.drawCenteredString(mc.font, line2, 0, 11, 0xFFFFFF);
        pose.popPose();
    }

    /** The logo plate, centred horizontally at screenY (window pixels), dropping in from above. */
    static void logo(GuiGraphics g, float t, float at, int screenY) {
        if (t < at) return;
        Minecraft mc = Minecraft.getInstance();
        double gs = mc.getWindow().getGuiScale();
        int k = (int) (t - at);
        int[] drop = {-48, -15, 3, 0};
        int dy = drop[Math.min(k, drop.length - 1)];
        int sw = mc.getWindow().getWidth();
        PoseStack pose = g.pose();
        pose.pushPose();
        // Drawing in window pixels keeps the fixed-size plates at their native size whatever the
        // GUI scale. For example, the 1130-wide logo in a 1920-wide window starts at x = (1920 -
        // 1130) / 2 = 395.
        pose.scale((float) (1.0 / gs), (float) (1.0 / gs), 1f); // draw in window pixels
        if (VERTICAL)
            g.blit(STACK, (sw - STACK_W) / 2, screenY + dy, 0, 0, STACK_W, STACK_H, STACK_W, STACK_H);
        else
            g.blit(LOGO, (sw - LOGO_W) / 2, screenY + dy, 0, 0, LOGO_W, LOGO_H, LOGO_W, LOGO_H);
        pose.popPose();
    }

    /** Flyover: the camera slides from one point to another, looking at a fixed point, with a title card. */
    private static Take district(String name, Vec3 from, Vec3 to, Vec3 look, String title, String sub) {
        // Every flyover lasts 3.6 s, which is 72 ticks of scene time. This matches the t / 72 in
        // cam, so the slide ends on the last frame; the caption arrives at t 10.
        return new Take(name, 3.6f) {
            @Override void prep(Minecraft mc) { server(sp -> {
                sp.setGameMode(GameType.SPECTATOR);
                sp.teleportTo(dump(sp), from.x, from.y, from.z, 0, 0);
            }); }
            @Override int settle() { return 70; }
            @Override Vec3[] cam(float t) { return new Vec3[]{lerp(from, to, t / 72f), look}; }
            @Override void overlay(GuiGraphics g, float t) { caption(g, t, 10, title, sub, true); }
        };
    }

    private static Keeper nearKeeper(ServerPlayer sp) {
        // Searches a fixed box from (-8, 60, 15) to (8, 72, 30) in the mod dimension. It returns
        // the first keeper listed, or null when there is none.
        List<Keeper> ks = dump(sp).getEntitiesOfClass(Keeper.class, new AABB(-8, 60, 15, 8, 72, 30));
        return ks.isEmpty() ? null : ks.get(0);
    }

    /**
     * Does nothing when no keeper is in the box.
     */
    private static void keeper(ServerPlayer sp, int kind) {
        Keeper k = nearKeeper(sp);
        if (k != null) k.gesture(kind);
    }

    /** Clears a patch on the ground under the player and lays out the opening set: grass with
     *  scattered plants, a lava pool and a small rock outcrop. Also sets the inventory and fills
     *  the ledger with some earlier losses. */
    private static void buildStage(ServerPlayer sp) {
        ServerLevel l = sp.serverLevel();
        // Levels the stage around the first free position above the surface at the player's
        // column, ignoring leaves. That position becomes home for later takes.
        BlockPos base = l.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sp.blockPosition());
        home = base;
        // Builds a 19 by 19 patch centred on base: grass one block below base, three dirt blocks
        // under it and seven air blocks above. The ground surface is therefore at base.y - 1 and
        // the player stands at base.y.
        for (int dx = -9; dx <= 9; dx++)
            for (int dz = -9; dz <= 9; dz++) {
                BlockPos p = base.offset(dx, -1, dz);
                l.setBlock(p, Blocks.GRASS_BLOCK.defaultBlockState(), 18);
                for (int dy = 1; dy <= 3; dy++)
                    l.setBlock(p.below(dy), Blocks.DIRT.defaultBlockState(), 18);
                for (int dy = 1; dy < 8; dy++)
                    l.setBlock(p.above(dy), Blocks.AIR.defaultBlockState(), 18);
                // scatter grass and poppies by a position hash, so rebuilds look the same
                int h = Math.abs(dx * 73856093 ^ dz * 19349663) % 13;
                if (h < 3 && (Math.abs(dx) > 3 || dz < -2))
                    l.setBlock(p.above(), Blocks.SHORT_GRASS.defaultBlockState(), 18);
                if (h == 3 && Math.abs(dx) > 4)
                    l.setBlock(p.above(), Blocks.POPPY.defaultBlockState(), 18);
            }
        // lava pool with a stone rim and a stone floor
        for (int dx = -2; dx <= 1; dx++)
            for (int dz = 2; dz <= 4; dz++) {
                // The pool covers a 4 by 3 footprint at dx -2..1 and dz 2..4. The side columns and
                // the far row are stone with air cleared above, stone lies under every cell, and
                // the near row at dz 2 has no rim.
                boolean edge = dx == -2 || dx == 1 || dz == 4;
                BlockPos p = base.offset(dx, -1, dz);
                l.setBlock(p, edge ? Blocks.STONE.defaultBlockState() : Blocks.LAVA.defaultBlockState(), 18);
                l.setBlock(p.below(), Blocks.STONE.defaultBlockState(), 18);
                if (edge) l.setBlock(p.above(), Blocks.AIR.defaultBlockState(), 18);
            }
        for (int dx = -1; dx <= 0; dx++)
            for (int dz = 2; dz <= 3; dz++)
                l.setBlock(base.offset(dx, -1, dz), Blocks.LAVA.defaultBlockState(), 18);
        // stone outcrop with some coal ore, for the mining shot
        int[][] rock = {{2, 0, -1}, {2, 0, 0}, {2, 1, 0}, {2, 0, 1},
                        {3, 0, -1}, {3, 1, -1}, {3, 0, 0}, {3, 1, 0}, {3, 2, 0}, {3, 0, 1}, {3, 1, 1},
                        {4, 0, 0}, {4, 1, 0}, {4, 0, -1}, {4, 0, 1}};
        // Fifteen blocks sit east of base at dx 2 to 4. A block becomes coal ore when dx + dy + dz
        // is a multiple of 4, which selects (3, 1, 0), (3, 0, 1) and (4, 0, 0).
        for (int[] r : rock)
            l.setBlock(base.offset(r[0], r[1], r[2]),
                    (r[0] + r[1] + r[2]) % 4 == 0 ? Blocks.COAL_ORE.defaultBlockState() : Blocks.STONE.defaultBlockState(), 18);
        // player
        sp.teleportTo(l, base.getX() + 0.5, base.getY(), base.getZ() + 0.5, -55f, 18f);
        // The inventory is cleared first, so every rebuild starts from the same five stacks in
        // slots 0 to 4.
        sp.getInventory().clearContent();
        ItemStack pick = new ItemStack(Items.DIAMOND_PICKAXE);
        pick.enchant(l.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.EFFICIENCY), 4);
        sp.getInventory().setItem(0, pick);
        sp.getInventory().setItem(1, new ItemStack(Items.TORCH, 23));
        sp.getInventory().setItem(2, new ItemStack(Items.BREAD, 9));
        sp.getInventory().setItem(3, new ItemStack(Items.COBBLESTONE, 41));
        sp.getInventory().setItem(4, new ItemStack(Items.OAK_LOG, 12));
        sp.getInventory().selected = 0;
        // some earlier losses for this player
        Ledger ledger = Ledger.get(sp.server);
        Ledger.File f = ledger.file(sp.getUUID(), sp.getGameProfile().getName());
        // Four earlier losses for this player, on days 3, 5, 6 and 9; only the bread entry carries
        // a death-message note.
        old(ledger, f, new ItemStack(Items.COBBLESTONE, 64), Ledger.Cause.DESPAWNED, 3, "");
        old(ledger, f, new ItemStack(Items.IRON_BOOTS), Ledger.Cause.CACTUS, 5, "");
        old(ledger, f, new ItemStack(Items.BREAD, 7), Ledger.Cause.DESPAWNED, 6, sp.getGameProfile().getName() + " was blown up by Creeper");
        old(ledger, f, new ItemStack(Items.GOLDEN_APPLE, 2), Ledger.Cause.VOID, 9, "");
        // losses filed under other players
        stranger(ledger, "Kevin", named(Items.NETHERITE_SWORD, "Old Faithful"), Ledger.Cause.VOID, 212);
        // Each of these losses is filed under a UUID derived from the name, so a repeated name
        // maps to the same UUID.
        stranger(ledger, "xXSlayerXx", new ItemStack(Items.ELYTRA), Ledger.Cause.LAVA, 88);
        stranger(ledger, "Mum", new ItemStack(Items.DIAMOND_CHESTPLATE), Ledger.Cause.DESPAWNED, 40);
        stranger(ledger, "Gerald", new ItemStack(Items.TOTEM_OF_UNDYING), Ledger.Cause.CACTUS, 17);
        stranger(ledger, "Kevin", new ItemStack(Items.ENCHANTED_GOLDEN_APPLE), Ledger.Cause.EXPLOSION, 230);
        stranger(ledger, "Steve_2", named(Items.NAME_TAG, "Mr. Snuggles"), Ledger.Cause.FIRE, 61);
        f.seenUpTo = 0;
        LostAndFound.LOG.info("[LF-TEST] stage at {}", base.toShortString());
    }

    private static ItemStack named(Item it, String name) {
        ItemStack s = new ItemStack(it);
        s.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return s;
    }

    private static void old(Ledger ledger, Ledger.File f, ItemStack s, Ledger.Cause c, int day, String note) {
        Ledger.Lost l = new Ledger.Lost();
        // time is (day - 400) * 1000 and the position steps with the day. For example, day 3 gives
        // time -397000 at x = 120 + 39 = 159 and z = -40 + 21 = -19.
        l.stack = s; l.cause = c; l.day = day; l.time = (day - 400) * 1000L;
        l.x = 120 + day * 13; l.z = -40 + day * 7; l.note = note;
        l.value = Appraisal.value(s);
        ledger.record(f, l);
    }

    /** A loss filed under someone else's name. */
    private static void stranger(Ledger ledger, String name, ItemStack s, Ledger.Cause c, int day) {
        // nameUUIDFromBytes builds a name-based UUID from the prefixed name's bytes, so the same
        // name gives the same UUID on every build.
        Ledger.File f = ledger.file(UUID.nameUUIDFromBytes(("lf-" + name).getBytes()), name);
        old(ledger, f, s, c, day, "");
    }

    // ---- take state machine ----
    private static int take = -1, phase, prepLeft, frame;
    /**
     * take is -1 until the first capture-size frame, then indexes TAKES, and equals TAKES.size()
     * after the last take. phase runs 0 for prep, 1 for settle, 2 for the slow-rate lead-in, 3 for
     * recording and 9 for wrap-up. lastTick is the last scene tick passed to act.
     */
    private static int lastTick = -1;
    /**
     * Game time of scene tick 0 for the current take.
     */
    private static long recStart;
    /**
     * True only from the start of phase 3 in tick until the final frame in onFrameDone; it gates
     * both saving and sound logging.
     */
    private static boolean recording;
    /**
     * Recreated whenever the client level changes, because the marker belongs to the level it was
     * made in.
     */
    private static Marker cam; // entity the scripted camera views through
    /**
     * Set by buildStage during the lava take, then read by the lava and again takes.
     */
    private static BlockPos home;

    /**
     * Each call advances the take state machine by at most one phase change. tick starts the first
     * take and moves each take up to recording, while onFrameDone ends a take by bumping take and
     * resetting phase to 0.
     */
    public static void tick(Minecraft mc) {
        if (take < 0) {
            // wait until the game renders at capture size
            RenderTarget rt = mc.getMainRenderTarget();
            // Polls on every call until the main render target is exactly W by H; nothing is
            // prepared before then.
            if (rt.width != W || rt.height != H) {
                // log every 40 game ticks while waiting
                if (mc.level.getGameTime() % 40 == 0)
                    LostAndFound.LOG.info("[LF-FILM] waiting for a {}x{} frame, have {}x{}", W, H, rt.width, rt.height);
                return;
            }
            take = 0;
            phase = 0;
        }
        // After the last take, the tick rate is restored to 20 once, with phase 9 marking that as
        // done. The client then closes after 60 further calls.
        if (take >= TAKES.size()) {
            if (phase != 9) {
                phase = 9; // all takes done: back to the normal tick rate
                LostAndFound.LOG.info("[LF-FILM] wrap");
                cmd("tick rate 20");
            }
            if (++wrapTicks == 60) mc.stop(); // quit 60 calls later
            return;
        }
        Take tk = TAKES.get(take);
        switch (phase) {
            // Runs prep at the normal rate and loads the settle count. For example, settle 50
            // means 50 calls in phase 1, then 3 calls at the slow rate in phase 2, before
            // recording starts.
            case 0 -> { cmd("tick rate 20"); tk.prep(mc); prepLeft = tk.settle(); phase = 1; }
            case 1 -> { if (--prepLeft <= 0) { cmd("tick rate " + SLOW); prepLeft = 3; phase = 2; } }
            case 2 -> {
                if (--prepLeft <= 0) {
                    // Scene tick 0 is the next game tick. Frames rendered before it have negative
                    // scene time and are not saved, and the first act call waits for that tick.
                    recStart = mc.level.getGameTime() + 1;
                    frame = 0;
                    lastTick = -1;
                    recording = true;
                    mc.getToasts().clear(); // nothing left over on screen
                    mc.gui.getChat().clearMessages(false);
                    LostAndFound.LOG.info("[LF-FILM] take {} {} start t={} secs={}", take, tk.name, recStart, tk.secs);
                    phase = 3;
                }
            }
            case 3 -> {
                // Replays every scene tick from lastTick + 1 up to now, so act sees each tick
                // number once and in order even if game time advanced by several ticks between
                // calls. Negative ticks are skipped.
                int now = (int) (mc.level.getGameTime() - recStart);
                for (int s = lastTick + 1; s <= now; s++) if (s >= 0) tk.act(mc, s);
                lastTick = Math.max(lastTick, now);
            }
            default -> {}
        }
    }

    private static int wrapTicks;

    /** Scene time in game ticks for the frame being rendered (-1 outside a recording phase). */
    private static float sceneTime(Minecraft mc, float pt) {
        // For example, game time 1005, recStart 1000 and a partial tick of 0.4 give 5.4.
        return phase == 3 ? (mc.level.getGameTime() - recStart) + pt : -1f;
    }

    // ---- per frame: aim the camera and write one PNG ----

    @SubscribeEvent
    public static void onFrame(RenderFrameEvent.Pre event) {
        // Runs before each frame renders. In every phase except 0, it applies the take's cam or
        // look at the current scene time, clamped to 0 so the view holds the opening pose through
        // settle and lead-in.
        if (!ON || take < 0 || take >= TAKES.size()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        Take tk = TAKES.get(take);
        float t = sceneTime(mc, event.getPartialTick().getGameTimeDeltaPartialTick(true));
        // scripted camera (clamped to scene start before recording): move the marker entity and view through it
        Vec3[] c = phase >= 1 ? tk.cam(Math.max(0f, t)) : null;
        if (c != null) {
            Vec3 look = c[1].subtract(c[0]);
            // Converts the look vector into Minecraft angles. A vector toward +z gives atan2(1, 0)
            // = 90 degrees minus 90, which is yaw 0; toward +x gives yaw -90. Pitch is positive
            // when the target is below the camera.
            float yaw = (float) (Mth.atan2(look.z, look.x) * Mth.RAD_TO_DEG) - 90f;
            float pitch = (float) -(Mth.atan2(look.y, look.horizontalDistance()) * Mth.RAD_TO_DEG);
            if (cam == null || cam.level() != mc.level) cam = new Marker(EntityType.MARKER, mc.level);
            cam.moveTo(c[0].x, c[0].y, c[0].z, yaw, pitch);
            // Setting the old position and rotation to the new ones stops render interpolation
            // from blending toward the previous frame's pose.
            cam.setOldPosAndRot();
            if (mc.getCameraEntity() != cam) mc.setCameraEntity(cam);
        } else {
            if (mc.getCameraEntity() != mc.player) mc.setCameraEntity(mc.player);
            float[] r = phase >= 1 ? tk.look(Math.max(0f, t)) : null;
            if (r != null) {
                mc.player.setYRot(r[0]);
                // The old values are overwritten too, so partial-tick interpolation yields exactly
                // the scripted angles.
                mc.player.yRotO = r[0];
                mc.player.setYHeadRot(r[0]);
                mc.player.yHeadRotO = r[0];
                mc.player.setXRot(r[1]);
                mc.player.xRotO = r[1];
            }
        }
        // force first person every frame
        mc.options.setCameraType(CameraType.FIRST_PERSON);
    }

    @SubscribeEvent
    public static void onFrameDone(RenderFrameEvent.Post event) {
        // Saves at most one PNG per rendered frame, and only once scene time reaches the next
        // slot: frame n needs t ≥ n * 2/3, so frame 3 waits for t 2.0. When rendering lags by
        // several slots, each frame still advances the count by only one.
        if (!ON || !recording) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        Take tk = TAKES.get(take);
        float t = sceneTime(mc, event.getPartialTick().getGameTimeDeltaPartialTick(true));
        if (t < frame * (20f / FPS)) return; // paced by the game clock: one frame per 1/FPS game second

        RenderTarget rt = mc.getMainRenderTarget();
        // A wrong-sized target skips the save without advancing frame, so the same index is tried
        // again on the next frame.
        if (rt.width != W || rt.height != H) {
            LostAndFound.LOG.warn("[LF-FILM] frame skipped, render target is {}x{}", rt.width, rt.height);
            return;
        }
        // For example, take 3 and frame 17 give t03_0017.png.
        String name = String.format("t%02d_%04d.png", take, frame);
        LostAndFound.LOG.info("[LF-FRAME] take={} i={} t={}", take, frame, String.format(Locale.ROOT, "%.3f", t));
        Screenshot.grab(mc.gameDirectory, name, mc.getMainRenderTarget(), msg -> {});
        frame++;
        // Ending the take here, on the render side, returns control to tick's phase 0 for the next
        // take.
        if (frame >= Math.round(tk.secs * FPS)) {
            recording = false;
            LostAndFound.LOG.info("[LF-FILM] take {} done, {} frames", take, frame);
            take++;
            phase = 0;
        }
    }

    /** 2D overlays: title cards and captions. */
    public static void overlay(GuiGraphics g, DeltaTracker delta) {
        // Draws only while recording, so title cards never appear in settle frames.
        if (!ON || take < 0 || take >= TAKES.size() || phase != 3) return;
        Minecraft mc = Minecraft.getInstance();
        TAKES.get(take).overlay(g, sceneTime(mc, delta.getGameTimeDeltaPartialTick(true)));
    }

    /** Hides the vanilla HUD layers on takes without hud. */
    @SubscribeEvent
    public static void onHud(RenderGuiLayerEvent.Pre event) {
        if (!ON || take < 0 || take >= TAKES.size()) return;
        // Only layers in the minecraft namespace are cancelled, so the mod's own GUI layers still
        // draw.
        if (!TAKES.get(take).hud && event.getName().getNamespace().equals("minecraft"))
            event.setCanceled(true);
    }

    /** Hides the hand on takes without hand. */
    @SubscribeEvent
    public static void onHand(RenderHandEvent event) {
        if (!ON || take < 0 || take >= TAKES.size()) return;
        if (!TAKES.get(take).hand) event.setCanceled(true);
    }

    /** Fixed FOV for scripted cameras; wider for the vertical frame. */
    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov event) {
        if (!ON || take < 0 || take >= TAKES.size()) return;
        // cam(0) serves only to test whether the take has a scripted camera. Those takes get 62
        // degrees (96 in 9:16); the others keep the player's FOV, except in 9:16, where it widens
        // to 92.
        if (TAKES.get(take).cam(0f) != null) event.setFOV(VERTICAL ? 96.0 : 62.0);
        else if (VERTICAL) event.setFOV(92.0);
    }

    /** Only the mod's own notice toasts are shown. */
    @SubscribeEvent
    public static void onToast(ToastAddEvent event) {
        // While ON, every toast other than a NoticeToast is cancelled in every phase, not only
        // while recording.
        if (!ON || event.getToast() instanceof NoticeToast) return;
        event.setCanceled(true);
    }

    // ---- sound log ----

    /** Logs each sound played while recording, with distance-scaled volume and stereo pan. */
    @SubscribeEvent
    public static void onSound(PlaySoundEvent event) {
        if (!ON || !recording) return;
        Minecraft mc = Minecraft.getInstance();
        SoundInstance s = event.getSound();
        if (s == null || mc.level == null) return;
        // A sound is resolved before getSound is read, and sounds that resolve to nothing are not
        // logged.
        if (s.resolve(mc.getSoundManager()) == null || s.getSound() == null) return;
        // music and ambience are left out, except cave sounds
        if (s.getSource() == SoundSource.MUSIC
                || (s.getSource() == SoundSource.AMBIENT && !s.getLocation().getPath().contains("cave"))) return;
        ResourceLocation file = s.getSound().getPath();
        float vol = s.getVolume();
        float pan = 0f;
        // Relative and non-attenuated sounds keep their raw volume and a pan of 0.
        if (!s.isRelative() && s.getAttenuation() != SoundInstance.Attenuation.NONE) {
            Vec3 camPos = mc.gameRenderer.getMainCamera().getPosition();
            double dx = s.getX() - camPos.x, dy = s.getY() - camPos.y, dz = s.getZ() - camPos.z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Volume falls off linearly to zero at range. For example, volume 0.7 with an
            // attenuation distance of 16 gives a range of 16, and at 8 blocks the logged volume is
            // 0.7 * 0.5 = 0.35.
            float range = Math.max(vol, 1f) * s.getSound().getAttenuationDistance();
            vol *= (float) Math.max(0d, 1d - dist / range);
            float yaw = mc.gameRenderer.getMainCamera().getYRot() * Mth.DEG_TO_RAD;
            // At camera yaw 0 the axis is (-1, 0), so a sound 3 blocks toward +x at distance 3
            // gives -1, scaled to a pan of -0.6. Pan never exceeds ±0.6.
            double rx = -Math.cos(yaw), rz = -Math.sin(yaw); // camera's side axis in the horizontal plane
            if (dist > 0.01) pan = (float) Mth.clamp((dx * rx + dz * rz) / dist, -1, 1) * 0.6f;
        }
        // Skips sounds faded to 1 percent of full volume or less.
        if (vol <= 0.01f) return; // out of range
        // Logs scene time at the whole tick, with no partial tick added.
        float t = sceneTime(mc, 0f);
        LostAndFound.LOG.info("[LF-SND] {} {} {} {} {} {}", take, String.format(Locale.ROOT, "%.2f", t),
                file.getNamespace() + "/" + file.getPath(),
                String.format(Locale.ROOT, "%.3f", vol),
                String.format(Locale.ROOT, "%.3f", s.getPitch()),
                String.format(Locale.ROOT, "%.2f", pan));
    }
}
