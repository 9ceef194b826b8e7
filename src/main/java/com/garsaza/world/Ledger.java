/*
 * Keeps per-player files of lost-item entries and world-wide item totals as saved data on the
 * overworld, reached through get. file creates or renames a player's file, and record files an
 * entry with a fresh id and trims the list to a cap. issueTicket hands out a number once per file,
 * and tally adds stacks to the totals. Each of these calls setDirty so the game writes the data
 * out. save and load mirror each other key for key, and both drop entries whose stack is empty.
 */
package com.garsaza.world;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-saved record of every player's lost items, plus totals of the junk
 * tallied across the world.
 */
public final class Ledger extends SavedData {

    /** Most entries kept per player. */
    public static final int MAX_PER_PLAYER = 300;

    /** Why a thing was lost. */
    public enum Cause {
        /**
         * story is the human-readable text for each cause; stored entries refer to a cause by its
         * constant name.
         */
        DESPAWNED("Left lying around until it despawned"),
        LAVA("Fell in lava"),
        FIRE("Burnt to a crisp"),
        CACTUS("Pricked to death by a cactus"),
        EXPLOSION("Blown up"),
        VOID("Fell out of the world"),
        OTHER("Destroyed under mysterious circumstances");

        public final String story;
        Cause(final String story) { this.story = story; }
    }

    /** A single item's last known whereabouts. */
    public static final class Lost {
        /**
         * Numbered by record from a counter shared across all players.
         */
        public int id;
        public ItemStack stack = ItemStack.EMPTY;
        public Cause cause = Cause.OTHER;
        public long time;
        public int day;
        public int x, y, z;
        public String dim = "minecraft:overworld";
        public String note = "";
        /** Worth of the entry; the lowest are dropped first once over the cap. */
        public int value;

        /**
         * Position is stored as one three-int array and cause by enum name, matching what load
         * reads back.
         */
        CompoundTag save(final HolderLookup.Provider reg) {
            final CompoundTag t = new CompoundTag();
            t.putInt("id", id);
            t.put("stack", stack.save(reg));
            t.putString("cause", cause.name());
            t.putLong("time", time);
            t.putInt("day", day);
            t.putIntArray("pos", new int[]{x, y, z});
            t.putString("dim", dim);
            t.putString("note", note);
            t.putInt("value", value);
            return t;
        }

        static Lost load(final CompoundTag t, final HolderLookup.Provider reg) {
            final Lost l = new Lost();
            l.id = t.getInt("id");
            // parseOptional gives an empty stack when the tag cannot be read, and the ledger's
            // load then drops such entries.
            l.stack = ItemStack.parseOptional(reg, t.getCompound("stack"));
            try {
                // An unknown or missing cause name makes valueOf throw, so the entry falls back to
                // OTHER instead of failing the whole load.
                l.cause = Cause.valueOf(t.getString("cause"));
            } catch (final IllegalArgumentException e) {
                l.cause = Cause.OTHER;
            }
            l.time = t.getLong("time");
            l.day = t.getInt("day");
            final int[] p = t.getIntArray("pos");
            // A pos array of any other length leaves the coordinates at 0.
            if (p.length == 3) {
                l.x = p[0];
                l.y = p[1];
                l.z = p[2];
            }
            l.dim = t.getString("dim");
            l.note = t.getString("note");
            l.value = t.getInt("value");
            return l;
        }
    }

    /** One per player. */
    public static final class File {
        public UUID owner;
        public String name = "?";
        public final List<Lost> items = new ArrayList<>();

        /** 0 until a ticket is issued. */
        public int ticket;
        public int seenUpTo;
        /** Lifetime count of recorded losses. */
        public long lostCount;
        public long abandoned;
        public int returned;
    }

    /**
     * Insertion-ordered, so files() and save walk players in the order they were first filed, and
     * load rebuilds that order.
     */
    private final Map<UUID, File> files = new LinkedHashMap<>();
    /**
     * Keyed by item registry id, such as minecraft:dirt, holding summed counts.
     */
    private final Map<String, Long> junk = new HashMap<>();
    private long totalItems;
    private int nextId = 1;
    /**
     * Starts at 1 because a ticket of 0 means none has been issued.
     */
    private int nextTicket = 1;

    public static Ledger get(final MinecraftServer server) {
        // Loads the ledger from the overworld's data storage under this name, or builds an empty
        // one through the constructor when nothing is saved.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(Ledger::new, Ledger::load, null), "lostandfound_ledger");
    }

    public File file(final UUID owner, final String name) {
        final File f = files.computeIfAbsent(owner, k -> {
            final File n = new File();
            n.owner = k;
            return n;
        });
        // A null name keeps the current one, so callers can fetch a file without renaming it; the
        // data is marked dirty either way.
        if (name != null) f.name = name;
        setDirty();
        return f;
    }

    public File fileOrNull(final UUID owner) {
        return files.get(owner);
    }

    public Iterable<File> files() {
        return files.values();
    }

    /** Give a file its ticket number the first time one is asked for. */
    public int issueTicket(final File f) {
        // Repeat calls return the same number; only the first call advances nextTicket.
        if (f.ticket == 0) f.ticket = nextTicket++;
        setDirty();
        return f.ticket;
    }

    /** Count a stack toward the world's junk totals. */
    public void tally(final ItemStack stack) {
        // merge adds to any existing count, so tallying 3 dirt and then 5 dirt stores 8 under
        // minecraft:dirt.
        junk.merge(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(),
                (long) stack.getCount(), Long::sum);
        totalItems += stack.getCount();
        setDirty();
    }

    /** @return the filed entry, now owning an id. */
    public Lost record(final File f, final Lost l) {
        // The id is taken before the cap check, so the returned entry keeps its id even if it is
        // trimmed right after.
        l.id = nextId++;
        f.items.add(l);
        f.lostCount++;
        // Lists never exceed MAX_PER_PLAYER: at 301 entries one is removed, the lowest value first
        // with the oldest time breaking ties, and that can be the entry just added. remove matches
        // by equals, which for Lost is identity.
        if (f.items.size() > MAX_PER_PLAYER) {
            f.items.stream()
                    .min(Comparator.comparingInt((Lost i) -> i.value)
                            .thenComparingLong(i -> i.time))
                    .ifPresent(f.items::remove);
        }
        setDirty();
        return l;
    }

    public Map<String, Long> junk() {
        // Returns the backing map itself, not a copy.
        return junk;
    }

    public long totalItems() {
        return totalItems;
    }

    // — persistence —

    @Override
    public CompoundTag save(final CompoundTag tag, final HolderLookup.Provider reg) {
        tag.putInt("nextId", nextId);
        tag.putInt("nextTicket", nextTicket);
        tag.putLong("total", totalItems);

        final CompoundTag j = new CompoundTag();
        junk.forEach(j::putLong);
        tag.put("junk", j);

        final ListTag fl = new ListTag();
        for (final File f : files.values()) {
            final CompoundTag ft = new CompoundTag();
            ft.putUUID("owner", f.owner);
            ft.putString("name", f.name);
            ft.putInt("ticket", f.ticket);
            ft.putInt("seen", f.seenUpTo);
            ft.putLong("lost", f.lostCount);
            ft.putLong("abandoned", f.abandoned);
            ft.putInt("returned", f.returned);
            final ListTag il = new ListTag();
            for (final Lost l : f.items) {
                if (!l.stack.isEmpty()) il.add(l.save(reg));
            }
            ft.put("items", il);
            fl.add(ft);
        }
        tag.put("files", fl);
        return tag;
    }

    private static Ledger load(final CompoundTag tag, final HolderLookup.Provider reg) {
        final Ledger d = new Ledger();
        // getInt reads 0 for an absent key, so the floor of 1 keeps new ids off 0 and new tickets
        // off the 0 that means none.
        d.nextId = Math.max(1, tag.getInt("nextId"));
        d.nextTicket = Math.max(1, tag.getInt("nextTicket"));
        d.totalItems = tag.getLong("total");

        final CompoundTag j = tag.getCompound("junk");
        for (final String k : j.getAllKeys()) {
            d.junk.put(k, j.getLong(k));
        }

        for (final Tag t : tag.getList("files", Tag.TAG_COMPOUND)) {
            final CompoundTag ft = (CompoundTag) t;
            final File f = new File();
            f.owner = ft.getUUID("owner");
            f.name = ft.getString("name");
            f.ticket = ft.getInt("ticket");
            f.seenUpTo = ft.getInt("seen");
            f.lostCount = ft.getLong("lost");
            f.abandoned = ft.getLong("abandoned");
            f.returned = ft.getInt("returned");
            for (final Tag it : ft.getList("items", Tag.TAG_COMPOUND)) {
                final Lost l = Lost.load((CompoundTag) it, reg);
                if (!l.stack.isEmpty()) f.items.add(l);
            }
            // If the list repeats an owner, the later file replaces the earlier one.
            d.files.put(f.owner, f);
        }
        return d;
    }
}
