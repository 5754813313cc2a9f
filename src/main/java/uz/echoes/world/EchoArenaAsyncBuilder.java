package uz.echoes.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import uz.echoes.EchoesMod;
import uz.echoes.block.ModBlocks;
import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.worldgen.FatalOceanShape;

/**
 * Builds the boss arena a slice per tick within EchoWorkScheduler's budgets: a disc of radius 42
 * round (0, 80, 0) with its floor at y 78 and a fence rim, a bridge (|x| <= 4) running south from
 * the spawn platform at z -100 to the disc, the platform itself and the altar. Blocks that already
 * hold their target state are skipped and do not count as writes, so a restarted build resumes
 * cheaply. When the last change is written, the regen marker and the arena flag are set.
 */
public final class EchoArenaAsyncBuilder {
    static final int FLOOR_Y = 78;
    static final int ARENA_RADIUS = 42;
    private static final int BRIDGE_HALF_WIDTH = 3;
    private static final int BRIDGE_START_Z = -96; // first row south of the platform (z -103..-97)
    private static final int CHANGE_FLAGS = 2;

    private static final Map<class_3218, Job> JOBS = new ConcurrentHashMap<>();
    private static boolean registered;

    private EchoArenaAsyncBuilder() {
    }

    public record BlockChange(class_2338 pos, class_2680 state, int flags) {
    }

    private static final class Job {
        private final List<BlockChange> changes;
        private int cursor;
        private long ticks;

        private Job(List<BlockChange> changes) {
            this.changes = changes;
        }
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        ServerTickEvents.END_WORLD_TICK.register(EchoArenaAsyncBuilder::tick);
    }

    /** Queues the build; false when one is already running for this world. */
    public static boolean start(class_3218 world) {
        if (world == null || JOBS.containsKey(world)) {
            return false;
        }
        Job job = new Job(plan(world));
        JOBS.put(world, job);
        EchoesMod.LOGGER.info("Echo arena build started: {} block changes queued", job.changes.size());
        return true;
    }

    public static boolean isGenerating(class_3218 world) {
        return world != null && JOBS.containsKey(world);
    }

    public static boolean isArenaBuilt(class_3218 world) {
        return world != null && !isGenerating(world) && EchoDimensionPersistentState.get(world).isArenaGenerated();
    }

    public static boolean anyArenaGenerating() {
        return !JOBS.isEmpty();
    }

    public static void clearRuntimeState(class_3218 world) {
        JOBS.remove(world);
    }

    public static void clearAllRuntimeState() {
        JOBS.clear();
    }

    /** Loads the chunk holding pos, if it is not loaded yet. */
    public static void loadChunk(class_3218 world, class_2338 pos) {
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;
        if (!world.method_8393(chunkX, chunkZ)) {
            world.method_8497(chunkX, chunkZ);
        }
    }

    /** Loads the chunks under the spawn platform (x -4..4 round PLATFORM_CENTER; its z rows share one chunk). */
    public static void loadPlatformChunks(class_3218 world) {
        loadChunk(world, EchoArenaFixer.PLATFORM_CENTER.method_10069(-4, 0, 0));
        loadChunk(world, EchoArenaFixer.PLATFORM_CENTER.method_10069(4, 0, 0));
    }

    /** The arena floor at a squared distance from the centre: the inner disc of radius 6, else the outer floor. */
    static class_2680 floorState(int distanceSq) {
        return (distanceSq <= 36 ? class_2246.field_28896 : class_2246.field_28892).method_9564();
    }

    private static void tick(class_3218 world) {
        Job job = JOBS.get(world);
        if (job == null) {
            return;
        }
        job.ticks++;
        // The arena stands in the fatal ocean, whose larger budgets apply there.
        boolean ocean = FatalOceanShape.isFatalOceanBiome(0, 0);
        long deadline = ocean ? EchoWorkScheduler.oceanArenaDeadline(job.ticks) : EchoWorkScheduler.arenaDeadline();
        int maxWrites = ocean ? EchoWorkScheduler.getOceanArenaMaxBlockWrites(job.ticks) : EchoWorkScheduler.getArenaMaxBlockWrites();
        int writes = 0;
        while (job.cursor < job.changes.size() && writes < maxWrites && EchoWorkScheduler.hasTime(deadline)) {
            BlockChange change = job.changes.get(job.cursor++);
            loadChunk(world, change.pos());
            if (!world.method_8320(change.pos()).equals(change.state())) {
                world.method_8652(change.pos(), change.state(), change.flags());
                writes++;
            }
        }
        if (job.cursor >= job.changes.size()) {
            JOBS.remove(world);
            loadChunk(world, EchoArenaFixer.REGEN_MARKER_POS);
            loadChunk(world, EchoArenaFixer.ARENA_CENTER);
            world.method_8652(EchoArenaFixer.REGEN_MARKER_POS, class_2246.field_9987.method_9564(), 3);
            EchoDimensionPersistentState.get(world).setArenaGenerated(world, true);
            EchoesMod.LOGGER.info("Echo arena built in {} ticks", job.ticks);
        }
    }

    private static List<BlockChange> plan(class_3218 world) {
        List<BlockChange> changes = new ArrayList<>();
        class_2680 support = class_2246.field_28900.method_9564();
        class_2680 floor = class_2246.field_28892.method_9564();
        class_2680 inner = class_2246.field_28896.method_9564();
        class_2680 fence = class_2246.field_10364.method_9564();
        class_2680 lantern = class_2246.field_22110.method_9564();
        int radiusSq = ARENA_RADIUS * ARENA_RADIUS;

        for (int x = -ARENA_RADIUS; x <= ARENA_RADIUS; x++) {
            for (int z = -ARENA_RADIUS; z <= ARENA_RADIUS; z++) {
                int distanceSq = x * x + z * z;
                if (distanceSq > radiusSq) {
                    continue;
                }
                add(changes, x, FLOOR_Y - 1, z, support);
                add(changes, x, FLOOR_Y, z, floorState(distanceSq));
                // The rim is a fence ring between radius 40 and 42, open where the bridge enters.
                if (distanceSq > 40 * 40 && !(z < 0 && Math.abs(x) <= BRIDGE_HALF_WIDTH)) {
                    add(changes, x, FLOOR_Y + 1, z, fence);
                }
            }
        }
        int[][] posts = {{41, 0}, {-41, 0}, {0, 41}, {29, 29}, {-29, 29}, {29, -29}, {-29, -29}};
        for (int[] post : posts) {
            add(changes, post[0], FLOOR_Y + 2, post[1], lantern);
        }

        for (int z = BRIDGE_START_Z; z < 0; z++) {
            for (int x = -BRIDGE_HALF_WIDTH - 1; x <= BRIDGE_HALF_WIDTH + 1; x++) {
                if (x * x + z * z <= radiusSq) {
                    continue;
                }
                if (Math.abs(x) > BRIDGE_HALF_WIDTH) {
                    add(changes, x, FLOOR_Y + 1, z, fence);
                } else {
                    add(changes, x, FLOOR_Y - 1, z, support);
                    add(changes, x, FLOOR_Y, z, x == 0 ? inner : floor);
                }
            }
        }

        changes.add(new BlockChange(EchoArenaFixer.ALTAR_POS, ModBlocks.ECHO_ALTAR.method_9564(), CHANGE_FLAGS));
        // The platform's changes are read from the world, so its chunks are loaded first.
        loadPlatformChunks(world);
        EchoSpawnPlatform.createPlatform(world, EchoArenaFixer.PLATFORM_CENTER, changes);
        return changes;
    }

    private static void add(List<BlockChange> changes, int x, int y, int z, class_2680 state) {
        changes.add(new BlockChange(new class_2338(x, y, z), state, CHANGE_FLAGS));
    }
}
