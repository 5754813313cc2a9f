/*
 * Builds and checks a 9 by 7 platform around a center position, where each column gets a support
 * block under a surface block one level below the center and five cleared heights above it. The
 * surface is netherBricks on the two x edges and deep elsewhere. createPlatform either writes the
 * blocks at once or, given a change list, queues EchoArenaAsyncBuilder.BlockChange entries for
 * another builder to apply. repairPlatformSlice spreads the same per-column steps over several
 * calls through an integer cursor. arePlatformChunksLoaded gates direct writing, and every write
 * or queued change first passes GameplaySafety.canPlatformReplace and uses QUIET_BLOCK_FLAGS.
 */
package uz.echoes.world;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3230;

import uz.echoes.util.GameplaySafety;

public final class EchoSpawnPlatform {
    private static final int MIN_X = -4;
    private static final int MAX_X = 4;
    private static final int MIN_Z = -3;
    private static final int MAX_Z = 3;
    private static final int OPERATIONS_PER_COLUMN = 7; // support, floor, five blocks of clearance
    /**
     * 9 x values by 7 z values gives 63 columns.
     */
    private static final int COLUMN_COUNT = (MAX_X - MIN_X + 1) * (MAX_Z - MIN_Z + 1);
    /**
     * 63 columns times 7 steps gives 441, the end of repairPlatformSlice's cursor range.
     */
    private static final int TOTAL_REPAIR_OPERATIONS = COLUMN_COUNT * OPERATIONS_PER_COLUMN;
    private static final int QUIET_BLOCK_FLAGS = 2; // place without neighbour updates

    private EchoSpawnPlatform() {}

    /** Builds or repairs the spawn platform directly in the world. */
    public static class_2338 createPlatform(class_3218 world, class_2338 center) {
        return createPlatform(world, center, null);
    }

    /**
     * Returns null only when no change list is given and a platform chunk is unloaded; otherwise
     * it returns center unchanged, also when world or center is null.
     */
    public static class_2338 createPlatform(
            class_3218 world,
            class_2338 center,
            List<EchoArenaAsyncBuilder.BlockChange> changes
    ) {
        if (world == null || center == null) return center;
        // Without a change list the world is edited directly, so only proceed
        // when every platform chunk is already loaded.
        if (changes == null && !arePlatformChunksLoaded(world, center)) return null;
        // With a change list the readiness check is skipped, so every replaceable position is
        // queued even if the platform is already complete.
        if (changes == null && isPlatformReady(world, center)) return center;

        class_2680 support = class_2246.field_28896.method_9564();
        class_2680 deep = class_2246.field_38420.method_9564();
        class_2680 netherBricks = class_2246.field_10266.method_9564();
        class_2680 air = class_2246.field_10124.method_9564();

        for (int x = MIN_X; x <= MAX_X; x++) {
            for (int z = MIN_Z; z <= MAX_Z; z++) {
                class_2338 floor = center.method_10069(x, -1, z);
                // Edge columns at x = ±4 get the nether-brick surface. The state chosen here and the
                // block on the next line must agree.
                class_2680 surface = Math.abs(x) == MAX_X ? netherBricks : deep;
                class_2248 surfaceBlock = Math.abs(x) == MAX_X ? class_2246.field_10266 : class_2246.field_38420;
                // Support, then surface, then clearance heights 1 to 5; repairPlatformSlice's
                // operations 0, 1 and 2 to 6 follow the same order.
                setIfNotBlock(world, floor.method_10074(), class_2246.field_28896, support, changes);
                setIfNotBlock(world, floor, surfaceBlock, surface, changes);
                for (int y = 1; y <= 5; y++) {
                    setIfNotBlock(world, floor.method_10086(y), class_2246.field_10124, air, changes);
                }
            }
        }
        return center;
    }

    /**
     * Repairs a small pad next to the center and returns the standing
     * position above it.
     */
    public static class_2338 createImmediateEntryPad(class_3218 world, class_2338 center) {
        // Unlike createPlatform, this runs whether or not the chunks are loaded.
        if (world == null || center == null) return center;

        class_2680 support = class_2246.field_28896.method_9564();
        class_2680 deep = class_2246.field_38420.method_9564();
        class_2680 air = class_2246.field_10124.method_9564();
        // The pad covers x 0..4 and z -2..2 only, with no chunk-load check and no nether-brick edge.
        for (int x = 0; x <= 4; x++) {
            for (int z = -2; z <= 2; z++) {
                class_2338 floor = center.method_10069(x, -1, z);
                setRuntimeIfNeeded(world, floor.method_10074(), class_2246.field_28896, support);
                setRuntimeIfNeeded(world, floor, class_2246.field_38420, deep);
                for (int y = 1; y <= 5; y++) {
                    setRuntimeIfNeeded(world, floor.method_10086(y), class_2246.field_10124, air);
                }
            }
        }
        // x 2 and z 0 are the middles of the pad's spans, so the result sits one above center over
        // the pad's middle.
        return center.method_10069(2, 1, 0);
    }

    /** Applies a bounded amount of platform repair and returns the next cursor (-1 when complete). */
    public static int repairPlatformSlice(class_3218 world, class_2338 center, int cursor, int maxOperations) {
        // With unloaded chunks nothing is written and the cursor comes back unchanged, with a
        // negative one clamped to 0, so the caller can retry the same slice later.
        if (world == null || center == null || !arePlatformChunksLoaded(world, center)) {
            return Math.max(0, cursor);
        }

        int index = Math.max(0, cursor);
        int operations = 0;
        // A maxOperations of 0 or below still performs one step. Example: cursor 0 with
        // maxOperations 100 returns 100, then 200, 300 and 400, and the fifth call reaches 441 and
        // returns -1.
        for (; index < TOTAL_REPAIR_OPERATIONS && operations < Math.max(1, maxOperations); index++, operations++) {
            int column = index / OPERATIONS_PER_COLUMN;
            int operation = index % OPERATIONS_PER_COLUMN;
            int width = (MAX_Z - MIN_Z) + 1;
            // Columns run z-first within each x: index 20 is column 2, operation 6, giving x -4, z
            // -1 and clearance height 5.
            int x = MIN_X + (column / width);
            int z = MIN_Z + (column % width);
            class_2338 floor = center.method_10069(x, -1, z);
            if (operation == 0) {
                setRuntimeIfNeeded(world, floor.method_10074(), class_2246.field_28896, class_2246.field_28896.method_9564());
            } else if (operation == 1) {
                class_2248 surface = Math.abs(x) == MAX_X ? class_2246.field_10266 : class_2246.field_38420;
                setRuntimeIfNeeded(world, floor, surface, surface.method_9564());
            } else {
                // Operations 2 to 6 map to clearance heights 1 to 5, matching createPlatform's
                // inner loop.
                int y = operation - 1;
                setRuntimeIfNeeded(world, floor.method_10086(y), class_2246.field_10124, class_2246.field_10124.method_9564());
            }
        }
        // A -1 passed back in as the cursor is clamped to 0 and starts a new pass.
        return index >= TOTAL_REPAIR_OPERATIONS ? -1 : index;
    }

    /** Adds chunk tickets for every chunk the platform covers. */
    public static void refreshPlatformChunkTickets(class_3218 world, class_2338 center) {
        if (world == null || center == null) return;
        // >> 4 rounds toward negative infinity, so a center x of 2 spans chunks -1 and 0; since
        // the platform is under 16 blocks on each axis, at most 2 by 2 chunks are covered.
        int minChunkX = (center.method_10263() + MIN_X) >> 4;
        int maxChunkX = (center.method_10263() + MAX_X) >> 4;
        int minChunkZ = (center.method_10260() + MIN_Z) >> 4;
        int maxChunkZ = (center.method_10260() + MAX_Z) >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                class_1923 chunk = new class_1923(chunkX, chunkZ);
                world.method_14178().method_17297(class_3230.field_19347, chunk, 0, 0);
            }
        }
    }

    public static boolean arePlatformChunksLoaded(class_3218 world, class_2338 center) {
        if (world == null || center == null) return false;
        // Uses the same chunk bounds as refreshPlatformChunkTickets; the two must cover the same
        // range.
        int minChunkX = (center.method_10263() + MIN_X) >> 4;
        int maxChunkX = (center.method_10263() + MAX_X) >> 4;
        int minChunkZ = (center.method_10260() + MIN_Z) >> 4;
        int maxChunkZ = (center.method_10260() + MAX_Z) >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!world.method_8393(chunkX, chunkZ)) return false;
            }
        }
        return true;
    }

    /**
     * Checks support, surface and only the first two clearance heights, so blocks left at heights
     * 3 to 5 do not make it return false.
     */
    public static boolean isPlatformReady(class_3218 world, class_2338 center) {
        if (world == null || center == null || !arePlatformChunksLoaded(world, center)) return false;
        for (int x = MIN_X; x <= MAX_X; x++) {
            for (int z = MIN_Z; z <= MAX_Z; z++) {
                class_2338 floor = center.method_10069(x, -1, z);
                class_2248 surface = Math.abs(x) == MAX_X ? class_2246.field_10266 : class_2246.field_38420;
                if (!world.method_8320(floor.method_10074()).method_27852(class_2246.field_28896)) return false;
                if (!world.method_8320(floor).method_27852(surface)) return false;
                if (!world.method_8320(floor.method_10086(1)).method_26215()
                        || !world.method_8320(floor.method_10086(2)).method_26215()) return false;
            }
        }
        return true;
    }

    private static void setRuntimeIfNeeded(
            class_3218 world,
            class_2338 pos,
            class_2248 expectedBlock,
            class_2680 targetState
    ) {
        class_2680 current = world.method_8320(pos);
        // Skips positions already holding the expected block, so repeat calls on a finished
        // platform write nothing.
        if (!current.method_27852(expectedBlock)
                && GameplaySafety.canPlatformReplace(current, expectedBlock)) {
            world.method_8652(pos, targetState, QUIET_BLOCK_FLAGS);
        }
    }

    private static void setIfNotBlock(
            class_3218 world,
            class_2338 pos,
            class_2248 expectedBlock,
            class_2680 targetState,
            List<EchoArenaAsyncBuilder.BlockChange> changes
    ) {
        class_2680 current = world.method_8320(pos);
        // Unlike setRuntimeIfNeeded, this does not skip positions already holding the expected
        // block; only canPlatformReplace decides.
        if (!GameplaySafety.canPlatformReplace(current, expectedBlock)) return;
        // Queued changes carry the same flags a direct write would use.
        if (changes != null) {
            changes.add(new EchoArenaAsyncBuilder.BlockChange(pos, targetState, QUIET_BLOCK_FLAGS));
        } else {
            world.method_8652(pos, targetState, QUIET_BLOCK_FLAGS);
        }
    }
}
