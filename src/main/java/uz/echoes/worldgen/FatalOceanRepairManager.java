/*
 * Clears leftover land and surface ice from loaded chunks of the Fatal Ocean disc in the echo
 * dimension, spreading the work across server ticks. A chunk-load listener queues one Job per
 * chunk whose sampled points fall in the biome. The end-of-tick handler advances only the head
 * job, a few columns at a time, until all 256 of its columns are done. Three static collections
 * are shared by these paths: the job deque, a set of queued keys that stops duplicates, and a set
 * of chunks finished this session. All three are emptied when the server stops, and nothing runs
 * until register is called.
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
import net.minecraft.server.MinecraftServer;

import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.world.EchoDimensionKeys;

public final class FatalOceanRepairManager {
    /**
     * Only the head of this deque is worked on. Each Job carries its own column cursor, so a job
     * pushed in front of a half-done one leaves the older job's progress intact, and that job
     * resumes later.
     */
    private static final ArrayDeque<Job> QUEUE = new ArrayDeque<>();
    /**
     * Holds the key of every job currently in QUEUE; complete and drop remove it again, so the two
     * stay in step.
     */
    private static final Set<Long> QUEUED = new HashSet<>();
    /**
     * Keys are added only when a job finishes all 256 columns. Dropped jobs are not added here, so
     * those chunks can be queued again on a later load.
     */
    private static final Set<Long> REPAIRED_THIS_SESSION = new HashSet<>();
    /**
     * Loads that arrive while 192 jobs are waiting are ignored rather than deferred; such a chunk
     * is only picked up if it loads again once there is room.
     */
    private static final int MAX_QUEUED_CHUNKS = 192;
    /**
     * At 12 columns per tick a chunk takes 22 ticks (256 / 12 rounded up).
     */
    private static final int NORMAL_COLUMNS_PER_TICK = 12;
    /**
     * At 2 columns per tick a chunk takes 128 ticks.
     */
    private static final int BUSY_COLUMNS_PER_TICK = 2;

    private FatalOceanRepairManager() {
    }

    /**
     * Wires three listeners: queueing on chunk load, processing at the end of each server tick,
     * and a full reset on server stop.
     */
    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (!world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
                return;
            }
            class_1923 pos = chunk.method_12004();
            // This is a five-point sample, not an exact overlap test; columns are checked one by
            // one again in repairColumn.
            if (!intersectsFatalOceanBiome(pos)) {
                return;
            }

            long key = pos.method_8324();
            // Chunks already repaired or already queued are skipped first, so the size cap only
            // limits new work.
            if (REPAIRED_THIS_SESSION.contains(key) || QUEUED.contains(key) || QUEUE.size() >= MAX_QUEUED_CHUNKS) {
                return;
            }
            QUEUED.add(key);
            Job job = new Job(world, pos);
            // Chunks within 40 chunks of the origin are repaired first.
            if (Math.abs(pos.field_9181) <= 40 && Math.abs(pos.field_9180) <= 40) {
                QUEUE.addFirst(job);
            } else {
                QUEUE.addLast(job);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(FatalOceanRepairManager::tick);
        // A session ends with its server: the next one (another world, or the same reopened) starts clean.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> { QUEUE.clear(); QUEUED.clear(); REPAIRED_THIS_SESSION.clear(); });
    }

    private static void tick(MinecraftServer server) {
        Job job = QUEUE.peekFirst();
        if (job == null) {
            return;
        }
        // A job belongs to one world and server; if its server is not the one ticking, or the
        // chunk check at its position fails, the job is discarded without being counted as
        // repaired.
        if (job.world.method_8503() != server || !job.world.method_8393(job.pos.field_9181, job.pos.field_9180)) {
            drop(job);
            return;
        }

        // Skip work while the server is lagging or optional work is paused.
        double previousTickMs = EchoWorkScheduler.getLastServerTickMillis();
        // At 50 ms or more nothing is done this tick, and the job stays at the head for a later
        // tick.
        if (previousTickMs >= 50.0 || EchoWorkScheduler.getOptionalPauseTicks() > 0) {
            return;
        }
        // A previous tick of 40 ms gives a budget of 2 columns; 20 ms gives 12.
        int budget = previousTickMs >= 35.0 ? BUSY_COLUMNS_PER_TICK : NORMAL_COLUMNS_PER_TICK;
        class_2818 chunk = job.world.method_8497(job.pos.field_9181, job.pos.field_9180);
        for (int processed = 0; processed < budget && job.index < 256; processed++) {
            // The index walks x fastest: index 37 gives localX 5 and localZ 2, and index 255 gives
            // the corner (15, 15).
            int localX = job.index & 15;
            int localZ = job.index >> 4;
            repairColumn(job.world, chunk, localX, localZ);
            job.index++;
        }

        // When the budget runs out first, the job stays at the head with its index saved, and the
        // next tick continues from there.
        if (job.index >= 256) {
            complete(job);
        }
    }

    /**
     * Both complete and drop assume the job is still at the head, which holds because tick only
     * ever handles peekFirst.
     */
    private static void complete(Job job) {
        QUEUE.pollFirst();
        long key = job.pos.method_8324();
        QUEUED.remove(key);
        REPAIRED_THIS_SESSION.add(key);
    }

    private static void drop(Job job) {
        QUEUE.pollFirst();
        QUEUED.remove(job.pos.method_8324());
    }

    /**
     * Works on a single column of the chunk. Columns outside the biome disc are skipped, even
     * inside a chunk that passed the five-point test.
     */
    private static void repairColumn(class_3218 world, class_2818 chunk, int localX, int localZ) {
        int x = chunk.method_12004().method_8326() + localX;
        int z = chunk.method_12004().method_8328() + localZ;
        if (!FatalOceanShape.isFatalOceanBiome(x, z)) {
            return;
        }

        // Ice is melted before the height check, so columns with nothing above sea level still get
        // their ice turned to water.
        meltSurfaceIce(world, x, z);

        boolean protectedArenaColumn = isProtectedArenaColumn(x, z);

        // The heightmap value is one above the top block, hence the minus one; if that block is at
        // or below SEA_LEVEL there is nothing to clear.
        int top = world.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
        if (top <= FatalOceanShape.SEA_LEVEL) {
            return;
        }

        class_2338.class_2339 pos = new class_2338.class_2339(x, top, z);
        // Scans down to y 64, so blocks at sea level and below are never removed here; air is
        // skipped.
        for (int y = top; y > FatalOceanShape.SEA_LEVEL; y--) {
            pos.method_33098(y);
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) {
                continue;
            }
            // Protected columns lose only residue blocks. Every other column also loses the two
            // states that shapeColumn in FatalOceanShape writes as floor and support.
            boolean remove = protectedArenaColumn ? isProtectedColumnResidue(state) : isNaturalHillBlock(state);
            if (remove) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
            }
        }
    }

    /**
     * Tests the four corner columns and one column near the middle, (minX + 8, minZ + 8). A chunk
     * is queued if any of the five lies inside the biome radius.
     */
    private static boolean intersectsFatalOceanBiome(class_1923 pos) {
        int minX = pos.method_8326();
        int minZ = pos.method_8328();
        int maxX = minX + 15;
        int maxZ = minZ + 15;
        return FatalOceanShape.isFatalOceanBiome(minX, minZ)
                || FatalOceanShape.isFatalOceanBiome(maxX, minZ)
                || FatalOceanShape.isFatalOceanBiome(minX, maxZ)
                || FatalOceanShape.isFatalOceanBiome(maxX, maxZ)
                || FatalOceanShape.isFatalOceanBiome(minX + 8, minZ + 8);
    }

    /**
     * The arena is a disc of radius 52 around the origin: (30, 40) gives 900 + 1600 = 2500, which
     * is at most 2704 and so protected. The bridge is the strip with |x| at most 12 and z from
     * -112 to -36.
     */
    private static boolean isProtectedArenaColumn(int x, int z) {
        boolean arena = x * x + z * z <= 52 * 52;
        boolean bridge = Math.abs(x) <= 12 && z >= -112 && z <= -36;
        return arena || bridge;
    }

    /**
     * True for any block on this list or any block matched by isTreeOrPlant; these are removed
     * even from protected columns.
     */
    private static boolean isProtectedColumnResidue(class_2680 state) {
        return state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10219)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685)
                || state.method_27852(class_2246.field_10340)
                || state.method_27852(class_2246.field_10474)
                || state.method_27852(class_2246.field_10508)
                || state.method_27852(class_2246.field_10115)
                || state.method_27852(class_2246.field_27165)
                || state.method_27852(class_2246.field_10255)
                || state.method_27852(class_2246.field_10102)
                || state.method_27852(class_2246.field_10460)
                || state.method_27852(class_2246.field_28681)
                || state.method_27852(class_2246.field_28680)
                || state.method_27852(class_2246.field_37576)
                || state.method_27852(class_2246.field_37547)
                || state.method_27852(class_2246.field_10477)
                || state.method_27852(class_2246.field_10491)
                || isTreeOrPlant(state);
    }

    /**
     * Checks only y 61 to 64, and replaces any of the four listed blocks with the water state.
     */
    private static void meltSurfaceIce(class_3218 world, int x, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = 61; y <= 64; y++) {
            pos.method_10103(x, y, z);
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_10295)
                    || state.method_27852(class_2246.field_10110)
                    || state.method_27852(class_2246.field_10225)
                    || state.method_27852(class_2246.field_10384)) {
                world.method_8652(pos, class_2246.field_10382.method_9564(), 2);
            }
        }
    }

    /**
     * Widens the residue list by the support and floor states, so unprotected columns are cleared
     * of those as well above sea level.
     */
    private static boolean isNaturalHillBlock(class_2680 state) {
        return isProtectedColumnResidue(state)
                || state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_37568);
    }

    /**
     * Plant and tree matches, shared by both removal lists through isProtectedColumnResidue.
     */
    private static boolean isTreeOrPlant(class_2680 state) {
        return state.method_27852(class_2246.field_10431)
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
                || state.method_27852(class_2246.field_10597)
                || state.method_27852(class_2246.field_10479)
                || state.method_27852(class_2246.field_10214)
                || state.method_27852(class_2246.field_10112)
                || state.method_27852(class_2246.field_10313)
                || state.method_27852(class_2246.field_10428)
                || state.method_27852(class_2246.field_10376)
                || state.method_27852(class_2246.field_10238)
                || state.method_27852(class_2246.field_9993)
                || state.method_27852(class_2246.field_10463);
    }

    /**
     * One queued chunk repair: the world and chunk position are fixed when queued, and index
     * counts the columns already handled.
     */
    private static final class Job {
        private final class_3218 world;
        private final class_1923 pos;
        /**
         * Runs from 0 to 256; low four bits are localX and the next bits are localZ.
         */
        private int index;

        private Job(class_3218 world, class_1923 pos) {
            this.world = world;
            this.pos = pos;
        }
    }
}
