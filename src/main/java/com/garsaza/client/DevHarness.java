/*
 * Runs a scripted end-to-end test from client events when the lostandfound.devtest property is
 * set. On the first title screen it creates a peaceful survival world. After that, each client
 * tick advances the counter t, and each step fires at a fixed value of t. Server-side steps hop to
 * the integrated server thread through onServer, while client-side steps send commands, drive the
 * ledger screen and take screenshots. The handlers share static fields, and the schedule depends
 * on t counting only ticks that have a player and a level.
 */
package com.garsaza.client;

import com.garsaza.LostAndFound;
import com.garsaza.entity.Keeper;
import com.garsaza.world.Appraisal;
import com.garsaza.world.Counter;
import com.garsaza.world.Ledger;
import com.garsaza.world.LossEvents;
import com.garsaza.world.Travel;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.lwjgl.glfw.GLFW;

/**
 * The end-to-end test, driven from inside the game. Exists only behind -Dlostandfound.devtest:
 * it creates a world, loses a batch of things, walks the whole pipeline, and leaves screenshots
 * and its findings in the logs.
 */
@EventBusSubscriber(modid = "lostandfound", value = Dist.CLIENT)
public final class DevHarness {
    private DevHarness() {}

    /**
     * Read once when the class loads; every handler returns early when it is false, so the harness
     * does nothing in normal play.
     */
    public static final boolean ENABLED = Boolean.getBoolean("lostandfound.devtest");

    /**
     * Set on the first title screen, so returning to the title later does not create another
     * world.
     */
    private static boolean worldRequested;
    /**
     * Guards the one-time window move in onTick.
     */
    private static boolean hid;
    /**
     * Starts at -1 so the first tick with a player and level counts as 0; every scheduled step
     * compares against it.
     */
    private static int t = -1;
    /**
     * Empty until the step at tick 150 fills it with the player's dimension and block position,
     * for the log line after the exit mat.
     */
    private static String home = "";

    /** Screenshot name, position and rotation for each view of the dump. */
    private static final Object[][] SHOTS = {
        {"04_overview", 34.5, 92.0, -34.5, 45f, 28f},
        {"05_office", 0.5, 66.0, 6.5, 0f, 8f},
        {"06_counter", 0.5, 65.6, 19.3, 0f, 5f},
        {"07_museum", -27.5, 65.8, 0.5, 90f, 12f},
        {"08_dunes", 0.5, 74.0, -60.5, 180f, 14f},
        {"09_seeds", 64.5, 76.0, 0.5, -90f, 12f},
        {"10_cobble", 20.5, 74.0, 62.5, 0f, 14f},
        {"11_dirt", -64.5, 76.0, 0.5, 90f, 12f},
        {"12_loose", 5.5, 67.5, -12.5, 200f, 40f},
        {"13_chute_up", 9.5, 66.0, 9.5, 135f, -42f},
    };
    /**
     * Lets the landing log and landedAt fire only on the first grounded tick.
     */
    private static boolean landedLogged;

    @SubscribeEvent
    public static void onScreen(ScreenEvent.Init.Post event) {
        if (!ENABLED || worldRequested) {
            return;
        }
        // Only the title screen triggers world creation; other screens are ignored and the flag
        // stays false.
        if (event.getScreen() instanceof TitleScreen) {
            worldRequested = true;
            Minecraft mc = Minecraft.getInstance();
            // Epoch seconds modulo 100000 give a name that changes between runs, for example
            // 1234567 seconds gives LostTest34567.
            String name = "LostTest" + System.currentTimeMillis() / 1000 % 100000;
            // Vanilla defaults, with no daylight cycle, mob spawning or weather cycle.
            GameRules rules = new GameRules();
            rules.getRule(GameRules.RULE_DAYLIGHT).set(false, null);
            rules.getRule(GameRules.RULE_DOMOBSPAWNING).set(false, null);
            rules.getRule(GameRules.RULE_WEATHER_CYCLE).set(false, null);
            // Keep the tutorial hints off the screen.
            mc.options.tutorialStep = TutorialSteps.NONE;
            // Not hardcore and with commands allowed, which the cmd calls later in the schedule
            // need.
            LevelSettings settings = new LevelSettings(name, GameType.SURVIVAL, false,
                Difficulty.PEACEFUL, true, rules, WorldDataConfiguration.DEFAULT);
            // The fixed seed gives the same terrain on each run.
            mc.createWorldOpenFlows().createFreshLevel(name, settings, new WorldOptions(4471L, false, false),
                WorldPresets::createNormalWorldDimensions, event.getScreen());
        }
    }

    /** Runs the action on the integrated server's thread, against this client's player. */
    static void onServer(Consumer<ServerPlayer> action) {
        // Does nothing on a remote server or before the player exists, since there is then no
        // integrated server or UUID to use.
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        if (server == null || mc.player == null) {
            return;
        }
        // Only the UUID crosses threads; the player is looked up again on the server thread, and
        // the action is dropped if that player is gone.
        UUID id = mc.player.getUUID();
        server.execute(() -> {
            ServerPlayer sp = server.getPlayerList().getPlayer(id);
            if (sp != null) {
                action.accept(sp);
            }
        });
    }

    /**
     * The command strings carry no leading slash, as sendCommand expects; with no player the call
     * is skipped.
     */
    static void cmd(String c) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.connection.sendCommand(c);
        }
    }

    private static void log(String fmt, Object... args) {
        // Prefixes every line with [LF-TEST] so the run's findings can be picked out of the log;
        // fmt uses the logger's {} placeholders.
        LostAndFound.LOG.info("[LF-TEST] " + fmt, args);
    }

    private static void shot(String name) {
        Minecraft mc = Minecraft.getInstance();
        // The result message is discarded, so nothing shows in chat; the log line records the file
        // name.
        Screenshot.grab(mc.gameDirectory, name + ".png", mc.getMainRenderTarget(), msg -> {});
        log("shot {}", name);
    }

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        if (!ENABLED) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Runs once, on the first tick even before a world exists, so the window is already out of
        // view while the world is created.
        if (HIDDEN && !hid) {
            hid = true;
            long win = mc.getWindow().getWindow();
            if (Film.ON) {
                // Borderless, at the film's size.
                GLFW.glfwSetWindowAttrib(win, GLFW.GLFW_DECORATED, 0);
                GLFW.glfwSetWindowSize(win, Film.W, Film.H);
            }
            // Move the window off-screen.
            GLFW.glfwSetWindowPos(win, -4000, 100);
        }
        // Ticks without a player or level are not counted, so the schedule starts only once the
        // player is in the world.
        if (mc.player == null || mc.level == null) {
            return;
        }
        t++;
        mc.options.tutorialStep = TutorialSteps.NONE;

        // Filming path: gamerules and weather at tick 20, chat cleared at 30, then Film.tick on
        // every tick from 50 on.
        if (Film.ON) {
            if (t == 20) {
                // Keep command feedback and advancement announcements out of the recording.
                cmd("gamerule sendCommandFeedback false");
                cmd("gamerule announceAdvancements false");
                cmd("weather clear");
            }
            if (t == 30) {
                // Clear the chat before filming starts.
                mc.gui.getChat().clearMessages(false);
            }
            if (t >= 50) {
                Film.tick(mc);
            }
            return; // filming replaces the screenshot pass below
        }

        // The daylight cycle is off, so the time set here holds for all later shots.
        if (t == 40) {
            cmd("time set 6000");
            cmd("weather clear");
        }
        if (t == 60) {
            // The losses run on the server thread; the shot at 118 comes 58 ticks later, after the
            // 40-tick lifespans set in drop have run out.
            onServer(DevHarness::loseThings);
        }
        if (t == 118) {
            shot("01_toast");
        }

        if (t == 140) {
            // inflate(16) grows the player's box by 16 blocks on every side.
            onServer(sp -> {
                // Log the dropped items still lying nearby, and whether they are burning.
                for (ItemEntity ie : sp.serverLevel().getEntitiesOfClass(ItemEntity.class,
                    sp.getBoundingBox().inflate(16))) {
                    log("still lying about: {} at {} lava={} fire={}", ie.getItem(),
                        ie.blockPosition().toShortString(), ie.isInLava(), ie.isOnFire());
                }
            });
        }
        if (t == 150) {
            onServer(sp -> {
                // fileOrNull can return null, and then both the count and the ticket are logged as
                // -1.
                Ledger.File f = Ledger.get(sp.server).fileOrNull(sp.getUUID());
                log("ledger: {} items, ticket {}", f == null ? -1 : f.items.size(),
                    f == null ? -1 : f.ticket);
                if (f != null) {
                    for (Ledger.Lost l : f.items) {
                        log("  #{} {} x{} cause={} value={} price={} note='{}'",
                            l.id, l.stack.getHoverName().getString(), l.stack.getCount(), l.cause,
                            l.value, Appraisal.price(l), l.note);
                    }
                }
                log("has ticket in inventory: {}", sp.getInventory()
                    .hasAnyOf(Set.of(LostAndFound.CLAIM_TICKET.get())));
                // Saved so the log at end + 60 can show where the player started next to where the
                // exit mat put them.
                home = sp.level().dimension().location() + " " + sp.blockPosition().toShortString();
            });
        }

        // Down the chute into the dump, with shots of the fall and the landing.
        if (t == 170) {
            // The HUD stays hidden through the fall and comes back at the landing.
            mc.options.hideGui = true;
            onServer(Travel::toChute);
        }
        if (t == 180) {
            shot("02_in_the_chute");
        }
        if (t == 200) {
            shot("02b_falling");
        }
        // The landing is the first tick from 173 to 329 that is in the dump dimension, below Y 100
        // and on the ground; its shot follows 12 ticks later.
        if (t > 172 && t < 330 && mc.level.dimension() == LostAndFound.DIMENSION
            && mc.player.getY() < 100 && mc.player.onGround() && !landedLogged) {
            landedLogged = true;
            log("landed at {} t={} health={}", mc.player.blockPosition().toShortString(), t, mc.player.getHealth());
            mc.options.hideGui = false;
            landedAt = t;
        }
        // landedAt stays -1 if no landing was seen, and the 03_landed shot is then skipped.
        if (landedAt > 0 && t == landedAt + 12) {
            shot("03_landed");
        }

        // Stand at the counter, with levels to spend.
        if (t == 300) {
            mc.options.hideGui = true;
            // Levels to pay with; the step at 400 logs how many are left.
            cmd("xp add @s 20 levels");
            cmd("execute in lostandfound:lost_and_found run tp @s 0.5 64 20.2 0 12");
        }
        if (t == 340) {
            shot("03b_gary");
        }
        if (t == 345) {
            onServer(sp -> {
                // Open the counter with the nearest keeper, if there is one.
                List<Keeper> ks = sp.level()
                    .getEntitiesOfClass(Keeper.class, sp.getBoundingBox().inflate(12));
                log("keepers near the counter: {}", ks.size());
                // When no keeper is within 12 blocks, null is passed in its place.
                Counter.open(sp, ks.isEmpty() ? null : ks.get(0), Counter.OPENED, -1);
            });
        }
        if (t == 362) {
            shot("03c_ledger");
        }
        // Pay through the ledger screen.
        if (t == 365 && mc.screen instanceof LedgerScreen s) {
            // Pays only if the ledger screen is open on exactly tick 365; the stamp shots that
            // follow are taken either way.
            s.debugPay();
        }
        if (t == 371) {
            shot("03d_stamp_air");
        }
        if (t == 378) {
            shot("03e_stamp");
        }
        if (t == 395) {
            shot("03f_after");
        }
        if (t == 400) {
            onServer(sp -> {
                // Walks the main inventory slots, skipping empty ones, and logs each item with its
                // lore component.
                for (ItemStack s : sp.getInventory().items) {
                    if (!s.isEmpty()) {
                        log("inventory: {} lore={}", s.getHoverName().getString(),
                            s.get(DataComponents.LORE));
                    }
                }
                log("levels left: {}", sp.experienceLevel);
            });
            // Closes any open screen, such as the ledger, before the keeper gesture.
            mc.setScreen(null);
        }
        if (t == 410) {
            // Every keeper within 12 blocks gets the stamp gesture; the shot at 416 comes 6 ticks
            // in.
            onServer(sp -> sp.level().getEntitiesOfClass(Keeper.class,
                sp.getBoundingBox().inflate(12)).forEach(k -> k.gesture(Keeper.STAMP)));
        }
        if (t == 416) {
            shot("03g_gary_stamp");
        }

        // Each SHOTS row gets a 70-tick slot: a teleport at its start and a screenshot 60 ticks
        // in, so row 2 teleports at 580 and shoots at 640.
        int base = 440;
        for (int i = 0; i < SHOTS.length; i++) {
            Object[] s = SHOTS[i];
            int at = base + i * 70;
            // Locale.ROOT keeps a decimal point in the coordinates under any system locale, and
            // the Number casts read the row's doubles and floats alike.
            if (t == at) {
                mc.options.hideGui = true;
                // Spectator from the first view on keeps the player from falling at the overhead
                // positions; survival comes back at end.
                if (i == 0) {
                    cmd("gamemode spectator");
                }
                // Teleport the client's own view by moving the player through the server.
                cmd(String.format(Locale.ROOT,
                    "execute in lostandfound:lost_and_found run tp @s %.2f %.2f %.2f %.1f %.1f",
                    ((Number) s[1]).doubleValue(), ((Number) s[2]).doubleValue(),
                    ((Number) s[3]).doubleValue(), ((Number) s[4]).floatValue(),
                    ((Number) s[5]).floatValue()));
            }
            if (t == at + 60) {
                shot((String) s[0]);
            }
        }
        // With 10 rows, end is 440 + 10 * 70 = 1140: exit mat at 1140, log and shot at 1200, hub
        // check at 1220, stop at 1240.
        int end = base + SHOTS.length * 70;
        if (t == end) {
            cmd("gamemode survival");
            // Onto the exit mat, the way a player leaves.
            cmd("execute in lostandfound:lost_and_found run tp @s -5.5 64.2 20.5 -90 0");
        }
        if (t == end + 60) {
            log("after the exit mat: {} {} (came from {})", mc.level.dimension().location(),
                mc.player.blockPosition().toShortString(), home);
            mc.options.hideGui = false;
            shot("14_home");
        }

        if (t == end + 80) {
            onServer(sp -> {
                // Reads the dump level straight from the server, whichever dimension the player is
                // in.
                ServerLevel dump = sp.server.getLevel(LostAndFound.DIMENSION);
                log("hub check: sign at office {} | exceptions none so far",
                    dump.getBlockState(new BlockPos(0, 67, 17)));
            });
        }
        if (t == end + 100) {
            // Closes the client, which ends the test run.
            mc.stop();
        }
    }

    /** Moves the game window off-screen while the test runs. */
    private static final boolean HIDDEN = Boolean.getBoolean("lostandfound.devtest.hidden");

    /** The tick at which the player landed in the dump. */
    private static int landedAt = -1;

    /** Loses a batch of things: into lava, into the void, and left to despawn. */
    private static void loseThings(ServerPlayer sp) {
        // Builds a 5 by 5 pit, three blocks along X and three up from the player: a stone floor,
        // then a layer whose inner 3 by 3 is lava, then air above, each ringed with stone; dx = 2
        // is rim, while dx = 1, dz = -1 is lava.
        ServerLevel l = sp.serverLevel();
        BlockPos at = sp.blockPosition().offset(3, 3, 0);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                boolean rim = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                l.setBlock(at.offset(dx, -2, dz), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                l.setBlock(at.offset(dx, -1, dz), rim ? Blocks.STONE.defaultBlockState()
                    : Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
                l.setBlock(at.offset(dx, 0, dz), rim ? Blocks.STONE.defaultBlockState()
                    : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        ItemStack pick = new ItemStack(Items.DIAMOND_PICKAXE);
        pick.enchant(l.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
            .getOrThrow(Enchantments.EFFICIENCY), 4);
        // Dropped over the centre of the pit, so it falls into the lava.
        drop(sp, pick, at.getX() + 0.5, at.getY() + 0.5, at.getZ() + 0.5, false);
        ItemStack sword = new ItemStack(Items.NETHERITE_SWORD);
        sword.set(DataComponents.CUSTOM_NAME, Component.literal("Old Faithful"));
        // Placed 70 blocks below the minimum build height, so it starts in the void.
        drop(sp, sword, sp.getX(), l.getMinBuildHeight() - 70, sp.getZ(), false);
        // Things left lying until they despawn.
        drop(sp, new ItemStack(Items.COBBLESTONE, 64), sp.getX() - 2, sp.getY() + 1, sp.getZ(), true);
        drop(sp, new ItemStack(Items.GOLDEN_APPLE, 3), sp.getX() - 2, sp.getY() + 1, sp.getZ() + 1, true);
        drop(sp, new ItemStack(Items.IRON_BOOTS), sp.getX() - 3, sp.getY() + 1, sp.getZ() - 1, true);
        ItemStack bread = new ItemStack(Items.BREAD, 7);
        ItemEntity ie = drop(sp, bread, sp.getX() - 3, sp.getY() + 1, sp.getZ() + 2, true);
        // Stores a death-style note under LossEvents.NOTE in the bread entity's persistent data.
        ie.getPersistentData().putString(LossEvents.NOTE, sp.getGameProfile().getName() + " was blown up by Creeper");
        // Rotten flesh with staggered lifespans.
        for (int i = 0; i < 6; i++) {
            // Six stacks of 1 to 6 flesh in a row along Z from -3 to +2, with lifespans of 30, 34
            // and so on up to 50 ticks, so they despawn one after another.
            ItemEntity j = new ItemEntity(l, sp.getX() + 2, sp.getY() + 1, sp.getZ() + i - 3,
                new ItemStack(Items.ROTTEN_FLESH, 1 + i));
            // The delay 32767 keeps the player from picking them up.
            j.setPickUpDelay(32767);
            j.lifespan = 30 + i * 4;
            l.addFreshEntity(j);
        }
        log("lost things at {}", at.toShortString());
    }

    /**
     * Every lost item names the player as thrower and cannot be picked up, and despawnSoon sets a
     * 40-tick lifespan. The entity is returned so callers can add data to it.
     */
    private static ItemEntity drop(ServerPlayer sp, ItemStack s, double x, double y, double z, boolean despawnSoon) {
        ItemEntity ie = new ItemEntity(sp.serverLevel(), x, y, z, s);
        ie.setThrower(sp);
        ie.setPickUpDelay(32767);
        if (despawnSoon) {
            // Despawns after two seconds.
            ie.lifespan = 40;
        }
        sp.serverLevel().addFreshEntity(ie);
        return ie;
    }

    /** No hand in the shots taken with the GUI hidden. */
    @SubscribeEvent
    public static void onHand(RenderHandEvent event) {
        // Only while the harness runs with the GUI hidden, so normal play keeps its hand.
        if (ENABLED && Minecraft.getInstance().options.hideGui) {
            event.setCanceled(true);
        }
    }
}
