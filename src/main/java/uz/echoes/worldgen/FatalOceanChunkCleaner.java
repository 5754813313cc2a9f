/*
 * Flattens terrain in chunks of the echo dimension that fall under the fatal ocean shape, so that
 * each affected column ends up as a bed block with water up to sea level and air above it. Chunk
 * loads queue chunks whose ocean-biome columns rise too high, and each end-of-tick callback in
 * that dimension advances at most one queued chunk by a slice of columns, as far as
 * EchoWorkScheduler allows. Progress per chunk lives in the shared static maps and sets, keyed by
 * world identity and packed chunk position. The per-world state records finished chunks so later
 * loads skip them. Protected structure, block-entity and arena blocks are left in place.
 */
package uz.echoes.worldgen;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import uz.echoes.block.ModBlocks;
import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.world.EchoArenaAsyncBuilder;
import uz.echoes.world.EchoDimensionKeys;
import uz.echoes.world.EchoDimensionPersistentState;

public final class FatalOceanChunkCleaner {
    /**
     * Default number of columns handled per slice; at 16, a chunk's 256 columns take 16 slices,
     * one row of local Z per slice.
     */
    private static final int DEFAULT_COLUMNS_PER_SLICE = 16;
    /**
     * Chunks part-way through cleaning, mapped to the next column index to process; an entry
     * exists from the first slice until the last column is done.
     */
    private static final Map<WorldChunkKey, CleanState> ACTIVE = new ConcurrentHashMap<>();
    /**
     * Chunks finished during this run; it stops re-queuing and re-slicing them even before the
     * persistent flag is consulted.
     */
    private static final Set<WorldChunkKey> COMPLETE = ConcurrentHashMap.newKeySet();
    /**
     * FIFO of chunks waiting for tick processing; requests for several worlds can share it.
     */
    private static final Queue<CleanupRequest> PENDING = new ConcurrentLinkedQueue<>();
    /**
     * Mirror of the keys in PENDING, used to reject duplicate requests; a key is removed when its
     * chunk finishes or is found not loaded.
     */
    private static final Set<WorldChunkKey> QUEUED = ConcurrentHashMap.newKeySet();
    /**
     * Soft cap checked only on chunk load; a chunk refused here is not marked, so a later load can
     * queue it again.
     */
    private static final int MAX_PENDING_CHUNKS = 192;
    private static boolean registered = false;

    private FatalOceanChunkCleaner() {
    }

    /**
     * Synchronized together with the flag so the two listeners are added once even if several
     * callers race.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Load-time triage: each affected chunk is either marked clean at once, queued, or skipped
        // when the queue is full.
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (!world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION) || !FatalOceanShape.affectsChunk(chunk.method_12004())) {
                return;
            }
            EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
            class_1923 pos = chunk.method_12004();
            // Chunks already recorded as cleaned in the per-world state are never examined again.
            if (state.isFatalOceanChunkCleaned(pos.field_9181, pos.field_9180)) {
                return;
            }
            // A chunk with no offending column is recorded as cleaned straight away, so no block
            // is touched and later loads stop here.
            if (!needsStrictFatalOceanCleanup(chunk)) {
                state.markFatalOceanChunkCleaned(pos.field_9181, pos.field_9180);
                return;
            }
            if (PENDING.size() >= MAX_PENDING_CHUNKS) {
                return;
            }
            // The key packs the chunk position into a long through method_8324, the same packing
            // used by the tick path.
            WorldChunkKey key = new WorldChunkKey(world, chunk.method_12004().method_8324());
            // QUEUED.add returns false for a chunk already waiting, so each chunk has at most one
            // request in PENDING.
            if (!COMPLETE.contains(key) && QUEUED.add(key)) {
                PENDING.offer(new CleanupRequest(world, chunk.method_12004()));
            }
        });
        // Work runs only in the echo dimension, only when method_18456 returns a non-empty
        // collection, and only when the scheduler permits optional SURFACE work.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (!world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION) || world.method_18456().isEmpty()
                || !EchoWorkScheduler.allowOptionalWork(world, EchoWorkScheduler.WorkType.SURFACE)) {
                return;
            }
            processOneQueuedChunk(world);
        });
    }

    /**
     * True when any fatal ocean biome column has its floor above y 0 or its surface above y 63.
     * sampleHeightmap gives the top block itself.
     */
    private static boolean needsStrictFatalOceanCleanup(class_2818 chunk) {
        // Scans all 256 columns but returns at the first biome column over either limit, so a
        // chunk with an early offender costs little.
        class_1923 chunkPos = chunk.method_12004();
        for (int localX = 0; localX < 16; localX++) {
            int x = chunkPos.method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int z = chunkPos.method_8328() + localZ;
                if (!FatalOceanShape.isFatalOceanBiome(x, z)) {
                    continue;
                }
                int floor = chunk.method_12005(class_2902.class_2903.field_13200, localX, localZ);
                int surface = chunk.method_12005(class_2902.class_2903.field_13202, localX, localZ);
                if (floor > FatalOceanShape.DEEP_BED_Y || surface > FatalOceanShape.SEA_LEVEL) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles at most one request for this world per call, returning as soon as one is handled,
     * and looks at no more requests than the queue held on entry, so re-offered items are not seen
     * twice in one tick.
     */
    private static void processOneQueuedChunk(class_3218 world) {
        int remaining = PENDING.size();
        while (remaining-- > 0) {
            CleanupRequest request = PENDING.poll();
            if (request == null) {
                return;
            }
            // Requests for other worlds go back to the tail untouched; the loop budget keeps this
            // rotation from spinning forever.
            if (request.world != world) {
                PENDING.offer(request);
                continue;
            }
            WorldChunkKey key = new WorldChunkKey(world, request.pos.method_8324());
            // For a chunk no longer loaded (method_8393 false), the request is dropped and its
            // progress forgotten, so the next load queues it again and cleaning restarts from
            // column 0.
            if (!world.method_8393(request.pos.field_9181, request.pos.field_9180)) {
                ACTIVE.remove(key);
                QUEUED.remove(key);
                return;
            }
            // An unfinished chunk goes to the tail, so several queued chunks advance in turn, one
            // slice each per tick.
            if (cleanLoadedChunkSlice(world, request.pos)) {
                QUEUED.remove(key);
            } else {
                PENDING.offer(request);
            }
            return;
        }
    }

    /**
     * Same as below with a slice of DEFAULT_COLUMNS_PER_SLICE columns.
     */
    public static boolean cleanLoadedChunkSlice(class_3218 world, class_1923 pos) {
        return cleanLoadedChunkSlice(world, pos, DEFAULT_COLUMNS_PER_SLICE);
    }

    /**
     * Returns true when nothing is left to do for this chunk (finished, not affected, already
     * recorded or invalid arguments) and false when the caller should try again later (not loaded,
     * scheduler gave zero columns, or columns remain).
     */
    public static boolean cleanLoadedChunkSlice(class_3218 world, class_1923 pos, int maxColumns) {
        if (world == null || pos == null || maxColumns <= 0) {
            return true;
        }
        // An unloaded chunk reports false rather than true, so callers keep retrying instead of
        // treating it as done.
        if (!world.method_8393(pos.field_9181, pos.field_9180)) {
            return false;
        }
        if (!FatalOceanShape.affectsChunk(pos)) {
            return true;
        }

        EchoDimensionPersistentState persistentState = EchoDimensionPersistentState.get(world);
        if (persistentState.isFatalOceanChunkCleaned(pos.field_9181, pos.field_9180)) {
            return true;
        }

        // Fetched only after the load check, so the chunk exists for the slice below.
        class_2818 chunk = world.method_8497(pos.field_9181, pos.field_9180);
        WorldChunkKey key = new WorldChunkKey(world, pos.method_8324());
        // An ACTIVE entry skips the height scan, so a chunk whose terrain already dropped below
        // the limits after earlier slices still runs to the end.
        if (ACTIVE.containsKey(key) || needsStrictFatalOceanCleanup(chunk)) {
            // The scheduler may shrink the budget; zero or less defers the chunk with false and no
            // work done.
            maxColumns = EchoWorkScheduler.getFatalOceanCleanupColumns(maxColumns);
            if (maxColumns <= 0) {
                return false;
            }
            if (COMPLETE.contains(key)) {
                return true;
            }
            // Created on the first slice and reused by later calls, so progress survives between
            // ticks.
            CleanState state = ACTIVE.computeIfAbsent(key, ignored -> new CleanState());
            // Column index: low four bits are local X, the rest local Z.
            for (int processed = 0; processed < maxColumns && state.columnIndex < 16 * 16; processed++) {
                // Example: index 37 gives localX 37 & 15 = 5 and localZ 37 >> 4 = 2; 16 columns
                // from index 32 cover the whole row localZ 2.
                int localX = state.columnIndex & 15;
                int localZ = state.columnIndex >> 4;
                cleanColumn(world, chunk, localX, localZ);
                state.columnIndex++;
            }
            // Only after all 256 columns is the chunk moved from ACTIVE to COMPLETE and recorded
            // in the per-world state, so a partly cleaned chunk is never marked done.
            if (state.columnIndex >= 16 * 16) {
                chunk.method_51522();
                chunk.method_65063();
                ACTIVE.remove(key);
                COMPLETE.add(key);
                persistentState.markFatalOceanChunkCleaned(pos.field_9181, pos.field_9180);
                return true;
            }
            return false;
        }
        // Reached when no slice is in progress and no column exceeds the limits: the chunk is
        // recorded as done without any block changes.
        COMPLETE.add(key);
        persistentState.markFatalOceanChunkCleaned(pos.field_9181, pos.field_9180);
        chunk.method_65063();
        return true;
    }

    /**
     * Forgets in-memory progress, queue entries and completion marks for one world by identity;
     * the per-world cleaned flags are not touched.
     */
    public static void clearRuntimeState(class_3218 world) {
        if (world == null) {
            return;
        }
        ACTIVE.keySet().removeIf(key -> key.world == world);
        COMPLETE.removeIf(key -> key.world == world);
        PENDING.removeIf(request -> request.world == world);
        QUEUED.removeIf(key -> key.world == world);
    }

    /**
     * Same as clearRuntimeState for every world at once.
     */
    public static void clearAllRuntimeState() {
        ACTIVE.clear();
        COMPLETE.clear();
        PENDING.clear();
        QUEUED.clear();
    }

    /**
     * Rewrites one column if the shape covers it: fluid or air above the bed, a support layer
     * under it, and the bed block itself, skipping protected blocks at every step.
     */
    private static void cleanColumn(class_3218 world, class_2818 chunk, int localX, int localZ) {
        class_1923 chunkPos = chunk.method_12004();
        int x = chunkPos.method_8326() + localX;
        int z = chunkPos.method_8328() + localZ;
        if (!FatalOceanShape.affectsTerrain(x, z)) {
            return;
        }

        // Bottom and top limits come from the chunk's own height range, so nothing is written
        // outside it.
        int bottomY = chunk.method_31607();
        int topLimit = chunk.method_31607() + chunk.method_31605() - 1;
        int oceanFloor = chunk.method_12005(class_2902.class_2903.field_13200, localX, localZ);
        int worldSurface = chunk.method_12005(class_2902.class_2903.field_13202, localX, localZ);
        // Start from the higher of the two heightmaps (sampleHeightmap gives the top block itself),
        // clamped to the chunk's height range.
        int originalSurface = Math.max(bottomY, Math.min(topLimit, Math.max(oceanFloor, worldSurface)));
        // The shape's target bed is held between bottomY + 8 and 62. Example with bottomY -64: a
        // target of 30 stays 30, a target of 80 becomes 62 and a target of -100 becomes -56.
        int bedY = Math.max(bottomY + 8, Math.min(62, FatalOceanShape.targetBedY(x, z, originalSurface)));

        class_2338.class_2339 cursor = new class_2338.class_2339();
        class_2680 water = class_2246.field_10382.method_9564();
        class_2680 air = class_2246.field_10124.method_9564();
        class_2680 floor = class_2246.field_37568.method_9564();
        class_2680 support = class_2246.field_28888.method_9564();
        // Counts natural blocks found above the bed; it drives the depth of the support layer
        // below.
        int displacedNaturalBlocks = 0;

        // Above the bed: water up to sea level, air beyond it.
        for (int y = bedY + 1; y <= topLimit; y++) {
            // Protected blocks are skipped but the loop goes on, so water or air can end up on
            // both sides of them.
            cursor.method_10103(x, y, z);
            class_2680 current = chunk.method_8320(cursor);
            if (isProtectedStructureBlock(current) || isProtectedArenaConstruction(world, x, y, z, current)) {
                continue;
            }
            // The floor and support blocks are in the residue list, so old bed or support left
            // above the new bed is cleared too.
            boolean natural = isNaturalResidue(current);
            boolean fluid = !current.method_26227().method_15769();
            if (natural) {
                displacedNaturalBlocks++;
            }
            // At or below SEA_LEVEL, air, fluid and natural blocks become water; above it, only
            // non-air natural or fluid blocks become air. Other solid blocks are kept in both
            // bands.
            class_2680 desired = y <= FatalOceanShape.SEA_LEVEL ? water : air;
            boolean replace = y <= FatalOceanShape.SEA_LEVEL
                ? current.method_26215() || fluid || natural
                : !current.method_26215() && (natural || fluid);
            // Skipping states that already match avoids needless writes and update notices through
            // method_14128 on repeat passes.
            if (replace && !current.equals(desired)) {
                chunk.method_12010(cursor, desired, false);
                world.method_14178().method_14128(cursor);
            }
        }

        // Below the bed: a support layer that grows with the amount of removed terrain.
        int compactDepth = Math.max(3, Math.min(12, 3 + displacedNaturalBlocks / 24));
        // Depth is 3 + displaced / 24, clamped to 3..12: 0 displaced gives 3, 100 gives 7 and 216
        // or more gives 12. The loop fills from the deepest level up to the level just under the
        // bed.
        for (int depth = compactDepth; depth >= 1; depth--) {
            int y = bedY - depth;
            // Levels under the chunk bottom are skipped one by one rather than ending the loop.
            if (y < bottomY) {
                continue;
            }
            cursor.method_10103(x, y, z);
            class_2680 current = chunk.method_8320(cursor);
            if (isProtectedStructureBlock(current) || isProtectedArenaConstruction(world, x, y, z, current)) {
                continue;
            }
            // Air, fluid and natural blocks become support; other solid blocks under the bed stay.
            if (current.method_26215() || !current.method_26227().method_15769() || isNaturalResidue(current)) {
                chunk.method_12010(cursor, support, false);
                world.method_14178().method_14128(cursor);
            }
        }

        // The bed level is set last to the floor block, whatever it held, unless protected or
        // already the floor block.
        cursor.method_10103(x, bedY, z);
        class_2680 currentBed = chunk.method_8320(cursor);
        if (!isProtectedStructureBlock(currentBed) && !isProtectedArenaConstruction(world, x, bedY, z, currentBed)
            && !currentBed.equals(floor)) {
            chunk.method_12010(cursor, floor, false);
            world.method_14178().method_14128(cursor);
        }
    }

    /**
     * Guards arena and bridge blocks, but only once an arena is generating, built or recorded as
     * generated for this world; before that it always returns false.
     */
    static boolean isProtectedArenaConstruction(class_3218 world, int x, int y, int z, class_2680 state) {
        if (world == null) {
            return false;
        }
        boolean arenaPresent = EchoArenaAsyncBuilder.isGenerating(world)
            || EchoArenaAsyncBuilder.isArenaBuilt(world)
            || EchoDimensionPersistentState.get(world).isArenaGenerated();
        if (!arenaPresent) {
            return false;
        }

        // Both footprints are measured from x = 0, z = 0: a cylinder of radius 42 for y 76 to 152,
        // and a corridor along negative Z for y -15 to 100.
        int distanceSquared = x * x + z * z;
        boolean arenaFootprint = distanceSquared <= 42 * 42 && y >= 76 && y <= 152;
        boolean bridgeFootprint = Math.abs(x) <= 7 && z >= -104 && z <= -33 && y >= -15 && y <= 100;
        if (!arenaFootprint && !bridgeFootprint) {
            return false;
        }

        // Blocks of type field_10340 are also natural residue, so they are protected only at y 78
        // within radius 40 or in the corridor between y 43 and 60; elsewhere they may be removed.
        if (state.method_27852(class_2246.field_10340)) {
            return (distanceSquared <= 40 * 40 && y == 78)
                || (Math.abs(x) <= 12 && z >= -104 && z <= -34 && y >= 43 && y <= 60);
        }
        // These seven block types also appear in isProtectedStructureBlock, which cleanColumn
        // checks first.
        return state.method_27852(class_2246.field_38420)
            || state.method_27852(class_2246.field_28892)
            || state.method_27852(class_2246.field_28900)
            || state.method_27852(class_2246.field_28896)
            || state.method_27852(class_2246.field_10266)
            || state.method_27852(class_2246.field_10364)
            || state.method_27852(class_2246.field_22110);
    }

    /**
     * Checked before the residue test in every cleanColumn step, so a block in both lists is
     * always kept; any state for which method_31709 is true also counts.
     */
    static boolean isProtectedStructureBlock(class_2680 state) {
        return state.method_27852(ModBlocks.ECHO_ORE)
            || state.method_27852(ModBlocks.SCULK_REINFORCED_STONE)
            || state.method_27852(ModBlocks.ECHO_ALTAR)
            || state.method_27852(ModBlocks.ECHO_CRYSTAL_BLOCK)
            || state.method_27852(ModBlocks.DORMANT_ECHOTHYST)
            || state.method_27852(ModBlocks.BUDDING_ECHOTHYST)
            || state.method_27852(ModBlocks.MATURE_ECHOTHYST)
            || state.method_27852(ModBlocks.VOID_GLASS)
            || state.method_27852(ModBlocks.ECHO_PORTAL)
            || state.method_31709()
            || state.method_27852(class_2246.field_9987)
            || state.method_27852(class_2246.field_10540)
            || state.method_27852(class_2246.field_22423)
            || state.method_27852(class_2246.field_10091)
            || state.method_27852(class_2246.field_10450)
            || state.method_27852(class_2246.field_10377)
            || state.method_27852(class_2246.field_10589)
            || state.method_27852(class_2246.field_10348)
            || state.method_27852(class_2246.field_10200)
            || state.method_27852(class_2246.field_10228)
            || state.method_27852(class_2246.field_10363)
            || state.method_27852(class_2246.field_37571)
            || state.method_27852(class_2246.field_28108)
            || state.method_27852(class_2246.field_43231)
            || state.method_27852(class_2246.field_38420)
            || state.method_27852(class_2246.field_28892)
            || state.method_27852(class_2246.field_28900)
            || state.method_27852(class_2246.field_28896)
            || state.method_27852(class_2246.field_10266)
            || state.method_27852(class_2246.field_10364)
            || state.method_27852(class_2246.field_22110);
    }

    /**
     * Blocks that count as removable terrain; they drive both replacement and the displaced count
     * in cleanColumn. A block in neither this list nor the protected lists is left alone unless it
     * is air or fluid.
     */
    static boolean isNaturalResidue(class_2680 state) {
        return state.method_27852(class_2246.field_10219)
            || state.method_27852(class_2246.field_10566)
            || state.method_27852(class_2246.field_10253)
            || state.method_27852(class_2246.field_28685)
            || state.method_27852(class_2246.field_10520)
            || state.method_27852(class_2246.field_10402)
            || state.method_27852(class_2246.field_37576)
            || state.method_27852(class_2246.field_37547)
            || state.method_27852(class_2246.field_10340)
            || state.method_27852(class_2246.field_28888)
            || state.method_27852(class_2246.field_10471)
            || state.method_27852(class_2246.field_10474)
            || state.method_27852(class_2246.field_10508)
            || state.method_27852(class_2246.field_10115)
            || state.method_27852(class_2246.field_27165)
            || state.method_27852(class_2246.field_10255)
            || state.method_27852(class_2246.field_10102)
            || state.method_27852(class_2246.field_10534)
            || state.method_27852(class_2246.field_10460)
            || state.method_27852(class_2246.field_28681)
            || state.method_27852(class_2246.field_28680)
            || state.method_27852(class_2246.field_10477)
            || state.method_27852(class_2246.field_10491)
            || state.method_27852(class_2246.field_10295)
            || state.method_27852(class_2246.field_10110)
            || state.method_27852(class_2246.field_10225)
            || state.method_27852(class_2246.field_10384)
            || state.method_27852(class_2246.field_37568)
            || state.method_27852(class_2246.field_10479)
            || state.method_27852(class_2246.field_10214)
            || state.method_27852(class_2246.field_10112)
            || state.method_27852(class_2246.field_10313)
            || state.method_27852(class_2246.field_10428)
            || state.method_27852(class_2246.field_10376)
            || state.method_27852(class_2246.field_10238)
            || state.method_27852(class_2246.field_9993)
            || state.method_27852(class_2246.field_10463)
            || state.method_27852(class_2246.field_10431)
            || state.method_27852(class_2246.field_10037)
            || state.method_27852(class_2246.field_10511)
            || state.method_27852(class_2246.field_10306)
            || state.method_27852(class_2246.field_10533)
            || state.method_27852(class_2246.field_10010)
            || state.method_27852(class_2246.field_37545)
            || state.method_27852(class_2246.field_42729)
            || state.method_27852(class_2246.field_10503)
            || state.method_27852(class_2246.field_9988)
            || state.method_27852(class_2246.field_10539)
            || state.method_27852(class_2246.field_10335)
            || state.method_27852(class_2246.field_10098)
            || state.method_27852(class_2246.field_10035)
            || state.method_27852(class_2246.field_37551)
            || state.method_27852(class_2246.field_42731)
            || state.method_27852(class_2246.field_10597);
    }

    private static final class CleanState {
        /**
         * Next column to clean, 0 to 256; low four bits are local X, the rest local Z.
         */
        private int columnIndex;
    }

    /**
     * The world is compared by identity when matching requests to the ticking world or clearing
     * them.
     */
    private record CleanupRequest(class_3218 world, class_1923 pos) {
    }

    /**
     * Key that matches only the same world instance and the same packed chunk position, so equal
     * positions in different worlds stay apart.
     */
    private static final class WorldChunkKey {
        private final class_3218 world;
        /**
         * Packed chunk position from method_8324.
         */
        private final long chunkPos;

        private WorldChunkKey(class_3218 world, long chunkPos) {
            this.world = world;
            this.chunkPos = chunkPos;
        }

        /**
         * Identity comparison of the world keeps equals consistent with the identity-based hash
         * below.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof WorldChunkKey key
                && key.world == world
                && key.chunkPos == chunkPos;
        }

        /**
         * Uses identityHashCode for the world, consistent with the == test in equals.
         */
        @Override
        public int hashCode() {
            return System.identityHashCode(world) * 31 + Long.hashCode(chunkPos);
        }
    }
}
