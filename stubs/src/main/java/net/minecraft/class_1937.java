// Stand-in for Minecraft 1.21.3 (not served here): World, with only the members the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Blocks (through the chunks that {@link #method_8497} gives), entities, time, and a record of what only a client
 * would see (particles, sounds, entity statuses) as counts.
 */
public abstract class class_1937 implements class_1936 {
    /** Host: what a dimension is (from its dimension type and generator). */
    public record DimensionInfo(int minY, int height, int seaLevel, class_2960 effects, class_2794 generator) { }

    private static final class_2350[] UPDATE_ORDER = {class_2350.field_11039, class_2350.field_11034, class_2350.field_11043, class_2350.field_11035, class_2350.field_11033, class_2350.field_11036};
    protected final class_5321<class_1937> key;
    protected final DimensionInfo dimension;
    private final boolean client;
    protected final class_5819 random = class_5819.method_43047();
    protected long time;
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final class_2784 border = new class_2784();
    private final Map<String, Integer> recorded = new TreeMap<>();
    protected final Map<class_2338, Long> fluidTicks = new LinkedHashMap<>(); // Host: fluid block -> the time its tick is due
    private class_8109 damageSources;

    protected class_1937(class_5321<class_1937> key, DimensionInfo dimension, boolean client) {
        this.key = key;
        this.dimension = dimension;
        this.client = client;
    }

    public class_5321<class_1937> method_27983() { return key; } // World.getRegistryKey

    public class_8109 method_48963() { // World.getDamageSources
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    public void method_8421(class_1297 entity, byte status) { record("entity_status " + status); } // World.sendEntityStatus

    public void method_8466(class_2394 particle, boolean force, double x, double y, double z, double vx, double vy, double vz) { } // World.addParticle

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        method_8466(particle, false, x, y, z, vx, vy, vz);
    }

    /** The chunk at these chunk coordinates (a server world loads or generates it). */
    public abstract class_2818 method_8497(int chunkX, int chunkZ); // World.getChunk

    public long method_8510() { return time; } // World.getTime

    public DimensionInfo dimension() { return dimension; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (isOutOfHeightLimit(pos.method_10264())) return class_2246.field_10124.method_9564();
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_8320(pos);
    }

    @Override
    public boolean method_8608() { return client; }

    @Override
    public class_2784 method_8621() { return border; }

    /** Inside the border (no spawn protection: the host's players are operators, whom it lets through). */
    public boolean method_8505(class_1657 player, class_2338 pos) { return border.method_11952(pos); } // World.canPlayerModifyAt

    /** The y just above the top block of that heightmap; the bottom y where the chunk is not loaded. */
    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        if (!method_8393(x >> 4, z >> 4)) return method_31607();
        return method_8497(x >> 4, z >> 4).method_12005(type, x & 15, z & 15) + 1;
    }

    @Override
    public int method_31605() { return dimension.height(); }

    @Override
    public int method_31607() { return dimension.minY(); }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p && !p.method_31481()) players.add(p);
        return players;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && (predicate == null || predicate.test(type.cast(e)))) found.add(type.cast(e));
        }
        return found;
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        record("sound " + sound);
    }

    @Override
    public class_1266 method_8404(class_2338 pos) { return new class_1266(time, 0); }

    @Override
    public class_5819 method_8409() { return random; }

    @Override
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entities.containsKey(entity.method_5667())) return false;
        entities.put(entity.method_5667(), entity);
        return true;
    }

    @Override
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return breakBlock(pos, drop, breaker, 512); }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return setBlockState(pos, state, flags, 512); }

    /**
     * Host: sets a block. Flags as the game's: unless 16 (force state) is set, the six neighbours are asked for their
     * state after the change (getStateForNeighborUpdate) and replaced, or broken when they turn to air (with drops
     * unless 32); 64 = moved. Returns false when nothing changed.
     */
    public boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        if (isOutOfHeightLimit(pos.method_10264())) return false;
        pos = pos.method_10062();
        class_2680 old = method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_12010(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        scheduleFluidTick(pos, state);
        if ((flags & 16) == 0 && depth > 0) {
            int neighbourFlags = flags & ~(32 | 1);
            for (class_2350 d : UPDATE_ORDER) {
                class_2338 n = pos.method_10093(d);
                if (isOutOfHeightLimit(n.method_10264())) continue;
                class_2680 ns = method_8320(n);
                scheduleFluidTick(n, ns);
                class_2680 updated = ns.method_26204().method_9559(ns, this, this, n, d.method_10153(), pos, state, random);
                if (updated.equals(ns)) continue;
                if (updated.method_26215()) breakBlock(n, (neighbourFlags & 32) == 0, null, depth - 1);
                else setBlockState(n, updated, neighbourFlags, depth - 1);
            }
        }
        return true;
    }

    /** Host: a fluid block placed or beside a change gets its fluid's tick after the fluid's tick rate, as the game's fluid blocks ask. */
    private void scheduleFluidTick(class_2338 pos, class_2680 state) {
        if (!client && state.method_26204() instanceof class_2404) fluidTicks.putIfAbsent(pos, time + state.method_26227().method_15772().method_15789(this));
    }

    /** Host: breaks a block as a player or an update would: its drops as item entities (server side), then air. */
    public boolean breakBlock(class_2338 pos, boolean drop, class_1297 breaker, int depth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        record("block_break " + class_7923.field_41175.method_10221(state.method_26204()));
        if (drop && !client) {
            for (class_1799 stack : state.method_26204().getDroppedStacks(state)) class_2248.method_9577(this, pos, stack);
        }
        return setBlockState(pos, class_2246.field_10124.method_9564(), 3, depth);
    }

    /**
     * Host: traces the context's segment block by block and returns the first block that stops it (its side and
     * the point where the segment enters it), or a miss at the end.
     */
    public class_3965 raycast(class_3959 ctx) {
        class_243 s = ctx.start, e = ctx.end;
        double dx = e.field_1352 - s.field_1352, dy = e.field_1351 - s.field_1351, dz = e.field_1350 - s.field_1350;
        int x = class_3532.method_15357(s.field_1352), y = class_3532.method_15357(s.field_1351), z = class_3532.method_15357(s.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - s.field_1352 : s.field_1352 - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - s.field_1351 : s.field_1351 - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - s.field_1350 : s.field_1350 - z) * tdz;
        class_2350 facing = facing(dx, dy, dz);
        class_2350 side = facing.method_10153();
        double t = 0;
        while (t <= 1) {
            class_2338 pos = new class_2338(x, y, z);
            if (stops(ctx, pos)) {
                double hx = s.field_1352 + dx * t, hy = s.field_1351 + dy * t, hz = s.field_1350 + dz * t;
                if (t > 0) switch (side) { // exactly on the face entered
                    case field_11039 -> hx = x; case field_11034 -> hx = x + 1;
                    case field_11033 -> hy = y; case field_11036 -> hy = y + 1;
                    case field_11043 -> hz = z; case field_11035 -> hz = z + 1;
                }
                return new class_3965(new class_243(hx, hy, hz), side, pos, t == 0);
            }
            if (tx <= ty && tx <= tz) { t = tx; tx += tdx; x += sx; side = sx > 0 ? class_2350.field_11039 : class_2350.field_11034; }
            else if (ty <= tz) { t = ty; ty += tdy; y += sy; side = sy > 0 ? class_2350.field_11033 : class_2350.field_11036; }
            else { t = tz; tz += tdz; z += sz; side = sz > 0 ? class_2350.field_11043 : class_2350.field_11035; }
        }
        return class_3965.createMissed(e, facing, class_2338.method_49638(e));
    }

    private boolean stops(class_3959 ctx, class_2338 pos) {
        if (isOutOfHeightLimit(pos.method_10264())) return false;
        class_2680 state = method_8320(pos);
        class_3610 fluid = state.method_26227();
        if (!fluid.method_15769() && (ctx.fluids == class_3959.class_242.field_1347 || ctx.fluids == class_3959.class_242.field_1345 && fluid.method_15771())) return true;
        if (state.method_26215() || state.method_26204() instanceof class_2404) return false;
        return ctx.shape == class_3959.class_3960.OUTLINE || !state.method_26220(this, pos).method_1110();
    }

    private static class_2350 facing(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        if (ax >= ay && ax >= az) return dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
        if (ay >= az) return dy > 0 ? class_2350.field_11036 : class_2350.field_11033;
        return dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    /** Host: every entity of the world (removed ones until the next tick drops them). */
    public Collection<class_1297> entities() { return entities.values(); }

    /** Host: takes an entity out of this world without discarding it (a player changing dimension). */
    public void removeEntity(class_1297 entity) { entities.remove(entity.method_5667()); }

    /** Host: what only a client would show, counted by kind: "particle ID", "sound ID", "entity_status N", "block_break ID". */
    public Map<String, Integer> recorded() { return recorded; }

    public void record(String what) { record(what, 1); }

    public void record(String what, int count) { recorded.merge(what, count, Integer::sum); }
}
