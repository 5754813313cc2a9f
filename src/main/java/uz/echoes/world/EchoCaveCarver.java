/*
 * Queues each chunk of the echo dimension once, when it loads, and then carves at most one queued
 * chunk per end-of-world-tick event. Carving replaces blocks that pass isCarvable inside
 * pseudo-random ellipsoids between y -50 and 10. The load hook and the tick hook share two
 * concurrent collections: a FIFO of requests, and a set of world-plus-chunk keys marking chunks
 * already queued or carved. Nothing is hooked until register runs, and it does nothing unless the
 * system property is true. The clear methods drop the shared state for one world or for all
 * worlds.
 */
package uz.echoes.world;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Budgeted cave/echo carving in the custom dimension.
 *
 * Runs in chunk-load hook, but each tick only carves a small number of chunks
 * and capped block volume per chunk to avoid long chunk-load freezes.
 */
public final class EchoCaveCarver {
    /**
     * isEchoDimension compares each world's id against this, and EchoDimensionKeys builds its key
     * from the same namespace and path.
     */
    private static final class_2960 ECHO_DIMENSION_ID = class_2960.method_60655("eovs32", "echo_dimension");

    /**
     * Vertical range for all carving: tunnel and chamber centres are picked inside it, and
     * carveEllipsoid clamps its box to it.
     */
    private static final int MIN_CAVE_Y = -50;
    private static final int MAX_CAVE_Y = 10;

    // Disabled by default; enabled through a system property.
    private static final boolean ENABLED = Boolean.parseBoolean(
        System.getProperty("eovs32.enableEchoCaveCarver", "false")
    );

    // Performance budget.
    private static final int CHUNKS_PER_TICK = 1;
    /**
     * Shared by all tunnels and the chamber of one chunk through a one-element array, so once 128
     * blocks are replaced the remaining shapes are cut short or skipped.
     */
    private static final int MAX_BLOCK_CHANGES_PER_CHUNK = 128;

    private static final Queue<ChunkRequest> PENDING_CHUNKS = new ConcurrentLinkedQueue<>();
    /**
     * Entries leave this set only through the clear methods, so a carved chunk that loads again is
     * not queued again.
     */
    private static final Set<WorldChunkKey> QUEUED_OR_CARVED = ConcurrentHashMap.newKeySet();

    private EchoCaveCarver() {}

    public static void register() {
        if (!ENABLED) {
            return;
        }

        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (!isEchoDimension(world)) {
                return;
            }

            int startX = chunk.method_12004().method_8326();
            int startZ = chunk.method_12004().method_8328();
            // Converts the block origin to chunk coordinates; the arithmetic shift keeps the sign,
            // so startX -32 gives chunkX -2.
            int chunkX = startX >> 4;
            int chunkZ = startZ >> 4;
            long key = chunkKey(chunkX, chunkZ);

            WorldChunkKey worldChunkKey = new WorldChunkKey(world, key);
            // add returns false when the key is already present, so each world-chunk pair is
            // offered to the queue at most once until cleared.
            if (QUEUED_OR_CARVED.add(worldChunkKey)) {
                PENDING_CHUNKS.offer(new ChunkRequest(world, startX, startZ, key));
            }
        });

        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (!(world instanceof class_3218 serverWorld)) {
                return;
            }
            // While the list checked here is empty, nothing is carved and requests wait in the
            // queue.
            if (!isEchoDimension(serverWorld) || serverWorld.method_18456().isEmpty()) {
                return;
            }

            int processed = 0;
            while (processed < CHUNKS_PER_TICK) {
                ChunkRequest request = PENDING_CHUNKS.poll();
                if (request == null) {
                    break;
                }
                // Requests for a different world leave the queue here without being carved and
                // without counting against CHUNKS_PER_TICK.
                if (request.world != serverWorld) {
                    continue;
                }

                carveChunkBudgeted(serverWorld, request.startX, request.startZ);
                processed++;
            }
        });
    }

    /**
     * Removes the queued requests and carved markers of one world, matched by identity, so its
     * chunks can be queued again on their next load.
     */
    public static void clearRuntimeState(class_3218 world) {
        if (world == null) {
            return;
        }
        PENDING_CHUNKS.removeIf(request -> request.world == world);
        QUEUED_OR_CARVED.removeIf(key -> key.world == world);
    }

    public static void clearAllRuntimeState() {
        PENDING_CHUNKS.clear();
        QUEUED_OR_CARVED.clear();
    }

    /**
     * Carves one or two tunnels, then, on an 18-in-100 roll, a larger chamber, all within the 16
     * by 16 columns from startX, startZ. Each shape's centre and radii come from mix with its own
     * salt, so the same chunk origin always yields the same shapes.
     */
    private static void carveChunkBudgeted(class_3218 world, int startX, int startZ) {
        int[] budget = { MAX_BLOCK_CHANGES_PER_CHUNK };

        long seed = mix(startX, startZ, 12625893L);
        // floorMod keeps the result in 0..1 even for a negative seed, giving 1 or 2 tunnels.
        int tunnelCount = 1 + (int) Math.floorMod(seed, 2L);

        for (int tunnel = 0; tunnel < tunnelCount && budget[0] > 0; tunnel++) {
            long local = mix(startX, startZ, tunnel * 1013L + 17L);
            // Centres fall 3 to 12 blocks into the chunk; for example, floorMod 7 gives cx =
            // startX + 10.
            double cx = startX + 3.0 + Math.floorMod(local, 10L);
            double cz = startZ + 3.0 + Math.floorMod(local >>> 8, 10L);
            // The modulus is 61, so cy ranges from -50 to 10.
            double cy = MIN_CAVE_Y + Math.floorMod(local >>> 16, (MAX_CAVE_Y - MIN_CAVE_Y + 1));
            // rx and rz range from 3.5 to 6.5 and ry from 2 to 4, each read from a different shift
            // of the same value.
            double rx = 3.5 + Math.floorMod(local >>> 24, 4L);
            double ry = 2.0 + Math.floorMod(local >>> 31, 3L);
            double rz = 3.5 + Math.floorMod(local >>> 38, 4L);

            carveEllipsoid(world, startX, startZ, cx, cy, cz, rx, ry, rz, budget);
        }

        // Occasional larger chamber.
        long cavernRoll = Math.floorMod(mix(startX, startZ, 3776781909L), 100L);
        // Rolls 0 to 17 out of 0..99 give the chamber, about 18 percent of chunks, and only while
        // budget remains.
        if (budget[0] > 0 && cavernRoll < 18L) {
            long local = mix(startX, startZ, 3665480446L);
            double cx = startX + 8.0;
            double cz = startZ + 8.0;
            // The modulus is 51, so cy ranges from -44 to 6, which keeps the 4-block vertical
            // radius inside -50..10.
            double cy = MIN_CAVE_Y + 6.0 + Math.floorMod(local >>> 12, (MAX_CAVE_Y - MIN_CAVE_Y - 9));
            carveEllipsoid(world, startX, startZ, cx, cy, cz, 7.5, 4.0, 7.5, budget);
        }
    }

    /**
     * Replaces carvable blocks whose centre lies inside the ellipsoid, decrementing the caller's
     * shared budget once per replaced block and stopping at zero.
     */
    private static void carveEllipsoid(
        class_3218 world,
        int startX,
        int startZ,
        double cx,
        double cy,
        double cz,
        double rx,
        double ry,
        double rz,
        int[] budget
    ) {
        // The box is clamped to this chunk's columns, so a shape near an edge is cut off; for
        // example, cx = startX + 12 with rx = 6.5 gives maxX = startX + 15, not startX + 19.
        int minX = Math.max(startX, (int) Math.floor(cx - rx));
        int maxX = Math.min(startX + 15, (int) Math.ceil(cx + rx));
        int minY = Math.max(MIN_CAVE_Y, (int) Math.floor(cy - ry));
        int maxY = Math.min(MAX_CAVE_Y, (int) Math.ceil(cy + ry));
        int minZ = Math.max(startZ, (int) Math.floor(cz - rz));
        int maxZ = Math.min(startZ + 15, (int) Math.ceil(cz + rz));

        class_2680 air = class_2246.field_10124.method_9564();
        for (int x = minX; x <= maxX && budget[0] > 0; x++) {
            for (int y = minY; y <= maxY && budget[0] > 0; y++) {
                for (int z = minZ; z <= maxZ && budget[0] > 0; z++) {
                    // Normalises the block centre by the radii; a block is inside when the sum of
                    // squares is at most 1.
                    double nx = ((x + 0.5) - cx) / rx;
                    double ny = ((y + 0.5) - cy) / ry;
                    double nz = ((z + 0.5) - cz) / rz;
                    if ((nx * nx + ny * ny + nz * nz) > 1.0) {
                        continue;
                    }

                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 oldState = world.method_8320(pos);
                    // Blocks rejected by isCarvable stay in place and cost no budget.
                    if (!isCarvable(oldState)) {
                        continue;
                    }

                    // Flag 2: notify listeners only.
                    world.method_8652(pos, air, 2);
                    budget[0]--;
                }
            }
        }
    }

    /**
     * Accepts exactly four block types; every other state is skipped.
     */
    private static boolean isCarvable(class_2680 state) {
        return state.method_27852(class_2246.field_10340)
            || state.method_27852(class_2246.field_28888)
            || state.method_27852(class_2246.field_27165)
            || state.method_27852(class_2246.field_37568);
    }

    /**
     * Mixes coordinates and salt linearly, then applies xor-shift and multiply rounds so that
     * neighbouring chunks and salts give unrelated bits.
     */
    private static long mix(long x, long z, long salt) {
        long v = x * 341873128712L + z * 132897987541L + salt;
        v ^= (v >>> 33);
        v *= 0xFF51AFD7ED558CCDL;
        v ^= (v >>> 33);
        v *= 0xC4CEB9FE1A85EC53L;
        v ^= (v >>> 33);
        return v;
    }

    /**
     * Puts chunkX in the high 32 bits and chunkZ in the low 32; the mask stops a negative chunkZ
     * from sign-extending over chunkX, so (1, -1) gives 0x00000001FFFFFFFF.
     */
    private static long chunkKey(int chunkX, int chunkZ) {
        return (((long) chunkX) << 32) ^ (chunkZ & 0xFFFFFFFFL);
    }

    private static boolean isEchoDimension(class_3218 world) {
        return world.method_27983().method_29177().equals(ECHO_DIMENSION_ID);
    }

    /**
     * Pairs a world, compared by identity, with a packed chunk key, so the same chunk coordinates
     * in different worlds stay distinct.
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
                || (other instanceof WorldChunkKey key
                && this.world == key.world
                && this.chunkKey == key.chunkKey);
        }

        @Override
        public int hashCode() {
            // Uses the identity hash to match the identity comparison in equals.
            return 31 * System.identityHashCode(world) + Long.hashCode(chunkKey);
        }
    }

    private static final class ChunkRequest {
        private final class_3218 world;
        private final int startX;
        private final int startZ;
        private final long key;

        private ChunkRequest(class_3218 world, int startX, int startZ, long key) {
            this.world = world;
            this.startX = startX;
            this.startZ = startZ;
            this.key = key;
        }
    }
}
