/*
 * Places a small cluster of ModBlocks.ECHO_ORE into a chunk, only within the band Y -60 to -50. A
 * hash of the chunk coordinates first decides whether the chunk gets ore at all. The same hash
 * then seeds the Random, so a given chunk position always gets the same picks. Up to 32 random
 * positions are tried. The first one whose block passes isReplaceableDeepBlock becomes ore,
 * sometimes with one neighbour as well, and the method then returns.
 */
package uz.echoes.worldgen;

import java.util.Random;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;

import uz.echoes.block.ModBlocks;

public final class EchoDimensionOreInjector {
    /**
     * MIN_Y and MAX_Y are both inclusive limits of the band where ore may appear.
     */
    private static final int MIN_Y = -60;
    private static final int MAX_Y = -50;
    /**
     * Only chunks whose mixed seed is a multiple of this value receive ore.
     */
    private static final int CHUNK_RARITY = 6;
    private static final int POSITION_ATTEMPTS = 32;

    private EchoDimensionOreInjector() {
    }

    public static void inject(class_2791 chunk) {
        // Skips chunks whose range, from method_31607() to method_31607()+method_31605()-1, does
        // not touch the band at all.
        if (chunk == null || chunk.method_31607() > MAX_Y || chunk.method_31607() + chunk.method_31605() <= MIN_Y) {
            return;
        }
        class_1923 chunkPos = chunk.method_12004();
        long seed = mixChunkSeed(chunkPos.field_9181, chunkPos.field_9180);
        // floorMod keeps the remainder non-negative for negative seeds, so a seed of -12 passes
        // while -7 gives 5 and is skipped.
        if (Math.floorMod(seed, CHUNK_RARITY) != 0L) {
            return;
        }

        // Reusing the seed as the Random seed makes the chosen positions repeat for the same chunk
        // on every run.
        Random random = new Random(seed);
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // The band is clipped to the chunk's own range; for a chunk starting at -64 this keeps
        // minY -60 and maxY -50.
        int minY = Math.max(MIN_Y, chunk.method_31607());
        int maxY = Math.min(MAX_Y, chunk.method_31607() + chunk.method_31605() - 1);
        if (minY > maxY) {
            return;
        }

        for (int attempt = 0; attempt < POSITION_ATTEMPTS; attempt++) {
            int localX = random.nextInt(16);
            int localZ = random.nextInt(16);
            // With the full band, nextInt(11) yields 0..10, so y ranges inclusively over -60..-50.
            int y = minY + random.nextInt(maxY - minY + 1);
            int x = chunkPos.method_8326() + localX;
            int z = chunkPos.method_8328() + localZ;
            cursor.method_10103(x, y, z);
            // Positions whose block is not one of the four accepted types use up an attempt and
            // the loop moves on.
            if (!isReplaceableDeepBlock(chunk.method_8320(cursor))) {
                continue;
            }
            chunk.method_12010(cursor, ModBlocks.ECHO_ORE.method_9564(), false);
            if (random.nextBoolean()) {
                // Direction values 0 to 5 map in turn to +x, -x, +y, -y, +z and -z.
                int direction = random.nextInt(6);
                int nx = x + (direction == 0 ? 1 : direction == 1 ? -1 : 0);
                int ny = y + (direction == 2 ? 1 : direction == 3 ? -1 : 0);
                int nz = z + (direction == 4 ? 1 : direction == 5 ? -1 : 0);
                // The neighbour must stay in this chunk and in the band. For example, x 31 in
                // chunk 1 with direction 0 gives 32, and 32 >> 4 is 2, so it is skipped.
                if (nx >> 4 == chunkPos.field_9181 && nz >> 4 == chunkPos.field_9180 && ny >= minY && ny <= maxY) {
                    cursor.method_10103(nx, ny, nz);
                    if (isReplaceableDeepBlock(chunk.method_8320(cursor))) {
                        chunk.method_12010(cursor, ModBlocks.ECHO_ORE.method_9564(), false);
                    }
                }
            }
            // Stops after the first successful placement, so a chunk gets at most two ore blocks.
            // If all 32 attempts fail, nothing is placed.
            return;
        }
    }

    private static boolean isReplaceableDeepBlock(class_2680 state) {
        return state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_10340)
                || state.method_27852(class_2246.field_27165)
                || state.method_27852(class_2246.field_37568);
    }

    // Deterministic per-chunk hash, so the same chunk always gets the same placement.
    private static long mixChunkSeed(int chunkX, int chunkZ) {
        // Each coordinate is folded in with a long multiplier. Because the int is promoted to long
        // before multiplying, large chunk coordinates do not wrap at 32 bits.
        long value = 0x6A09E667F3BCC909L;
        value ^= chunkX * 341873128712L;
        value ^= chunkZ * 132897987541L;
        // The shift, multiply and xor rounds spread every input bit across the result, so
        // neighbouring chunks get unrelated seeds.
        value ^= value >>> 30;
        value *= 0xBF58476D1CE4E5B9L;
        value ^= value >>> 27;
        value *= 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }
}
