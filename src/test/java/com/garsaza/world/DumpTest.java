/*
 * Exercises the dump dimension: the claim ticket's round trip, building the hub, going home, the
 * soft landing, the chute that drops a visitor's filed items and junk, and the museum of the most
 * valuable losses. Each test starts a new Game on its own temporary directory and takes the Ledger
 * from its server. The helpers file losses straight into that ledger. They then read back what the
 * dump shows: display-tagged item entities over the chute and the text on hub signs.
 */
package com.garsaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.garsaza.Game;
import com.garsaza.LostAndFound;
import com.garsaza.entity.Keeper;
import com.garsaza.item.ClaimTicketItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DumpTest {
    @TempDir
    Path dir;
    Game game;
    Ledger ledger;

    @BeforeEach
    void start() {
        game = new Game(dir);
        ledger = Ledger.get(game.server);
    }

    /**
     * Files one item with a fixed day 7 and cause LAVA, which the museum signs show as "Day 7" and
     * "in lava"; value and time set the order the tests check. "Dev" reaches the test player's own
     * file. Any other name gives a UUID built from the name's bytes, so every "Mum" lands in one
     * file.
     */
    private Ledger.Lost file(String owner, Item item, int value, long time) {
        Ledger.Lost l = new Ledger.Lost();
        l.stack = new ItemStack(item);
        l.value = value;
        l.time = time;
        l.day = 7;
        l.cause = Ledger.Cause.LAVA;
        UUID id = owner.equals("Dev") ? game.player.getUUID() : UUID.nameUUIDFromBytes(owner.getBytes());
        return ledger.record(ledger.file(id, owner), l);
    }

    /**
     * Display-flagged item entities within 10 blocks of the origin in x and z, from y 40 to 100.
     * The tests treat glowing ones as the visitor's own items and unlit ones as junk.
     */
    private List<ItemEntity> chuteDrops(boolean glowing) {
        return game.dump().getEntitiesOfClass(ItemEntity.class, new AABB(-10, 40, -10, 10, 100, 10),
                e -> e.getPersistentData().getBoolean(LossEvents.DISPLAY) && e.hasGlowingTag() == glowing);
    }

    /**
     * The four front lines of the sign at p as plain, unfiltered text; a block entity there that
     * is not a sign fails the cast.
     */
    private String[] sign(BlockPos p) {
        SignBlockEntity s = (SignBlockEntity) game.dump().getBlockEntity(p);
        String[] lines = new String[4];
        for (int i = 0; i < 4; i++) lines[i] = s.getFrontText().getMessage(i, false).getString();
        return lines;
    }

    @Test
    void theTicketGoesDownTheChuteAndBackWithItsTooltip() {
        game.player.teleportTo(game.player.serverLevel(), 7.5, -60, 3.5, 0, 0);
        ItemStack ticket = ClaimTicketItem.make(12, "Dev");
        game.player.getInventory().setItem(0, ticket);
        // Used in the overworld, the ticket lands the player in the dump at y 128, within 1.2
        // blocks of column (0.5, 0.5), and puts the item on cooldown.
        ticket.use(game.player.level(), game.player, InteractionHand.MAIN_HAND);
        assertSame(game.dump(), game.player.level());
        assertEquals(128, game.player.getY());
        assertTrue(Math.abs(game.player.getX() - 0.5) <= 1.2 && Math.abs(game.player.getZ() - 0.5) <= 1.2);
        assertTrue(game.player.getCooldowns().isOnCooldown(ticket.getItem()));

        game.ticks(80);
        ticket.use(game.player.level(), game.player, InteractionHand.MAIN_HAND);
        assertEquals(Level.OVERWORLD, game.player.level().dimension());
        assertEquals(List.of(7.5, -60.0, 3.5), List.of(game.player.getX(), game.player.getY(), game.player.getZ()));

        assertEquals(List.of("Claim Ticket", "No. 0012", "Holder: Dev", "Present at the counter to collect", "lost property. No refunds."),
                ticket.getTooltipLines(Item.TooltipContext.EMPTY, game.player, TooltipFlag.NORMAL).stream()
                        .map(Component::getString).toList());
    }

    @Test
    void theHubIsBuiltOncePerVersionWithOneKeeper() {
        game.command("/lostandfound visit");
        ServerLevel d = game.dump();
        assertTrue(d.getBlockState(new BlockPos(1, 65, 22)).is(Blocks.BELL));
        assertTrue(d.getBlockState(new BlockPos(-6, 64, 20)).is(LostAndFound.EXIT_MAT.get()));
        assertEquals("Ring bell", sign(new BlockPos(-4, 65, 22))[0]);
        // All 625 columns within 12 blocks of the origin top out at CHUTE_TOP + 1 or lower, so
        // nothing stands on the chute.
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 12; z++)
                assertTrue(d.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) <= HubBuilder.CHUTE_TOP + 1, "nothing on the chute");
        for (Direction side : Direction.Plane.HORIZONTAL)
            assertFalse(d.getBlockState(new BlockPos(0, HubBuilder.GROUND, 0).relative(side, HubBuilder.CHUTE_R)).isAir(),
                    "the yard's heap goes on under the chute");
        // The bell is removed and a second Keeper added, so a rebuild would show as a bell again;
        // afterwards the test expects exactly one Keeper in the hub's box.
        d.setBlock(new BlockPos(1, 65, 22), Blocks.AIR.defaultBlockState(), 3);
        Keeper extra = LostAndFound.KEEPER.get().create(d);
        extra.moveTo(2.5, 64, 24.5, 0, 0);
        d.addFreshEntity(extra);

        game.command("/lostandfound visit");
        assertTrue(d.getBlockState(new BlockPos(1, 65, 22)).isAir(), "not rebuilt");
        assertEquals(1, d.getEntitiesOfClass(Keeper.class, new AABB(-7, 63, 18, 8, 70, 29)).size());
    }

    @Test
    void homeFromTheMatOrToSpawnWhenTheOldDimensionIsGone() {
        game.command("/lostandfound visit");
        game.ticks(60);
        // (-5.5, 64.5, 20.5) is over the exit mat at block (-6, 64, 20), and 10 ticks there send
        // the player home.
        game.player.teleportTo(game.dump(), -5.5, 64.5, 20.5, 0, 0);
        game.ticks(10);
        assertEquals(Level.OVERWORLD, game.player.level().dimension());

        game.player.setPortalCooldown(0);
        game.command("/lostandfound visit");
        // The saved return point under "lf_return" is pointed at the nether; home must then go to
        // the overworld at (0.5, -60, 0.5) instead.
        game.player.getPersistentData().getCompound("lf_return").putString("dim", "minecraft:the_nether");
        game.command("/lostandfound home");
        assertSame(game.server.overworld(), game.player.level());
        assertEquals(List.of(0.5, -60.0, 0.5), List.of(game.player.getX(), game.player.getY(), game.player.getZ()));
    }

    @Test
    void theLandingIsSoftAndWelcomesOnlyOnce() {
        file("Dev", Items.STICK, 1, 1);
        game.command("/lostandfound visit");
        game.ticks(80);
        assertTrue(game.player.onGround());
        assertEquals(20, game.player.getHealth());
        assertEquals(List.of("Welcome to the Lost & Found. 1 new item in your file."), game.actionBar());

        game.command("/lostandfound home");
        // A 20-block fall at home, from y -40 to -60, must still cost health: only the dump's
        // landing is soft.
        game.player.teleportTo(game.player.serverLevel(), 0.5, -40, 0.5, 0, 0);
        game.ticks(40);
        assertTrue(game.player.getHealth() < 20, "an ordinary fall still hurts");
    }

    @Test
    void theChuteDropsYourBestFirstAtMostTwentyFour() {
        for (int i = 1; i <= 30; i++) file("Dev", i == 30 ? Items.DIAMOND : Items.STICK, i, i);
        game.command("/lostandfound visit");
        game.ticks(200);
        List<ItemEntity> yours = chuteDrops(true);
        // Only 24 of the 30 come down. The diamond has the highest tickCount, so it was spawned
        // first, and seenUpTo still reaches 30.
        assertEquals(24, yours.size());
        assertTrue(yours.stream().max(Comparator.comparingInt(e -> e.tickCount)).orElseThrow().getItem().is(Items.DIAMOND));
        assertEquals(30, ledger.fileOrNull(game.player.getUUID()).seenUpTo);
        assertFalse(chuteDrops(false).isEmpty(), "junk follows");

        // with nobody there the queue is dropped: nothing of yours comes on the next visit
        file("Dev", Items.STICK, 99, 99);
        game.command("/lostandfound home");
        game.command("/lostandfound visit");
        game.command("/lostandfound home");
        game.ticks(1);
        game.command("/lostandfound visit");
        game.ticks(60);
        // Still the 24 from the first visit: entry 99 never comes down.
        assertEquals(24, chuteDrops(true).size());
    }

    @Test
    void aLossWhileYouAreThereDropsAtOnce() {
        // An owned stick with lifespan 100 despawns within the 130 ticks while the player is in
        // the dump, so its loss is announced and dropped at once.
        ItemEntity ie = new ItemEntity(game.player.serverLevel(), 5.5, -60, 0.5, new ItemStack(Items.STICK));
        ie.setThrower(game.player);
        ie.lifespan = 100;
        game.player.serverLevel().addFreshEntity(ie);
        game.command("/lostandfound visit");
        game.ticks(130);
        assertTrue(game.actionBar().contains("Just in: Stick. Left lying around until it despawned."));
        assertEquals(1, chuteDrops(true).size());
    }

    @Test
    void theMuseumShowsTheSevenBestEarlierFirst() {
        // Values 90, 50 and 50: the elytra takes the star plinth. Of the two worth 50, the emerald
        // (time 3) comes before the diamond (time 9).
        file("Kevin", Items.ELYTRA, 90, 5);
        file("Dev", Items.DIAMOND, 50, 9);
        file("Dev", Items.EMERALD, 50, 3);
        game.command("/lostandfound visit");
        ServerLevel d = game.dump();
        List<Display.ItemDisplay> shown = d.getEntitiesOfClass(Display.ItemDisplay.class, new AABB(-40, 64, -7, -25, 70, 8));
        assertEquals(3, shown.size());
        shown.sort(Comparator.comparingDouble(e -> e.getX() * 100 + e.getZ()));
        assertTrue(shown.get(0).getItemStack().is(Items.ELYTRA), "the star plinth");
        // The first scale component of the saved transformation, 5 being the NBT float tag type;
        // the star item is scaled to 0.85.
        assertEquals(0.85F, shown.get(0).saveWithoutId(new net.minecraft.nbt.CompoundTag())
                .getCompound("transformation").getList("scale", 5).getFloat(0));
        assertEquals(List.of("Elytra", "lost by Kevin", "in lava", "Day 7"), List.of(sign(new BlockPos(-37, 64, 0))));
        assertEquals("Emerald", sign(new BlockPos(-35, 64, -3))[0]);
        assertEquals("Diamond", sign(new BlockPos(-35, 64, 3))[0]);
        assertEquals("RESERVED", sign(new BlockPos(-31, 64, -3))[0]);

        // Eight entries worth 70 make eleven in all. Seven are shown, and a Netherite Sword now
        // stands at the plinth signed at (-28, 64, 3).
        for (int i = 0; i < 8; i++) file("Mum", Items.NETHERITE_SWORD, 70, 20 + i);
        game.command("/lostandfound visit");
        shown = d.getEntitiesOfClass(Display.ItemDisplay.class, new AABB(-40, 64, -7, -25, 70, 8));
        assertEquals(7, shown.size());
        assertEquals(List.of("Netherite Sword", "lost by Mum", "in lava", "Day 7"), List.of(sign(new BlockPos(-28, 64, 3))));
    }
}
