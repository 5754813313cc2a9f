/*
 * Rewrites the top of each column in a chunk, except columns that FatalOceanShape.affectsTerrain
 * claims. skinColumn picks a surface height from two heightmaps and removes listed plants just
 * above it. cleanOverworldSoilCap then turns the top two natural-surface layers into field_37568
 * and deeper soil into field_28888, down to at most 8 layers. Columns whose surface lies outside Y
 * 0..100 are left untouched. A single mutable cursor is shared by every helper and is repositioned
 * before each read or write.
 */
package uz.echoes.worldgen;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_3486;

public final class EchoFreshChunkSurfaceSkinner {
    /**
     * The number of layers, counted down from surfaceY inclusive, that the soil pass may inspect.
     */
    private static final int SOIL_CLEANUP_DEPTH = 8;
    private static final int PLANT_CLEANUP_HEIGHT = 6;

    private EchoFreshChunkSurfaceSkinner() {
    }

    /**
     * Delegates to skinChunk with no further step.
     */
    public static void skinAndSanitize(class_2791 chunk) {
        skinChunk(chunk);
    }

    public static void skinChunk(class_2791 chunk) {
        if (chunk == null) {
            return;
        }

        class_1923 chunkPos = chunk.method_12004();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        int bottomY = chunk.method_31607();
        // topY is the last layer of the chunk, inclusive.
        int topY = chunk.method_31607() + chunk.method_31605() - 1;
        for (int localX = 0; localX < 16; localX++) {
            int blockX = chunkPos.method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int blockZ = chunkPos.method_8328() + localZ;
                // Columns claimed by FatalOceanShape are skipped entirely, so their surface keeps
                // whatever blocks it already has.
                if (FatalOceanShape.affectsTerrain(blockX, blockZ)) {
                    continue;
                }
                skinColumn(chunk, cursor, localX, localZ, blockX, blockZ, bottomY, topY);
            }
        }
    }

    private static void skinColumn(
            class_2791 chunk,
            class_2338.class_2339 cursor,
            int localX,
            int localZ,
            int blockX,
            int blockZ,
            int bottomY,
            int topY
    ) {
        // sampleHeightmap gives the top block's Y, clamped into the chunk.
        int worldSurfaceY = clamp(chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ), bottomY, topY);
        // This second heightmap is clamped the same way and serves as the surface when fluid
        // covers the ground.
        int oceanFloorY = clamp(chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ), bottomY, topY);
        if (worldSurfaceY < bottomY || oceanFloorY < bottomY) {
            return;
        }

        // Only columns whose first heightmap value lies in 0..100 inclusive are changed.
        if (worldSurfaceY < 0 || worldSurfaceY > 100) {
            return;
        }

        // The plant scan is capped at Y 100 as well as at the chunk top.
        removeSurfacePlants(chunk, cursor, blockX, blockZ, worldSurfaceY, Math.min(topY, 100));

        cursor.method_10103(blockX, oceanFloorY + 1, blockZ);
        // The column counts as underwater only when the first heightmap is higher and the fluid
        // just above oceanFloorY matches tag class_3486.field_15517. In that case the lower height
        // becomes the surface.
        boolean underwater = worldSurfaceY > oceanFloorY && chunk.method_8316(cursor).method_15767(class_3486.field_15517);
        int surfaceY = underwater ? oceanFloorY : worldSurfaceY;
        cursor.method_10103(blockX, surfaceY, blockZ);
        // On dry land, a top block of field_10477 is not treated as the surface, so the pass
        // starts one layer lower.
        if (!underwater && chunk.method_8320(cursor).method_27852(class_2246.field_10477)) {
            surfaceY -= 1;
        }
        cleanOverworldSoilCap(chunk, cursor, blockX, blockZ, surfaceY);
    }

    private static void cleanOverworldSoilCap(
            class_2791 chunk,
            class_2338.class_2339 cursor,
            int x,
            int z,
            int surfaceY
    ) {
        // The lowest layer inspected never goes below 0. For example, surfaceY 10 scans 10 down to
        // 3, while surfaceY 4 scans 4 down to 0.
        int minimumY = Math.max(0, surfaceY - SOIL_CLEANUP_DEPTH + 1);
        for (int y = surfaceY; y >= minimumY; y--) {
            cursor.method_10103(x, y, z);
            class_2680 oldState = chunk.method_8320(cursor);
            // Only the top two layers, surfaceY and surfaceY-1, are turned into field_37568.
            // Blocks already of that type are left as they are.
            if (y >= surfaceY - 1 && isNaturalSurface(oldState)) {
                if (!oldState.method_27852(class_2246.field_37568)) {
                    chunk.method_12010(cursor, class_2246.field_37568.method_9564(), false);
                }
                continue;
            }
            // Deeper soil becomes field_28888, and the scan keeps going down through contiguous
            // soil.
            if (isOverworldSoil(oldState)) {
                chunk.method_12010(cursor, class_2246.field_28888.method_9564(), false);
                continue;
            }
            // Below the top two layers, the first block that is not soil ends the scan. Within the
            // top two layers, a non-matching block is simply passed over.
            if (y < surfaceY - 1) {
                break;
            }
        }
    }

    private static void removeSurfacePlants(
            class_2791 chunk,
            class_2338.class_2339 cursor,
            int x,
            int z,
            int surfaceY,
            int topY
    ) {
        // Plants are searched from surfaceY up to at most 6 layers higher.
        int maximumY = Math.min(topY, surfaceY + PLANT_CLEANUP_HEIGHT);
        for (int y = surfaceY; y <= maximumY; y++) {
            cursor.method_10103(x, y, z);
            class_2680 state = chunk.method_8320(cursor);
            if (isGrassPlant(state)) {
                chunk.method_12010(cursor, class_2246.field_10124.method_9564(), false);
                continue;
            }
            // A listed plant is removed and the scan continues. Any other block that fails
            // method_26215 stops it, and above surfaceY+1 even a passing block stops it. So a
            // plant at surfaceY+3 is only reached through a run of plants.
            if (!state.method_26215() || y > surfaceY + 1) {
                return;
            }
        }
    }

    /**
     * The five plant types that the skinner clears to field_10124.
     */
    private static boolean isGrassPlant(class_2680 state) {
        return state.method_27852(class_2246.field_10479)
                || state.method_27852(class_2246.field_10214)
                || state.method_27852(class_2246.field_10112)
                || state.method_27852(class_2246.field_10313)
                || state.method_27852(class_2246.field_10428);
    }

    private static boolean isOverworldSoil(class_2680 state) {
        return state.method_27852(class_2246.field_10219)
                || state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685)
                || state.method_27852(class_2246.field_10520)
                || state.method_27852(class_2246.field_10402)
                || state.method_27852(class_2246.field_37576)
                || state.method_27852(class_2246.field_37547);
    }

    /**
     * Everything that may be turned into field_37568 in the top two layers: all soil types plus
     * nine other block types.
     */
    private static boolean isNaturalSurface(class_2680 state) {
        return isOverworldSoil(state)
                || state.method_27852(class_2246.field_10460)
                || state.method_27852(class_2246.field_10255)
                || state.method_27852(class_2246.field_10102)
                || state.method_27852(class_2246.field_10534)
                || state.method_27852(class_2246.field_10491)
                || state.method_27852(class_2246.field_10340)
                || state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_27165)
                || state.method_27852(class_2246.field_37568);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
