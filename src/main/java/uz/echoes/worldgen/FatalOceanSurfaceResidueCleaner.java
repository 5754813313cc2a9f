/*
 * Repairs fatal ocean chunks of the Echo dimension that are already generated, spreading the work
 * over server ticks. Chunk loads and explicit requests both go through enqueue, which skips chunks
 * already marked in the persistent state, marks chunks with no residue at once, and otherwise
 * appends a job. The queue and the duplicate-key set are shared static state and must change
 * together. Each end-of-tick call works only on the head job and cleans a bounded run of its 256
 * columns; once all columns are done, the chunk is flagged if anything changed, dequeued and
 * marked cleaned. Server stop empties both collections.
 */
package uz.echoes.worldgen;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.world.EchoArenaAsyncBuilder;
import uz.echoes.world.EchoDimensionKeys;
import uz.echoes.world.EchoDimensionPersistentState;
import uz.echoes.world.EchoDistantTravelManager;

/**
 * Background cleanup for already-generated fatal ocean chunks.
 *
 * <p>Freshly loaded chunks that may still hold residue above the ocean bed or
 * the water surface are queued and processed a bounded number of columns per
 * tick. Each finished chunk is recorded in the persistent per-chunk cleanup
 * marker so it is not processed again.
 */
public final class FatalOceanSurfaceResidueCleaner {
    /**
     * Per-tick column budgets: the larger one applies when the previous server tick took under 18
     * ms, the smaller otherwise, so a full chunk takes 8 ticks at 32 columns or 32 ticks at 8.
     */
    private static final int MAX_COLUMNS_PER_TICK = 32;
    private static final int NORMAL_COLUMNS_PER_TICK = 8;
    private static final int MAX_QUEUED_CHUNKS = 256;
    /**
     * Wall-clock limit of 1.2 ms per tick on column work; it is checked before each column, so a
     * single slow column can run past it.
     */
    private static final long MAX_NANOS_PER_TICK = 1_200_000L;
    /**
     * When the previous tick took this many milliseconds or more, no cleanup runs at all that
     * tick.
     */
    private static final double PAUSE_ABOVE_TICK_MS = 40.0D;

    /**
     * FIFO of pending jobs, of which only the head is ever worked on; QUEUED mirrors it by world
     * and packed chunk position so a chunk loaded again while waiting is not added twice.
     */
    private static final ArrayDeque<Job> QUEUE = new ArrayDeque<>();
    private static final Set<WorldChunkKey> QUEUED = new HashSet<>();

    /**
     * Guards register so the three event listeners are installed only once.
     */
    private static boolean registered;

    private FatalOceanSurfaceResidueCleaner() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;

        // Only loads in the Echo dimension, for chunks the fatal ocean shape affects, reach
        // enqueue.
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (!world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)
                    || !FatalOceanShape.affectsChunk(chunk.method_12004())) {
                return;
            }
            enqueue(world, chunk);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> tick());
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> clear());
    }

    /**
     * Requests the bounded cleanup job for a chunk that is already loaded.
     * Unloaded chunks are ignored.
     */
    public static void requestLoadedChunk(class_3218 world, class_1923 pos) {
        if (world == null || pos == null || !world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
            return;
        }
        // The chunk is fetched only if it is loaded; a null result means nothing is queued.
        class_2818 chunk = world.method_14178().method_21730(pos.field_9181, pos.field_9180);
        if (chunk != null && FatalOceanShape.affectsChunk(pos)) {
            enqueue(world, chunk);
        }
    }

    /**
     * The persistent marker is checked first so finished chunks cost no heightmap scan, and the
     * cap is checked before the duplicate set, so a full queue rejects even new keys.
     */
    private static void enqueue(class_3218 world, class_2818 chunk) {
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        class_1923 pos = chunk.method_12004();
        if (state.isFatalOceanChunkCleaned(pos.field_9181, pos.field_9180)) {
            return;
        }

        // Chunks without any column above the bed or water surface are marked
        // cleaned right away instead of being queued.
        if (!hasPotentialResidue(chunk)) {
            state.markFatalOceanChunkCleaned(pos.field_9181, pos.field_9180);
            return;
        }

        // Never grow the backlog without bound.  A skipped chunk remains
        // unmarked, so a future load gets another chance.
        if (QUEUE.size() >= MAX_QUEUED_CHUNKS) {
            return;
        }

        WorldChunkKey key = new WorldChunkKey(world, pos.method_8324());
        // QUEUED.add returns false for a chunk that is already waiting, which leaves the queue
        // unchanged.
        if (QUEUED.add(key)) {
            QUEUE.addLast(new Job(world, pos));
        }
    }

    /**
     * Scans the 256 columns and stops at the first whose ocean-floor height is above the bed or
     * whose surface height is above sea level; it returns false only when no column does either.
     */
    private static boolean hasPotentialResidue(class_2818 chunk) {
        int bedY = FatalOceanShape.DEEP_BED_Y;
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // sampleHeightmap gives the top block itself.
                int floorY = chunk.method_12005(class_2902.class_2903.field_13200, localX, localZ);
                int surfaceY = chunk.method_12005(class_2902.class_2903.field_13202, localX, localZ);
                // Residue shows up as a floor above the bed or a surface above sea level.
                if (floorY > bedY || surfaceY > FatalOceanShape.SEA_LEVEL) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tick() {
        // The head job waits whenever the last tick was slow, an arena is generating or distant
        // travel is pending; nothing is dropped, and work resumes on a later tick.
        if (QUEUE.isEmpty()
                || EchoWorkScheduler.getLastServerTickMillis() >= PAUSE_ABOVE_TICK_MS
                || EchoArenaAsyncBuilder.anyArenaGenerating()
                || EchoDistantTravelManager.hasPendingTravel()) {
            return;
        }

        Job job = QUEUE.peekFirst();
        if (job == null) {
            return;
        }
        // A job whose chunk is no longer loaded is removed without being marked, so a later load
        // queues it again from column 0.
        if (!job.world.method_8393(job.pos.field_9181, job.pos.field_9180)) {
            discard(job);
            return;
        }
        class_2818 chunk = job.world.method_14178().method_21730(job.pos.field_9181, job.pos.field_9180);
        if (chunk == null) {
            discard(job);
            return;
        }
        long deadline = System.nanoTime() + MAX_NANOS_PER_TICK;
        boolean changed = false;
        int columnBudget = EchoWorkScheduler.getLastServerTickMillis() < 18.0D
                ? MAX_COLUMNS_PER_TICK
                : NORMAL_COLUMNS_PER_TICK;

        // Columns are walked in index order and the job keeps its index between ticks; for
        // example, index 37 maps to localX 37 & 15 = 5 and localZ 37 >> 4 = 2.
        for (int processed = 0; job.columnIndex < 256 && processed < columnBudget && System.nanoTime() < deadline; processed++) {
            int localX = job.columnIndex & 15;
            int localZ = job.columnIndex >> 4;
            changed |= cleanColumn(job.world, chunk, localX, localZ);
            job.columnIndex++;
        }

        // The job-level flag keeps changes from earlier ticks, so the chunk is still flagged at
        // the end even if the last slice changed nothing.
        job.changed |= changed;
        if (job.columnIndex >= 256) {
            if (job.changed) {
                chunk.method_51522();
                chunk.method_65063();
            }
            complete(job);
        }
    }

    /**
     * Returns whether any block in the column was replaced; columns outside the fatal ocean biome
     * area are left alone and report false.
     */
    private static boolean cleanColumn(class_3218 world, class_2818 chunk, int localX, int localZ) {
        class_1923 chunkPos = chunk.method_12004();
        int x = chunkPos.method_8326() + localX;
        int z = chunkPos.method_8328() + localZ;
        if (!FatalOceanShape.isFatalOceanBiome(x, z)) {
            return false;
        }

        // The column's heightmaps bound the scan, capped at the chunk top and at y 100.
        int worldSurface = Math.min(
                chunk.method_31607() + chunk.method_31605() - 1,
                chunk.method_12005(class_2902.class_2903.field_13202, localX, localZ));
        int oceanFloor = Math.min(
                chunk.method_31607() + chunk.method_31605() - 1,
                chunk.method_12005(class_2902.class_2903.field_13200, localX, localZ));
        int bedY = FatalOceanShape.DEEP_BED_Y;
        // The scan starts at the highest of surface height, floor height and sea level, capped at
        // 100, so a surface at 120 starts the scan at 100.
        int scanTop = Math.min(100, Math.max(worldSurface, Math.max(oceanFloor, FatalOceanShape.SEA_LEVEL)));
        if (scanTop <= bedY) {
            return false;
        }

        class_2338.class_2339 cursor = new class_2338.class_2339();
        class_2680 air = class_2246.field_10124.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        class_2680 floor = class_2246.field_37568.method_9564();
        class_2680 support = class_2246.field_28888.method_9564();
        boolean changed = false;
        // Walks down to just above the bed, or to y 1 if the bed is at or below 0; blocks at or
        // below sea level become water and blocks above it become air.
        for (int y = scanTop; y > Math.max(bedY, 0); y--) {
            cursor.method_10103(x, y, z);
            class_2680 current = chunk.method_8320(cursor);
            // Protected structure blocks and arena construction are left untouched.
            if (FatalOceanChunkCleaner.isProtectedStructureBlock(current)
                    || FatalOceanChunkCleaner.isProtectedArenaConstruction(world, x, y, z, current)) {
                continue;
            }
            class_2680 desired = y <= FatalOceanShape.SEA_LEVEL ? water : air;
            // Only air, fluids and natural residue are replaced with water or air.
            boolean naturalOrFluid = current.method_26215()
                    || !current.method_26227().method_15769()
                    || FatalOceanChunkCleaner.isNaturalResidue(current);
            // Blocks that already match the target are skipped so unchanged columns report no
            // change; each replaced position is also reported through the world's chunk manager.
            if (naturalOrFluid && !current.equals(desired)) {
                chunk.method_12010(cursor, desired, false);
                world.method_14178().method_14128(cursor);
                changed = true;
            }
        }

        // The bed layer is set to the floor block unless it is protected.
        cursor.method_10103(x, bedY, z);
        class_2680 currentBed = chunk.method_8320(cursor);
        if (!FatalOceanChunkCleaner.isProtectedStructureBlock(currentBed)
                && !FatalOceanChunkCleaner.isProtectedArenaConstruction(world, x, bedY, z, currentBed)
                && !currentBed.equals(floor)) {
            chunk.method_12010(cursor, floor, false);
            world.method_14178().method_14128(cursor);
            changed = true;
        }

        // Air or fluid in the two blocks below the bed is filled with the support block.
        for (int depth = 1; depth <= 2; depth++) {
            int y = bedY - depth;
            if (y < 0) {
                break;
            }
            cursor.method_10103(x, y, z);
            class_2680 current = chunk.method_8320(cursor);
            if (current.method_26215() || !current.method_26227().method_15769()) {
                chunk.method_12010(cursor, support, false);
                world.method_14178().method_14128(cursor);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Removes the job from both collections but leaves the persistent marker alone, so the chunk
     * can still be queued on a future load.
     */
    private static void discard(Job job) {
        QUEUE.removeFirstOccurrence(job);
        QUEUED.remove(new WorldChunkKey(job.world, job.pos.method_8324()));
    }

    /**
     * The chunk is marked cleaned only after its whole column range is done, which keeps later
     * loads from queueing it again.
     */
    private static void complete(Job job) {
        discard(job);
        EchoDimensionPersistentState.get(job.world)
                .markFatalOceanChunkCleaned(job.pos.field_9181, job.pos.field_9180);
    }

    /**
     * Counts the waiting jobs, including the one in progress.
     */
    public static int getPendingChunkCount() {
        return QUEUE.size();
    }

    /**
     * Empties the static queue on server stop so no job keeps a reference to a stopped world into
     * the next server run.
     */
    private static void clear() {
        QUEUE.clear();
        QUEUED.clear();
    }

    /**
     * Progress for one chunk: columnIndex runs from 0 to 256, and changed collects results across
     * ticks; the queue identifies the job by reference.
     */
    private static final class Job {
        private final class_3218 world;
        private final class_1923 pos;
        private int columnIndex;
        private boolean changed;

        private Job(class_3218 world, class_1923 pos) {
            this.world = world;
            this.pos = pos;
        }
    }

    /**
     * Record equality over world and packed chunk position gives QUEUED its duplicate check.
     */
    private record WorldChunkKey(class_3218 world, long chunkPos) {
    }
}
