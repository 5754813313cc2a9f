// Stand-in for Minecraft 1.21.3 (not served here): ChunkGenerator, with only the members the mod calls.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

/**
 * Makes new chunks in steps: biomes from the biome source, then populateNoise (the terrain), buildSurface (the top
 * blocks), generateFeatures (trees, when the generator has them).
 */
public abstract class class_2794 {
    protected final class_1966 biomeSource;
    protected final boolean trees;

    protected class_2794(class_1966 biomeSource, boolean trees) {
        this.biomeSource = biomeSource;
        this.trees = trees;
    }

    public class_1966 method_12098() { return biomeSource; } // ChunkGenerator.getBiomeSource

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk); // ChunkGenerator.populateNoise

    public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk); // ChunkGenerator.buildSurface

    /** Oak trees (a log trunk under a leaf canopy) on grass, 0-2 per chunk, inside the chunk. */
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structures) { // ChunkGenerator.generateFeatures
        if (!trees) return;
        class_1923 cp = chunk.method_12004();
        java.util.Random rand = new java.util.Random(world.method_8412() ^ cp.method_8324() * 341873128712L);
        class_2680 log = class_2246.field_10431.method_9564(), leaves = class_2246.field_10503.method_9564();
        for (int n = rand.nextInt(3); n > 0; n--) {
            int lx = 2 + rand.nextInt(12), lz = 2 + rand.nextInt(12), trunk = 4 + rand.nextInt(3);
            int x = cp.method_8326() + lx, z = cp.method_8328() + lz, ground = chunk.method_12005(class_2902.class_2903.field_13194, lx, lz);
            if (!world.method_8320(new class_2338(x, ground, z)).method_27852(class_2246.field_10219)) continue;
            world.method_8652(new class_2338(x, ground, z), class_2246.field_10566.method_9564(), 2);
            int top = ground + trunk;
            for (int y = top - 2; y <= top + 1; y++) {
                int r = y >= top ? 1 : 2;
                for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                    if (Math.abs(dx) == r && Math.abs(dz) == r && (y == top + 1 || rand.nextBoolean())) continue;
                    class_2338 p = new class_2338(x + dx, y, z + dz);
                    if (world.method_8320(p).method_26215()) world.method_8652(p, leaves, 2);
                }
            }
            for (int y = ground + 1; y <= top; y++) world.method_8652(new class_2338(x, y, z), log, 2);
        }
    }

    /** Host: makes a new chunk: biomes, then the three steps in order. */
    public void generate(class_3218 world, class_2791 chunk) {
        class_7138 noise = world.getNoiseConfig();
        class_5138 structures = new class_5138(world);
        populateBiomes(chunk, noise);
        method_12088(new class_6748(), noise, structures, chunk).join();
        class_3233 region = new class_3233(world, chunk);
        method_12110(region, structures, noise, chunk);
        method_12102(region, chunk, structures);
    }

    /** Host: asks the biome source for the biome of each 4x4x4 cell of the chunk. */
    @SuppressWarnings("unchecked")
    public void populateBiomes(class_2791 chunk, class_7138 noise) {
        if (biomeSource == null) return;
        int cells = chunk.method_31605() >> 2;
        class_6880<class_1959>[] biomes = new class_6880[cells * 16];
        int bx = chunk.method_12004().field_9181 << 2, bz = chunk.method_12004().field_9180 << 2, by = chunk.method_31607() >> 2;
        for (int y = 0; y < cells; y++) for (int z = 0; z < 4; z++) for (int x = 0; x < 4; x++) {
            biomes[(y << 4) | (z << 2) | x] = biomeSource.method_38109(bx + x, by + y, bz + z, noise.sampler());
        }
        chunk.setBiomes(biomes);
    }
}
