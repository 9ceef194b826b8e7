package com.garsaza.world;

import com.garsaza.LostAndFound;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.AABB;

/**
 * The display gallery in the hub.
 *
 * Exhibits are ranked by Appraisal.value(), highest first, with earlier losses first among equals.
 * The first plinth is the star plinth.
 *
 * Each exhibit is an item_display entity spawned from NBT, with a plaque sign on the wall beside its plinth.
 * Empty plinths get a "reserved" plaque.
 */
public final class Museum {
    private Museum() {
    }

    public record Plinth(int x, int z, Direction sign, boolean star) {
    }

    /** The star plinth first, then pairs facing each other across the hall. */
    public static final List<Plinth> PLINTHS = List.of(
            new Plinth(-38, 0, Direction.EAST, true),
            new Plinth(-35, -4, Direction.SOUTH, false),
            new Plinth(-35, 4, Direction.NORTH, false),
            new Plinth(-31, -4, Direction.SOUTH, false),
            new Plinth(-31, 4, Direction.NORTH, false),
            new Plinth(-28, -4, Direction.SOUTH, false),
            new Plinth(-28, 4, Direction.NORTH, false));

    private record Exhibit(Ledger.Lost lost, String owner) {
    }

    /** Entity tag marking museum displays. */
    private static final String TAG = "lf_museum";

    /** Rebuild the whole exhibition from the ledger: old displays are discarded and respawned. */
    public static void refresh(ServerLevel l) {
        var ledger = Ledger.get(l.getServer());
        var all = new ArrayList<Exhibit>();
        for (var f : ledger.files())
            for (var lost : f.items) all.add(new Exhibit(lost, f.name));
        // Higher value comes first. Ties go to the earlier loss by game time, so the ranking is
        // the same on every refresh.
        all.sort(Comparator.comparingInt((Exhibit e) -> -e.lost.value)
                .thenComparingLong(e -> e.lost.time));
        int g = HubBuilder.GROUND;

        // Old displays are found by TAG inside this box over the hall and removed first, so
        // repeated refreshes don't stack duplicates.
        var box = new AABB(-40, g, -7, -25, g + 6, 8);
        for (var e : l.getEntitiesOfClass(Display.ItemDisplay.class, box,
                d -> d.getTags().contains(TAG)))
            e.discard();

        // Plinth i shows the i-th ranked exhibit, so the star plinth always holds the most
        // valuable loss.
        for (int i = 0; i < PLINTHS.size(); i++) {
            var p = PLINTHS.get(i);
            // The plaque is the block next to the plinth in the direction of its sign.
            var plaque = new BlockPos(p.x, g, p.z).relative(p.sign);

            if (i >= all.size()) {
                // no exhibit for this plinth yet
                HubBuilder.wallSign(l, plaque.getX(), g, plaque.getZ(), p.sign, DyeColor.BLACK, false,
                        "RESERVED", "for your", "next tragedy", "");
                continue;
            }
            var ex = all.get(i);
            var lost = ex.lost;

            show(l, p, lost);

            String name = lost.stack.getHoverName().getString();
            if (lost.stack.getCount() > 1) name = lost.stack.getCount() + " " + name;
            HubBuilder.wallSign(l, plaque.getX(), g, plaque.getZ(), p.sign, DyeColor.BLACK, false,
                    cut(name), cut("lost by " + ex.owner), cut(shortCause(lost.cause)), "Day " + lost.day);
        }
    }

    private static String cut(String s) {
        // Plaque lines are cut to at most 15 characters. Example: a 16-character name keeps 14 and
        // ends in ".".
        return s.length() <= 15 ? s : s.substring(0, 14) + ".";
    }

    public static String shortCause(Ledger.Cause c) {
        // This switch covers every Cause, so a new cause needs a case here before it will compile.
        return switch (c) {
            case DESPAWNED -> "left lying about";
            case LAVA -> "in lava";
            case FIRE -> "burnt";
            case CACTUS -> "by a cactus";
            case EXPLOSION -> "blown up";
            case VOID -> "into the void";
            case OTHER -> "mysteriously";
        };
    }

    private static void show(ServerLevel l, Plinth p, Ledger.Lost lost) {
        var t = new CompoundTag();
        t.putString("id", BuiltInRegistries.ENTITY_TYPE
                .getKey(EntityType.ITEM_DISPLAY).toString());
        // count 1 always: the number is written on the plaque
        t.put("item", lost.stack.copyWithCount(1).save(l.registryAccess()));
        t.putString("billboard", "vertical");
        t.putString("item_display", "fixed");

        // the star plinth shows a larger exhibit
        float s = p.star ? 0.85F : 0.7F;
        var tr = new CompoundTag();
        // 0,0,0,1 is the identity quaternion, leaving the item unrotated.
        tr.put("left_rotation", floats(0, 0, 0, 1));
        tr.put("right_rotation", floats(0, 0, 0, 1));
        tr.put("translation", floats(0, 0, 0));
        tr.put("scale", floats(s, s, s));
        t.put("transformation", tr);

        Entity e = EntityType.loadEntityRecursive(t, l, ent -> {
            // The height is fixed at 66.5 and does not follow GROUND.
            ent.moveTo(p.x + 0.5, 66.5, p.z + 0.5, 0f, 0f);
            return ent;
        });
        // When loading fails, the plaque for this plinth is still written.
        if (e == null) {
            LostAndFound.LOG.warn("Lost & Found: couldn't put {} on display", lost.stack);
            return;
        }
        // Without this tag, the next refresh would not find and remove this display.
        e.addTag(TAG);
        l.addFreshEntity(e);
    }

    private static ListTag floats(float... v) {
        var t = new ListTag();
        for (float f : v) t.add(FloatTag.valueOf(f));
        return t;
    }
}
