/*
 * Repaints the loaded chunks of one dimension, matched by id, by replacing selected natural blocks
 * with one target block, spread over many ticks. Chunk-load events queue a ChunkWork for each
 * chunk whose centre lies outside FatalOceanShape's affected area, record a key so each chunk is
 * queued once, and stamp the world's last load tick. After scheduler and quiet-period checks, the
 * end-of-world-tick handler advances one queued chunk. ChunkWork walks the chunk's 256 surface
 * columns, then runs random cave probes if the cave property is set. All three collections are
 * static and shared by every world, and nothing runs unless register is called with the property
 * enabled.
 */
package uz.echoes.world;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3486;

import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.worldgen.FatalOceanShape;

/**
 * Runtime skin for already generated Echo dimension chunks.
 * <p>
 * Chunks that already exist on disk are not reached by the chunk generator, so
 * this fixer visually converts natural Echo dimension terrain into sculk while
 * those chunks are loaded.
 */
public final class EchoSurfaceSculkFixer {
    private static final class_2960 ECHO_DIMENSION_ID = class_2960.method_60655("eovs32", "echo_dimension");
    /** Disabled by default; enabled only through a system property. */
    private static final boolean ENABLED = Boolean.parseBoolean(System.getProperty("eovs32.enableEchoSurfaceSculkFixer", "false"));
    /**
     * These caps are checked before each column or probe, so one slice can exceed 6 writes: one
     * underwater column can add up to 10 (2 floor blocks plus 8 blocks above the floor).
     */
    private static final int MAX_BLOCK_WRITES_PER_TICK = 6;
    private static final int MAX_PROBES_PER_TICK = 48;
    /**
     * Cave work for a chunk ends at 768 probes or 64 cave writes, whichever comes first.
     */
    private static final int CAVE_PROBES_PER_CHUNK = 768;
    private static final int MAX_CAVE_WRITES_PER_CHUNK = 64;
    private static final int MAX_CAVE_Y = 128;
    /**
     * Once 1024 keys are tracked, each queued load first evicts up to 32 keys of the same world,
     * and those chunks can be queued again on a later load.
     */
    private static final int MAX_TRACKED_CHUNKS = 1024;
    private static final int TRACKED_EVICTIONS_PER_LOAD = 32;
    private static final boolean RUNTIME_CAVE_SKIN = Boolean.parseBoolean(System.getProperty("eovs32.enableRuntimeCaveSculkSkin", "false"));
    /**
     * When 256 chunks are pending, new loads are dropped before their key is added, so those
     * chunks are queued again on a later load.
     */
    private static final int MAX_PENDING_CHUNKS = 256;
    private static final int QUIET_TICKS_BEFORE_SURFACE_WORK = 8;
    private static final Queue<ChunkWork> PENDING_CHUNKS = new ConcurrentLinkedQueue<ChunkWork>();
    /** Identity-scoped so a new world never inherits processed chunks from an earlier world. */
    private static final Set<WorldChunkKey> QUEUED_OR_FIXED = ConcurrentHashMap.newKeySet();
    /**
     * Keyed weakly by world, so a discarded world's stamp does not keep that world reachable.
     */
    private static final Map<class_3218, Long> LAST_CHUNK_ACTIVITY =
        Collections.synchronizedMap(new WeakHashMap<class_3218, Long>());

    private EchoSurfaceSculkFixer() {
    }

    public static void register() {
        // With the property off, no listener is registered, and the queue and key set stay empty.
        if (!ENABLED) {
            return;
        }

        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (!isEchoDimension(world)) {
                return;
            }

            int chunkX = chunk.method_12004().field_9181;
            int chunkZ = chunk.method_12004().field_9180;
            // Block coordinate of the chunk centre: chunk 3 gives 48 + 8 = 56, and chunk -1 gives
            // -16 + 8 = -8.
            int chunkCenterX = (chunkX << 4) + 8;
            int chunkCenterZ = (chunkZ << 4) + 8;
            if (FatalOceanShape.affectsTerrain(chunkCenterX, chunkCenterZ)) {
                return;
            }

            // The stamp is written before the queue-full check, so even a chunk that is dropped
            // restarts the quiet period.
            LAST_CHUNK_ACTIVITY.put(world, world.method_8510());
            if (PENDING_CHUNKS.size() >= MAX_PENDING_CHUNKS) {
                return;
            }
            WorldChunkKey key = new WorldChunkKey(world, class_1923.method_8331(chunkX, chunkZ));
            if (QUEUED_OR_FIXED.size() >= MAX_TRACKED_CHUNKS) {
                evictTrackedEntries(world, TRACKED_EVICTIONS_PER_LOAD);
            }
            // add returns false for a key that is already present, so a chunk that is queued or
            // finished is not queued again until it is evicted or cleared.
            if (QUEUED_OR_FIXED.add(key)) {
                PENDING_CHUNKS.offer(new ChunkWork(world, chunkX, chunkZ));
            }
        });

        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (!(world instanceof class_3218 serverWorld) || !isEchoDimension(serverWorld)) {
                return;
            }
            /* Skip idle Echo worlds that have neither players nor pending work. */
            if (serverWorld.method_18456().isEmpty() && PENDING_CHUNKS.isEmpty()) {
                return;
            }

            /* This migration is a visual skin, not gameplay critical: yield to the
             * work scheduler and wait until chunk loading has been quiet for a while. */
            if (!EchoWorkScheduler.allowOptionalWork(serverWorld, EchoWorkScheduler.WorkType.SURFACE)) {
                return;
            }
            Long lastLoad = LAST_CHUNK_ACTIVITY.get(serverWorld);
            // With no stamp the work proceeds. With a last load at tick 100, ticks 100 to 107 are
            // skipped and tick 108 proceeds.
            if (lastLoad != null
                && serverWorld.method_8510() - lastLoad < QUIET_TICKS_BEFORE_SURFACE_WORK) {
                return;
            }

            processOneSlice(serverWorld);
        });
    }

    /** Steps at most one chunk so long world migrations cannot create a tick spike. */
    private static void processOneSlice(class_3218 world) {
        // Bounding the loop by the starting size makes it a single pass: work for other worlds is
        // rotated to the tail without being revisited, and the first item for this world ends the
        // call.
        int attempts = PENDING_CHUNKS.size();
        while (attempts-- > 0) {
            ChunkWork work = PENDING_CHUNKS.poll();
            if (work == null) {
                return;
            }
            if (work.world != world) {
                PENDING_CHUNKS.offer(work);
                continue;
            }
            WorldChunkKey key = new WorldChunkKey(world, class_1923.method_8331(work.chunkX, work.chunkZ));
            // If the chunk is unloaded, the work is dropped and its key removed, so the next load
            // queues the chunk again from column 0.
            if (!world.method_8393(work.chunkX, work.chunkZ)) {
                QUEUED_OR_FIXED.remove(key);
                return;
            }
            // Unfinished work goes to the tail, so the chunks of one world take turns one slice at
            // a time.
            boolean complete = work.processSlice();
            if (!complete) {
                PENDING_CHUNKS.offer(work);
            }
            return;
        }
    }

    /**
     * Removes keys of the given world only, in the set's iteration order, which picks arbitrary
     * entries; keys of other worlds are skipped.
     */
    private static void evictTrackedEntries(class_3218 world, int limit) {
        int removed = 0;
        Iterator<WorldChunkKey> iterator = QUEUED_OR_FIXED.iterator();
        while (iterator.hasNext() && removed < limit) {
            WorldChunkKey key = iterator.next();
            if (key.world == world && QUEUED_OR_FIXED.remove(key)) {
                removed++;
            }
        }
    }

    public static int getPendingChunkCount() {
        return PENDING_CHUNKS.size();
    }

    /**
     * Drops one world's queued work, keys and stamp; a null world is ignored.
     */
    public static void clearRuntimeState(class_3218 world) {
        if (world == null) {
            return;
        }
        PENDING_CHUNKS.removeIf(work -> work.world == world);
        QUEUED_OR_FIXED.removeIf(key -> key.world == world);
        LAST_CHUNK_ACTIVITY.remove(world);
    }

    public static void clearAllRuntimeState() {
        PENDING_CHUNKS.clear();
        QUEUED_OR_FIXED.clear();
        LAST_CHUNK_ACTIVITY.clear();
    }

    private static int processSurfaceColumn(class_3218 world, int x, int z) {
        int writes = 0;
        // Each heightmap value minus one is the y of the top block under that heightmap.
        int worldSurfaceY = world.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
        int oceanFloorY = world.method_8624(class_2902.class_2903.field_13200, x, z) - 1;
        // A value below the world bottom means the column has no qualifying block, so nothing is
        // written.
        if (worldSurfaceY < world.method_31607() || oceanFloorY < world.method_31607()) {
            return 0;
        }
        class_2338 waterCheck = new class_2338(x, oceanFloorY + 1, z);
        // A column counts as underwater when the two heights differ and the fluid just above the
        // floor has the tag. For example, with a surface at 62 and a floor at 50, the fluid at y
        // 51 is checked.
        boolean underwater = worldSurfaceY > oceanFloorY && world.method_8316(waterCheck).method_15767(class_3486.field_15517);

        if (underwater) {
            for (int depth = 0; depth <= 1; depth++) {
                if (replaceNaturalTerrain(world, new class_2338(x, oceanFloorY - depth, z))) {
                    writes++;
                }
            }
            // Continuing the example: repairTop is min(63, 58) = 58, so y 51 to 58 are scanned,
            // and any block that matches isWaterSurfaceSculk is reset to the default state of
            // field_10382.
            int repairTop = Math.min(worldSurfaceY + 1, oceanFloorY + 8);
            for (int y = oceanFloorY + 1; y <= repairTop; y++) {
                class_2338 pos = new class_2338(x, y, z);
                if (isWaterSurfaceSculk(world.method_8320(pos))) {
                    world.method_8652(pos, class_2246.field_10382.method_9564(), 2);
                    writes++;
                }
            }
            return writes;
        }

        int landSurfaceY = worldSurfaceY;
        class_2680 topState = world.method_8320(new class_2338(x, landSurfaceY, z));
        // If the top block is field_10477, the two blocks under it are treated as the surface
        // instead.
        if (topState.method_27852(class_2246.field_10477)) {
            landSurfaceY--;
        }
        for (int depth = 0; depth <= 1; depth++) {
            if (replaceNaturalTerrain(world, new class_2338(x, landSurfaceY - depth, z))) {
                writes++;
            }
        }
        return writes;
    }

    /** Runs one bounded, local cave probe and returns the number of blocks written. */
    private static int processCaveProbe(ChunkWork work, int probe) {
        class_3218 world = work.world;
        // The position is derived from the chunk and probe index, so a rerun of the same chunk
        // probes the same spots.
        long random = mix(work.chunkX, work.chunkZ, probe);
        // The low 4 bits choose local x, and bits 8 to 11 choose local z, both in 0..15.
        int x = (work.chunkX << 4) + (int) (random & 15L);
        int z = (work.chunkZ << 4) + (int) ((random >>> 8) & 15L);
        int surface = world.method_8624(class_2902.class_2903.field_13200, x, z) - 6;
        // The range runs from at least 6 above the world bottom and never below -54, up to 6 under
        // the heightmap top capped at 128. For example, with a bottom of -64, minY is max(-58,
        // -54) = -54.
        int minY = Math.max(world.method_31607() + 6, -54);
        int maxY = Math.min(MAX_CAVE_Y, surface);
        if (maxY <= minY) {
            return 0;
        }
        // With minY -54 and maxY 40 there are 95 candidate heights, and floorMod keeps the pick in
        // range even for negative bits.
        int y = minY + Math.floorMod((int) (random >>> 16), maxY - minY + 1);
        class_2338 airPos = new class_2338(x, y, z);
        // A probe only counts if it lands in an air block with no fluid, so solid blocks and water
        // are never the origin.
        if (!world.method_8320(airPos).method_26215() || !world.method_8316(airPos).method_15769()) {
            return 0;
        }

        int writes = 0;
        // The offset 0..7 is taken modulo the direction count to rotate the starting neighbour,
        // and the loop stops after two writes.
        int directionOffset = (int) ((random >>> 32) & 7L);
        class_2350[] directions = class_2350.values();
        for (int i = 0; i < directions.length && writes < 2; i++) {
            class_2350 direction = directions[(i + directionOffset) % directions.length];
            class_2338 wallPos = airPos.method_10093(direction);
            class_2680 wall = world.method_8320(wallPos);
            if (!isNaturalCaveRock(wall)) {
                continue;
            }
            // The roll is salted by the neighbour's x/z and by the probe and index, so each wall
            // gets a repeatable independent result.
            long chance = mix(x + direction.method_10148(), z + direction.method_10165(), probe + i * 31);
            /* Only about 58% of matching walls are converted, so the cave walls stay patchy. */
            if (Math.floorMod(chance, 100L) < 58L) {
                world.method_8652(wallPos, class_2246.field_37568.method_9564(), 2);
                writes++;
            }
        }
        return writes;
    }

    private static boolean replaceNaturalTerrain(class_3218 world, class_2338 pos) {
        class_2680 oldState = world.method_8320(pos);
        // isNaturalSurface also accepts field_37568, so this extra test keeps blocks that are
        // already converted from counting as writes.
        if (!isNaturalSurface(oldState) || oldState.method_27852(class_2246.field_37568)) {
            return false;
        }
        world.method_8652(pos, class_2246.field_37568.method_9564(), 2);
        return true;
    }

    private static boolean isNaturalSurface(class_2680 state) {
        return state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566)
            || state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_28685)
            || state.method_27852(class_2246.field_10520) || state.method_27852(class_2246.field_10402)
            || state.method_27852(class_2246.field_37576) || state.method_27852(class_2246.field_10460)
            || state.method_27852(class_2246.field_10255) || state.method_27852(class_2246.field_10102)
            || state.method_27852(class_2246.field_10534) || state.method_27852(class_2246.field_10491)
            || state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_28888)
            || state.method_27852(class_2246.field_27165) || state.method_27852(class_2246.field_37568);
    }

    private static boolean isNaturalCaveRock(class_2680 state) {
        return state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_28888)
            || state.method_27852(class_2246.field_27165) || state.method_27852(class_2246.field_10566)
            || state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_28685)
            || state.method_27852(class_2246.field_10255) || state.method_27852(class_2246.field_10460);
    }

    /**
     * These are the blocks cleared back above an underwater floor.
     */
    private static boolean isWaterSurfaceSculk(class_2680 state) {
        return state.method_27852(class_2246.field_37568) || state.method_27852(class_2246.field_28108)
            || state.method_27852(class_2246.field_37571) || state.method_27852(class_2246.field_37570);
    }

    private static long mix(int x, int z, int salt) {
        // Coordinates and salt are combined with large multipliers and a constant, then three
        // xor-shift and multiply rounds spread the bits so that nearby inputs give unrelated
        // outputs.
        long value = (long) x * 341873128712L ^ (long) z * 132897987541L ^ (long) salt * 42317861L ^ 0x5C01C5EEDL;
        value ^= value >>> 33;
        value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33;
        value *= 0xC4CEB9FE1A85EC53L;
        return value ^ (value >>> 33);
    }

    private static boolean isEchoDimension(class_3218 world) {
        return world.method_27983().method_29177().equals(ECHO_DIMENSION_ID);
    }

    /**
     * Holds one chunk's progress between slices: surfaceColumn runs 0..256, and caveProbe and
     * caveWrites count toward the per-chunk cave caps.
     */
    private static final class ChunkWork {
        private final class_3218 world;
        private final int chunkX;
        private final int chunkZ;
        private int surfaceColumn;
        private int caveProbe;
        private int caveWrites;

        private ChunkWork(class_3218 world, int chunkX, int chunkZ) {
            this.world = world;
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
        }

        private boolean processSlice() {
            int writes = 0;
            int probes;
            // The column index maps to local coordinates as x = index & 15 and z = index >>> 4, so
            // 37 gives x 5, z 2.
            for (probes = 0; surfaceColumn < 256 && writes < MAX_BLOCK_WRITES_PER_TICK && probes < MAX_PROBES_PER_TICK; probes++) {
                int localX = surfaceColumn & 15;
                int localZ = surfaceColumn >>> 4;
                writes += processSurfaceColumn(world, (chunkX << 4) + localX, (chunkZ << 4) + localZ);
                surfaceColumn++;
            }
            // Cave probes start only after all 256 columns are done, and they share this slice's
            // write and probe budgets with the surface loop.
            while (RUNTIME_CAVE_SKIN && surfaceColumn >= 256
                && caveProbe < CAVE_PROBES_PER_CHUNK && caveWrites < MAX_CAVE_WRITES_PER_CHUNK
                && writes < MAX_BLOCK_WRITES_PER_TICK && probes < MAX_PROBES_PER_TICK) {
                int changed = processCaveProbe(this, caveProbe++);
                writes += changed;
                caveWrites += changed;
                probes++;
            }
            // Work is complete once the columns are done and either caves are disabled or a cave
            // cap has been reached.
            return surfaceColumn >= 256 && (!RUNTIME_CAVE_SKIN
                || caveProbe >= CAVE_PROBES_PER_CHUNK || caveWrites >= MAX_CAVE_WRITES_PER_CHUNK);
        }
    }

    /**
     * Worlds are compared by identity, and identityHashCode keeps hashCode consistent with that
     * equality.
     */
    private static final class WorldChunkKey {
        private final class_3218 world;
        private final long chunkKey;

        private WorldChunkKey(class_3218 world, long chunkKey) {
            this.world = world;
            this.chunkKey = chunkKey;
        }

        @Override
        public boolean equals(Object other) {
            return this == other
                || other instanceof WorldChunkKey key && world == key.world && chunkKey == key.chunkKey;
        }

        @Override
        public int hashCode() {
            return 31 * System.identityHashCode(world) + Long.hashCode(chunkKey);
        }
    }
}
