/*
 * Reshapes terrain around the world origin to carve a round ocean, using only squared distance
 * from (0, 0). Three radii split space into zones. Within BIOME_RADIUS the bed is forced to
 * DEEP_BED_Y, between it and OUTER_SHELF_RADIUS the bed rises along a smooth curve toward the
 * original surface, and past that terrain is untouched. shapeChunk and finalizeChunkAfterFeatures
 * both walk the chunk's 256 columns and hand qualifying ones to shapeColumn. shapeColumn writes a
 * floor block, up to two support blocks under it, and water then air above it, skipping protected
 * structure blocks.
 */
package uz.echoes.worldgen;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2902;

/**
 * Radial Fatal Ocean terrain shaping around the world origin.
 *
 * Inside the biome radius the seabed is flattened to the deep bed height; across
 * the outer shelf the bed is blended back to the original surface height.
 */
public final class FatalOceanShape {
    public static final int DEEP_CORE_RADIUS = 640;
    public static final int BIOME_RADIUS = 720;
    public static final int OUTER_SHELF_RADIUS = 840;
    public static final int DEEP_BED_Y = 0;
    public static final int SEA_LEVEL = 63;
    public static final int MIN_BLOCK_CHECK_Y = 0;
    public static final int MAX_BLOCK_CHECK_Y = 100;

    /**
     * Squared limits let every test compare squared distances without taking a root; long keeps
     * them clear of int overflow.
     */
    private static final long BIOME_RADIUS_SQ = square(BIOME_RADIUS);
    private static final long OUTER_SHELF_RADIUS_SQ = square(OUTER_SHELF_RADIUS);
    /**
     * Mini-structures need a squared radius above 752 squared, 565504.
     */
    private static final long MINI_STRUCTURE_RADIUS_SQ = square(BIOME_RADIUS + 32);

    private FatalOceanShape() {
    }

    /**
     * Only helper here that takes a real square root.
     */
    public static double effectiveRadius(int blockX, int blockZ) {
        return Math.sqrt(squaredRadius(blockX, blockZ));
    }

    public static boolean isFatalOceanBiome(int blockX, int blockZ) {
        return squaredRadius(blockX, blockZ) <= BIOME_RADIUS_SQ;
    }

    /**
     * Mini-structures are only allowed more than 32 blocks beyond the biome radius.
     */
    public static boolean isMiniStructureAllowed(int blockX, int blockZ) {
        return squaredRadius(blockX, blockZ) > MINI_STRUCTURE_RADIUS_SQ;
    }

    public static boolean affectsTerrain(int blockX, int blockZ) {
        return squaredRadius(blockX, blockZ) <= OUTER_SHELF_RADIUS_SQ;
    }

    /**
     * Tests the chunk column nearest the origin. For a chunk spanning x -16 to -1 and z 832 to
     * 847, that column is (-1, 832), whose squared radius 692225 is within the shelf.
     */
    public static boolean affectsChunk(class_1923 pos) {
        int nearestX = nearestToZero(pos.method_8326(), pos.method_8326() + 15);
        int nearestZ = nearestToZero(pos.method_8328(), pos.method_8328() + 15);
        return squaredRadius(nearestX, nearestZ) <= OUTER_SHELF_RADIUS_SQ;
    }

    /**
     * Tests the column farthest from the origin, so a true result means every column of the chunk
     * lies inside the biome radius.
     */
    public static boolean isFullyFatalOceanChunk(class_1923 pos) {
        int farthestX = farthestFromZero(pos.method_8326(), pos.method_8326() + 15);
        int farthestZ = farthestFromZero(pos.method_8328(), pos.method_8328() + 15);
        return squaredRadius(farthestX, farthestZ) <= BIOME_RADIUS_SQ;
    }

    /**
     * Flat DEEP_BED_Y inside the biome, untouched surface beyond the shelf, and a smooth blend in
     * between.
     */
    public static int targetBedY(int blockX, int blockZ, int originalSurfaceY) {
        long radiusSq = squaredRadius(blockX, blockZ);
        if (radiusSq <= BIOME_RADIUS_SQ) {
            return DEEP_BED_Y;
        }
        if (radiusSq >= OUTER_SHELF_RADIUS_SQ) {
            return originalSurfaceY;
        }

        double radius = Math.sqrt(radiusSq);
        double t = (radius - BIOME_RADIUS) / (OUTER_SHELF_RADIUS - BIOME_RADIUS);
        // Smoothstep easing. At radius 780, t = 60 / 120 = 0.5 stays 0.5, so a surface of 80 gives
        // a bed of 40. At radius 750, t = 0.25 becomes 0.15625, and 80 gives 12.5, rounded to 13.
        t = t * t * (3.0D - 2.0D * t);
        // Clamping applies only on the blend path; the beyond-shelf branch returns the surface as
        // given.
        int clampedSurface = Math.max(MIN_BLOCK_CHECK_Y, Math.min(MAX_BLOCK_CHECK_Y, originalSurfaceY));
        return (int) Math.round(DEEP_BED_Y + (clampedSurface - DEEP_BED_Y) * t);
    }

    /**
     * Widened to long because an int square overflows once a coordinate passes 46340.
     */
    private static long squaredRadius(int blockX, int blockZ) {
        return (long) blockX * blockX + (long) blockZ * blockZ;
    }

    private static long square(int value) {
        return (long) value * value;
    }

    /**
     * A range spanning zero returns 0; otherwise the end with the smaller magnitude wins, so (-16,
     * -1) gives -1.
     */
    private static int nearestToZero(int start, int end) {
        if (start <= 0 && end >= 0) {
            return 0;
        }
        return Math.abs(start) < Math.abs(end) ? start : end;
    }

    private static int farthestFromZero(int start, int end) {
        return Math.abs(start) > Math.abs(end) ? start : end;
    }

    /**
     * Shapes every column within the outer shelf; null chunks and chunks wholly beyond the shelf
     * return at once.
     */
    public static void shapeChunk(class_2791 chunk) {
        if (chunk == null || !affectsChunk(chunk.method_12004())) {
            return;
        }
        class_1923 pos = chunk.method_12004();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        class_2680 air = class_2246.field_10124.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        class_2680 floor = class_2246.field_37568.method_9564();
        class_2680 support = class_2246.field_28888.method_9564();
        boolean changed = false;

        for (int localX = 0; localX < 16; localX++) {
            int blockX = pos.method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int blockZ = pos.method_8328() + localZ;
                if (!affectsTerrain(blockX, blockZ)) {
                    continue;
                }
                changed |= shapeColumn(chunk, cursor, localX, localZ, blockX, blockZ, air, water, floor, support);
            }
        }

        // Called once per chunk, and only if at least one column changed.
        if (changed) {
            chunk.method_51522();
        }
    }

    private static boolean shapeColumn(
            class_2791 chunk,
            class_2338.class_2339 cursor,
            int localX,
            int localZ,
            int blockX,
            int blockZ,
            class_2680 air,
            class_2680 water,
            class_2680 floor,
            class_2680 support) {
        // The top block is the higher of the two heightmaps (sampleHeightmap gives the top block's
        // Y). The scan always reaches at least y 64, so water up to SEA_LEVEL is written even on
        // low ground.
        int oceanFloor = chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ);
        int worldSurface = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
        int originalSurface = Math.max(oceanFloor, worldSurface);
        int scanTop = Math.max(SEA_LEVEL + 1, originalSurface);
        // The bed is held between 0 and 62, so water always sits above it. Beyond the shelf, a
        // surface of 90 still yields a bed of 62.
        int bedY = Math.max(MIN_BLOCK_CHECK_Y, Math.min(SEA_LEVEL - 1, targetBedY(blockX, blockZ, originalSurface)));

        boolean changed = false;
        cursor.method_10103(blockX, bedY, blockZ);
        class_2680 currentBed = chunk.method_8320(cursor);
        // The bed position becomes the floor state unless it already is one or holds a protected
        // structure block.
        if (!FatalOceanChunkCleaner.isProtectedStructureBlock(currentBed) && !currentBed.equals(floor)) {
            chunk.method_12010(cursor, floor, false);
            changed = true;
        }

        // Covers at most the two blocks below the bed. With bedY 0 the loop is empty, and the
        // range never drops under MIN_BLOCK_CHECK_Y.
        for (int y = Math.max(MIN_BLOCK_CHECK_Y, bedY - 2); y < bedY; y++) {
            cursor.method_10103(blockX, y, blockZ);
            class_2680 current = chunk.method_8320(cursor);
            if (FatalOceanChunkCleaner.isProtectedStructureBlock(current)) {
                continue;
            }
            if (!current.method_26215() && current.method_26227().method_15769()) {
                continue;
            }
            chunk.method_12010(cursor, support, false);
            changed = true;
        }

        // Everything from just above the bed to scanTop is rewritten, water up to SEA_LEVEL and
        // air above it. Blocks already in the wanted state are left alone, so unchanged columns
        // report false.
        for (int y = bedY + 1; y <= scanTop; y++) {
            cursor.method_10103(blockX, y, blockZ);
            class_2680 current = chunk.method_8320(cursor);
            if (FatalOceanChunkCleaner.isProtectedStructureBlock(current)) {
                continue;
            }
            class_2680 desired = y <= SEA_LEVEL ? water : air;
            if (!current.equals(desired)) {
                chunk.method_12010(cursor, desired, false);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Runs shapeColumn again after features are placed, but only on biome columns, not the outer
     * shelf.
     */
    public static void finalizeChunkAfterFeatures(class_2791 chunk) {
        if (chunk == null || !affectsChunk(chunk.method_12004())) {
            return;
        }
        class_1923 pos = chunk.method_12004();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        class_2680 air = class_2246.field_10124.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        class_2680 floor = class_2246.field_37568.method_9564();
        class_2680 support = class_2246.field_28888.method_9564();
        boolean changed = false;

        for (int localX = 0; localX < 16; localX++) {
            int blockX = pos.method_8326() + localX;
            for (int localZ = 0; localZ < 16; localZ++) {
                int blockZ = pos.method_8328() + localZ;
                if (!isFatalOceanBiome(blockX, blockZ)) {
                    continue;
                }

                int surface = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
                int floorY = chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ);
                // Columns whose surface is at or below sea level and whose floor height is at or
                // below DEEP_BED_Y count as already shaped and are skipped.
                if (surface <= SEA_LEVEL && floorY <= DEEP_BED_Y) {
                    continue;
                }
                changed |= shapeColumn(chunk, cursor, localX, localZ, blockX, blockZ, air, water, floor, support);
            }
        }

        if (changed) {
            chunk.method_51522();
        }
    }
}
