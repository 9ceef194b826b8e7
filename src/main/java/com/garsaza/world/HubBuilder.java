package com.garsaza.world;

import com.garsaza.LostAndFound;
import com.garsaza.entity.Keeper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;

/**
 * Builds the hub: the chute, the office, the museum, the yard signs and a heap of junk.
 * Built once per hub version, tracked in saved data.
 * <p>
 * Nothing in this file uses a random number generator; all variation comes from
 * coordinate hashes, so the hub builds identically every time.
 */
public final class HubBuilder {
    private HubBuilder() {}

    /** Ground level of the yard. */
    public static final int GROUND = 64;
    /** Radius of the chute's shell. */
    public static final int CHUTE_R = 4;

    /** The chute's shell runs from its mouth up to its top. */
    public static final int CHUTE_MOUTH = 98;
    public static final int CHUTE_TOP = 170;

    /** Bumping this rebuilds the hub in worlds built by an older version. */
    private static final int VERSION = 4;
    /** Send to clients without neighbour shape updates. */
    private static final int FLAGS = 18;

    // The office's footprint.
    public static final int OX0 = -7, OX1 = 7, OZ0 = 18, OZ1 = 28;

    // The museum's footprint, west of the yard; its entrance is in its east wall.
    public static final int MX0 = -40, MX1 = -26, MZ0 = -7, MZ1 = 7;

    /**
     * Lies between CHUTE_MOUTH and CHUTE_TOP.
     */
    public static final int CHUTE_ENTRY = 128;

    public static final class State extends SavedData {
        int built;

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putInt("built", built);
            return tag;
        }

        static State load(CompoundTag tag, HolderLookup.Provider registries) {
            State state = new State();
            state.built = tag.getInt("built");
            return state;
        }
    }

    /** Builds the hub if it is missing or outdated, then checks the Keeper and refreshes the museum. */
    public static void ensure(ServerLevel level) {
        // The storage key and the "built" tag are all that remember the version. Renaming either
        // makes every world rebuild the hub.
        State st = level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(State::new, State::load, null), "lostandfound_hub");
        // A fresh world reads built as 0, so it always builds. If build throws, built is not
        // raised and the next call tries again. setDirty is what gets the new version written to
        // disk.
        if (st.built < VERSION) {
            long start = System.nanoTime();
            build(level);
            st.built = VERSION;
            st.setDirty();
            LostAndFound.LOG.info("Lost & Found: built the hub in {} ms",
                    (System.nanoTime() - start) / 1_000_000);
        }
        // Runs on every call, not only after a rebuild, so a lost or duplicated Keeper is repaired
        // at each check.
        keeper(level);
        // Refreshed on every call, not only at build time.
        Museum.refresh(level);
    }

    /**
     * Covers the office footprint, one block past OX1 and OZ1 so the far columns are inside, from
     * just under GROUND to the top of the ceiling: x -7..8, y 63..70, z 18..29.
     */
    private static final AABB KEEPER_BOX =
            new AABB(-7, 63, 18, 8, 70, 29);

    /**
     * One Keeper, standing at the counter. Looks in a box around the office rather than
     * scanning the whole level; anything but exactly one Keeper there is replaced by a
     * fresh one.
     *
     * @param level the world
     */
    private static void keeper(ServerLevel level) {
        List<Keeper> all = level.getEntitiesOfClass(Keeper.class, KEEPER_BOX);
        // Exactly one Keeper is left alone. None or several are all removed and replaced. A Keeper
        // that has wandered outside the box is not counted, so a new one is spawned and the
        // wanderer stays.
        if (all.size() == 1) return;
        all.forEach(Entity::discard);
        Keeper k = LostAndFound.KEEPER.get().create(level);
        // With no entity created, there is no Keeper until the next call to ensure tries again.
        if (k == null) return;
        // Centre of block (0, 23), one row behind the counter at z 22, with yaw 180 facing north
        // towards the doorway. Head and body are turned as well so it does not spin on its first
        // tick.
        k.moveTo(0.5, GROUND, 23.5, 180f, 0f);
        k.setYHeadRot(180f);
        k.yBodyRot = 180f;
        level.addFreshEntity(k);
    }

    private static void set(ServerLevel level, int x, int y, int z, BlockState state) {
        level.setBlock(new BlockPos(x, y, z), state, FLAGS);
    }

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        set(level, x, y, z, block.defaultBlockState());
    }

    /** A stable per-block die for facade variation. */
    private static int roll(int x, int y, int z) {
        // floorMod keeps negative hashes in 0..99, so "r < 40" means 40 of every 100 positions.
        return Math.floorMod(Junk.hash(x, y, z), 100);
    }

    /**
     * Order matters. Buildings overwrite the cleared yard and its dirt. The loose items come last,
     * so the office and museum floors are no longer coarse dirt and nothing lands inside them.
     */
    public static void build(ServerLevel level) {
        // Clear the yard and lay a ground of mixed dirt.
        for (int x = -44; x <= 30; x++) {
            for (int z = -30; z <= 34; z++) {
                // Clears twelve rows, y 64..75, enough for both roofs and the office parapet at y
                // 71. The chute starts far above at 98.
                for (int y = GROUND; y < GROUND + 12; y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    // Air is skipped to save block updates on the large, mostly empty area.
                    if (!level.getBlockState(p).isAir()) level.setBlock(p, Blocks.AIR.defaultBlockState(), FLAGS);
                }
                // Noise above 0.68 gives dirt. Below 0.18, about 40 in 100 columns give rooted
                // dirt. Everything else is coarse dirt. The roll uses y 0 so the choice is per
                // column.
                double n = Junk.noise(x, z, 5.5);
                Block ground = n > 0.68 ? Blocks.DIRT
                        : n < 0.18 && roll(x, 0, z) < 40 ? Blocks.ROOTED_DIRT
                        : Blocks.COARSE_DIRT;
                set(level, x, GROUND - 1, z, ground);
            }
        }

        // One heap of lost property in the middle of the yard, under the chute.
        JunkHeapFeature.heap(level, new BlockPos(0, GROUND, 0), 9.5D, 8.5D, 6.5D,
                Junk.District.MIXED, 4471L, 0.3f,
                Heightmap.Types.WORLD_SURFACE);

        chute(level);

        office(level);
        museum(level);
        signs(level);

        // A handful of lost things already on the ground, placed by coordinate hashes
        // onto bare coarse dirt.
        for (int i = 0; i < 110; i++) {
            // x falls in -35..34 and z in -26..33, inside the cleared area. Of the 110 tries, only
            // those landing on air above coarse dirt place an item, and repeats of a spot are
            // skipped because it is no longer air.
            int x = Math.floorMod(Junk.hash(i, 3L, 9L), 70) - 35;
            int z = Math.floorMod(Junk.hash(i, 5L, 2L), 60) - 26;
            BlockPos at = new BlockPos(x, GROUND, z);
            if (level.getBlockState(at).isAir()
                    && level.getBlockState(at.below()).is(Blocks.COARSE_DIRT)) {
                level.setBlock(at, LostAndFound.LOOSE_ITEM.get().defaultBlockState(), FLAGS);
            }
        }
    }

    /**
     * The chute: a weathered copper cylinder hanging above the yard, with a thicker ring
     * of cut copper every ninth row.
     */
    private static void chute(ServerLevel level) {
        // 73 rows, 98..170 inclusive. Since 170 - 98 = 72 = 8 × 9, rings fall on 98, 107, …, 170,
        // nine in all, including both ends.
        for (int y = CHUTE_MOUTH; y <= CHUTE_TOP; y++) {
            // Every ninth row, counted from the mouth, gets an outer ring.
            boolean slab = ((y - CHUTE_MOUTH) % 9) == 0;
            // The loop reaches one block past the radius so the ring fits. Examples: (4, 0) gives
            // d 4, shell; (5, 2) gives d 5.39, ring; (5, 3) gives d 5.83, nothing.
            for (int x = -CHUTE_R - 1; x <= CHUTE_R + 1; x++) {
                for (int z = -CHUTE_R - 1; z <= CHUTE_R + 1; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    boolean cylinder = d >= CHUTE_R - 0.5 && d < CHUTE_R + 0.5;
                    boolean rod = slab && d >= CHUTE_R + 0.5 && d < CHUTE_R + 1.4;
                    if (!cylinder && !rod) continue;
                    int r = roll(x, y, z);
                    Block block = slab
                            ? (r < 70 ? Blocks.WAXED_WEATHERED_CUT_COPPER : Blocks.WAXED_OXIDIZED_CUT_COPPER)
                            : (r < 40 ? Blocks.WAXED_WEATHERED_COPPER
                            : (r < 75 ? Blocks.WAXED_OXIDIZED_COPPER
                            : (r < 92 ? Blocks.WAXED_EXPOSED_COPPER
                            : Blocks.WAXED_OXIDIZED_COPPER_GRATE)));
                    set(level, x, y, z, block);
                }
            }
        }
        // Lanterns hang just below the mouth.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // At (±4, 97, 0) and (0, 97, ±4): directly under the shell blocks at distance 4 in the
            // mouth row.
            BlockPos p = new BlockPos(0, CHUTE_MOUTH - 1, 0).relative(d, CHUTE_R);
            level.setBlock(p, Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true), FLAGS);
        }
    }

    /** The office: a stone-brick room with a counter, stacks of boxes, and the exit door
     * in its west wall. */
    private static void office(ServerLevel level) {
        // Walls span y 64..69, with the top row in planks. The ceiling is at 70 and the parapet
        // slabs at 71.
        int ceil = 69;
        // Floor, walls, ceiling and a slab parapet.
        for (int x = OX0; x <= OX1; x++) {
            for (int z = OZ0; z <= OZ1; z++) {
                set(level, x, GROUND - 1, z, Blocks.SPRUCE_PLANKS);
                boolean edgeX = x == OX0 || x == OX1, edgeZ = z == OZ0 || z == OZ1;
                for (int y = GROUND; y <= ceil; y++) {
                    if (edgeX && edgeZ) {
                        set(level, x, y, z, Blocks.SPRUCE_LOG);
                    } else if (edgeX || edgeZ) {
                        int r = roll(x, y, z);
                        set(level, x, y, z, y == ceil ? Blocks.SPRUCE_PLANKS
                                : r < 14 ? Blocks.CRACKED_STONE_BRICKS
                                : r < 26 ? Blocks.MOSSY_STONE_BRICKS : Blocks.STONE_BRICKS);
                    }
                }
                set(level, x, ceil + 1, z, Blocks.SPRUCE_PLANKS);
                if (edgeX || edgeZ) set(level, x, ceil + 2, z, Blocks.STONE_BRICK_SLAB);
            }
        }

        // The way in: a three-wide, three-high opening in the north wall, with windows
        // on either side.
        for (int x = -1; x <= 1; x++)
            for (int y = GROUND; y < GROUND + 3; y++) set(level, x, y, OZ0, Blocks.AIR);
        // Pane connections are set by hand because FLAGS suppresses the shape updates that would
        // otherwise join them.
        for (int x : new int[] {-5, -4, 4, 5}) {
            for (int y = GROUND + 1; y <= GROUND + 2; y++)
                set(level, x, y, OZ0, Blocks.GLASS_PANE.defaultBlockState()
                        .setValue(IronBarsBlock.EAST, true).setValue(IronBarsBlock.WEST, true));
        }

        // The counter, with a bell and a lectern on it.
        for (int x = OX0 + 1; x <= OX1 - 2; x++)
            set(level, x, GROUND, OZ0 + 4, (x % 3) == 0 ? Blocks.BARREL : Blocks.SPRUCE_PLANKS);
        set(level, 1, GROUND + 1, OZ0 + 4, Blocks.BELL.defaultBlockState()
                .setValue(BellBlock.ATTACHMENT, BellAttachType.FLOOR).setValue(BellBlock.FACING, Direction.EAST));
        set(level, -2, GROUND + 1, OZ0 + 4,
                Blocks.LECTERN.defaultBlockState().setValue(LecternBlock.FACING, Direction.NORTH));

        // Boxes, barrels and bookshelves stacked along the back wall and the side walls.
        for (int x = OX0 + 1; x <= OX1 - 1; x++) {
            // Back row at z 27. The same roll picks both skipping and material, so the top row
            // only gets boxes for rolls 35..59.
            for (int y = GROUND; y <= GROUND + 3; y++) {
                int r = roll(x, y, OZ1 - 1);
                if (y == GROUND + 3 && r < 35) continue; // the top row is sparser
                set(level, x, y, OZ1 - 1,
                        r < 60 ? LostAndFound.CARDBOARD_BOX.get()
                                : (r < 80 ? Blocks.BARREL : Blocks.CHISELED_BOOKSHELF));
            }
        }
        // Side stacks at z 24..26 stop short of the counter row at z 22. The counter ends at x 5,
        // leaving x 6 open as the way behind it.
        for (int z = OZ1 - 4; z <= OZ1 - 2; z++) {
            for (int y = GROUND; y <= GROUND + 2; y++) {
                if (roll(OX0 + 1, y, z) < 75) set(level, OX0 + 1, y, z, LostAndFound.CARDBOARD_BOX.get());
                if (roll(OX1 - 1, y, z) < 55) set(level, OX1 - 1, y, z, LostAndFound.CARDBOARD_BOX.get());
            }
        }

        // Five lanterns hanging from the ceiling on chains.
        for (int[] b : new int[][] {{-3, OZ0 + 2}, {3, OZ0 + 2}, {0, OZ0 + 7}, {-4, OZ0 + 7}, {4, OZ0 + 7}}) {
            set(level, b[0], ceil, b[1], Blocks.CHAIN);
            set(level, b[0], ceil - 1, b[1], Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));
        }

        // Two lanterns outside, either side of the doorway.
        set(level, -2, GROUND + 2, OZ0 - 1, Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));
        set(level, 2, GROUND + 2, OZ0 - 1, Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));
        set(level, -2, GROUND + 3, OZ0 - 1, Blocks.CHAIN);
        set(level, 2, GROUND + 3, OZ0 - 1, Blocks.CHAIN);
        // The exit door and its mat on the west wall, and the sign above the mat.
        set(level, OX0, GROUND, 20, Blocks.SPRUCE_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.EAST)
                .setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER).setValue(DoorBlock.HINGE, DoorHingeSide.LEFT));
        set(level, OX0, GROUND + 1, 20, Blocks.SPRUCE_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.EAST)
                .setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER).setValue(DoorBlock.HINGE, DoorHingeSide.LEFT));
        set(level, OX0 + 1, GROUND, 20, LostAndFound.EXIT_MAT.get());
        // Faces east, so it hangs on the wall block at x -7, y 66, just above the two-high door,
        // and is read from inside.
        wallSign(level, OX0 + 1, GROUND + 2, 20, Direction.EAST, DyeColor.BLACK, false,
                "EXIT", "", "wipe feet", "to go home");

        // The name over the doorway and the notices beside it.
        wallSign(level, 1, GROUND + 3, OZ0 - 1, Direction.NORTH, DyeColor.YELLOW, true,
                "", "LOST", "", "");
        // The signs hang on the wall above the three-high doorway. Seen from the north, x 1 is on
        // the left, so they read LOST & FOUND left to right.
        wallSign(level, 0, GROUND + 3, OZ0 - 1, Direction.NORTH, DyeColor.YELLOW, true,
                "", "&", "", "");
        wallSign(level, -1, GROUND + 3, OZ0 - 1, Direction.NORTH, DyeColor.YELLOW, true,
                "", "FOUND", "", "");
        wallSign(level, 4, GROUND, OZ0 - 1, Direction.NORTH, DyeColor.BLACK, false,
                "OPEN", "(always)", "", "NO REFUNDS");
        wallSign(level, -4, GROUND, OZ0 - 1, Direction.NORTH, DyeColor.BLACK, false,
                "Please take", "a number.", "We are out", "of numbers.");
        // Rotation 8 turns the sign on the counter to face north, towards visitors.
        standingSign(level, -4, GROUND + 1, OZ0 + 4, 8,
                "Ring bell", "for service.", "Ring again", "for no service.");
    }

    /** The museum: a quartz hall with a checkered floor, skylights, a carpet from the door,
     * and the plinths listed in {@link Museum}. */
    private static void museum(ServerLevel level) {
        // Walls span y 64..70. The slab roof is at 71, with glass where x - MX0 ≡ 2 and z - MZ0 ≡
        // 3 (mod 4): x -38, -34, -30 by z -4, 0, 4.
        int ceil = GROUND + 6;
        for (int x = MX0; x <= MX1; x++) {
            for (int z = MZ0; z <= MZ1; z++) {
                // Checkered floor in two stones.
                set(level, x, GROUND - 1, z, ((x + z) & 1) == 0 ? Blocks.POLISHED_ANDESITE : Blocks.POLISHED_DIORITE);
                boolean edgeX = x == MX0 || x == MX1, edgeZ = z == MZ0 || z == MZ1;
                for (int y = GROUND; y <= ceil; y++) {
                    if (edgeX && edgeZ) {
                        set(level, x, y, z, Blocks.QUARTZ_PILLAR);
                    } else if (edgeX || edgeZ) {
                        set(level, x, y, z, y == ceil ? Blocks.CHISELED_QUARTZ_BLOCK
                                : (roll(x, y, z) < 12 ? Blocks.CALCITE : Blocks.SMOOTH_QUARTZ));
                    }
                }
                // Skylights in a grid through the slab roof.
                set(level, x, ceil + 1, z, ((x - MX0) % 4 == 2 && (z - MZ0) % 4 == 3)
                        ? Blocks.GLASS : Blocks.SMOOTH_STONE_SLAB);
            }
        }

        // The doorway in the east wall, with a lantern-topped quartz post on either side.
        for (int z = -1; z <= 1; z++)
            for (int y = GROUND; y < GROUND + 4; y++) set(level, MX1, y, z, Blocks.AIR);
        // Posts stand just outside the four-high doorway at x -25, one block beyond its edge rows
        // z ±1.
        for (int z : new int[] {-2, 2}) {
            set(level, MX1 + 1, GROUND, z, Blocks.QUARTZ_PILLAR);
            set(level, MX1 + 1, GROUND + 1, z, Blocks.QUARTZ_PILLAR);
            set(level, MX1 + 1, GROUND + 2, z, Blocks.LANTERN);
        }

        // A red carpet from the door down the hall.
        for (int x = MX0 + 2; x < MX1; x++) set(level, x, GROUND, 0, Blocks.RED_CARPET);

        // The plinths, exactly where Museum says they are, with the space above each cleared.
        for (Museum.Plinth p : Museum.PLINTHS) {
            set(level, p.x(), GROUND, p.z(), Blocks.POLISHED_ANDESITE);
            set(level, p.x(), GROUND + 1, p.z(), p.star() ? Blocks.GOLD_BLOCK : Blocks.CHISELED_QUARTZ_BLOCK);
            // The plinth is andesite at GROUND with a cap at GROUND + 1. The row above the cap is
            // forced empty even if the heap or an older build left something there.
            BlockPos pane = new BlockPos(p.x(), GROUND + 2, p.z());
            level.setBlock(pane, Blocks.AIR.defaultBlockState(), FLAGS);
        }

        // Four lanterns hanging from the ceiling on chains.
        for (int[] b : new int[][] {{MX0 + 4, -3}, {MX0 + 9, -3}, {MX0 + 4, 3}, {MX0 + 9, 3}}) {
            set(level, b[0], ceil, b[1], Blocks.CHAIN);
            set(level, b[0], ceil - 1, b[1], Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));
        }

        // The name over the doorway and a notice beside it.
        wallSign(level, MX1 + 1, GROUND + 4, 1, Direction.EAST, DyeColor.BLACK, false,
                "", "MUSEUM", "", "");
        // Viewed from the east, z 1 is on the left, so the three signs read MUSEUM / OF TRAGIC /
        // LOSSES left to right.
        wallSign(level, MX1 + 1, GROUND + 4, 0, Direction.EAST, DyeColor.BLACK, false,
                "", "OF TRAGIC", "", "");
        wallSign(level, MX1 + 1, GROUND + 4, -1, Direction.EAST, DyeColor.BLACK, false,
                "", "LOSSES", "", "");
        wallSign(level, MX1 + 1, GROUND + 1, 3, Direction.EAST, DyeColor.BLACK, false,
                "Admission", "free.", "Please do not", "lick the exhibits");
    }

    /**
     * Signposts around the yard.
     */
    private static void signs(ServerLevel level) {
        // Each post's rotation turns it back towards the yard: 0 south, 4 west, 8 north, 12 east.
        standingSign(level, 0, GROUND, -36, 0,
                "ROTTEN FLESH", "DUNES", "keep going", "(hold breath)");
        standingSign(level, 36, GROUND, 0, 4,
                "SEED", "COUNTRY", "Seed Mountain", "is that way");
        standingSign(level, 12, GROUND, 22, 8,
                "THE", "COBBLESTONE", "SEA", "behind the office");
        standingSign(level, -20, GROUND, 14, 12,
                "THE DIRT", "HILLS", "past the museum", "");
        standingSign(level, 3, GROUND, 11, 8,
                "YOU ARE HERE", "", "(lost)", "");
    }

    /**
     * If no sign block entity is there, it does nothing. Lines past four are ignored, and missing
     * lines stay empty.
     */
    private static void sign(ServerLevel level, BlockPos pos, DyeColor color, boolean glow, String... lines) {
        if (!(level.getBlockEntity(pos) instanceof SignBlockEntity sign)) return;
        SignText text = new SignText();
        for (int i = 0; i < 4 && i < lines.length; i++) {
            text = text.setMessage(i, Component.literal(lines[i]));
        }
        // SignText setters return a new copy, so each result must be reassigned.
        text = text.setColor(color).setHasGlowingText(glow);
        sign.setText(text, true);
        sign.setWaxed(true); // waxed so it cannot be edited
        sign.setChanged();
        // The block was already sent by setBlock before the text existed; this resend carries the
        // text to clients.
        level.sendBlockUpdated(pos, sign.getBlockState(), sign.getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * The sign faces `facing` and hangs on the block on the opposite side.
     */
    public static void wallSign(ServerLevel level, int x, int y, int z, Direction facing,
                                DyeColor color, boolean glow, String... lines) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, Blocks.SPRUCE_WALL_SIGN.defaultBlockState()
                .setValue(WallSignBlock.FACING, facing), FLAGS);
        sign(level, pos, color, glow, lines);
    }

    /**
     * rotation runs 0..15 in sixteenths of a turn. Text is always black and not glowing.
     */
    public static void standingSign(ServerLevel level, int x, int y, int z, int rotation, String... lines) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, Blocks.SPRUCE_SIGN.defaultBlockState()
                .setValue(StandingSignBlock.ROTATION, rotation), FLAGS);
        sign(level, pos, DyeColor.BLACK, false, lines);
    }
}
