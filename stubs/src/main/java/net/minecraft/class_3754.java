// Stand-in for Minecraft 1.21.3 (not served here): NoiseChunkGenerator, with only the members the mod calls.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.concurrent.CompletableFuture;

/**
 * A plain terrain: bedrock at the bottom, deepslate below y 0, stone up to a gently varying height (61..70, from the
 * seed) with ore veins, water up to the sea level; the surface step puts dirt and a grass block (dirt under water) on top.
 */
public class class_3754 extends class_2794 {
    private final int seaLevel;

    public class_3754(class_1966 biomeSource, int seaLevel, boolean trees) {
        super(biomeSource, trees);
        this.seaLevel = seaLevel;
    }

    /** Host: the generator of a dimension JSON's "generator" object; its biome_source decoded by the registered codec of its type. */
    @SuppressWarnings("unchecked")
    public static class_3754 fromJson(JsonObject generator, int seaLevel, boolean trees) {
        class_1966 source = null;
        if (generator.has("biome_source")) {
            JsonObject json = generator.getAsJsonObject("biome_source");
            MapCodec<? extends class_1966> codec = (MapCodec<? extends class_1966>) class_7923.field_41156.method_63535(class_2960.method_60654(json.get("type").getAsString()));
            if (codec == null) throw new IllegalArgumentException("Unknown biome source type " + json.get("type"));
            source = codec.decode(json);
        }
        return new class_3754(source, seaLevel, trees);
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) { // NoiseChunkGenerator.populateNoise
        class_2680 bedrock = class_2246.field_9987.method_9564(), stone = class_2246.field_10340.method_9564();
        class_2680 deepslate = class_2246.field_28888.method_9564(), water = class_2246.field_10382.method_9564();
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottom = chunk.method_31607();
        for (int lx = 0; lx < 16; lx++) for (int lz = 0; lz < 16; lz++) {
            int x = chunk.method_12004().method_8326() + lx, z = chunk.method_12004().method_8328() + lz;
            int height = surfaceY(x, z, noiseConfig.seed());
            for (int y = bottom; y <= Math.max(height, seaLevel); y++) {
                class_2680 vein = y > height ? null : vein(x, y, z, noiseConfig.seed());
                chunk.method_12010(pos.method_10103(x, y, z), y == bottom ? bedrock : y > height ? water : vein != null ? vein : y < 0 ? deepslate : stone, false);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) { // NoiseChunkGenerator.buildSurface
        class_2680 grass = class_2246.field_10219.method_9564(), dirt = class_2246.field_10566.method_9564();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int lx = 0; lx < 16; lx++) for (int lz = 0; lz < 16; lz++) {
            int x = chunk.method_12004().method_8326() + lx, z = chunk.method_12004().method_8328() + lz;
            int top = chunk.method_12005(class_2902.class_2903.field_13195, lx, lz);
            boolean dry = chunk.method_8320(pos.method_10103(x, top + 1, z)).method_26215();
            for (int y = top; y > top - 4; y--) {
                if (!chunk.method_8320(pos.method_10103(x, y, z)).method_27852(class_2246.field_10340)) break;
                chunk.method_12010(pos, y == top && dry ? grass : dirt, false);
            }
        }
    }

    /** The noise step's ore veins: thin ribbons of copper ore in stone (y 0..50), deepslate iron ore below (y -60..-8), a tenth raw blocks. */
    private static class_2680 vein(int x, int y, int z, long seed) {
        if (y < -60 || y > 50 || (y > -8 && y < 0) || Math.abs(valueNoise(x / 10.0 + y / 6.0, z / 10.0 - y / 8.0, seed + 2) - 0.5) > 0.006) return null;
        boolean raw = lattice(x * 31 + y, z, seed + 3) < 0.1;
        return (y < 0 ? raw ? class_2246.field_33508 : class_2246.field_29027 : raw ? class_2246.field_33509 : class_2246.field_27120).method_9564();
    }

    /** The terrain height at a column: two octaves of smooth value noise of the seed. */
    public static int surfaceY(int x, int z, long seed) {
        double n = 0.65 * valueNoise(x / 48.0, z / 48.0, seed) + 0.35 * valueNoise(x / 16.0, z / 16.0, seed + 1);
        return 61 + (int) Math.floor(n * 10);
    }

    private static double valueNoise(double x, double z, long seed) {
        int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
        double fx = smooth(x - ix), fz = smooth(z - iz);
        double a = lattice(ix, iz, seed), b = lattice(ix + 1, iz, seed), c = lattice(ix, iz + 1, seed), d = lattice(ix + 1, iz + 1, seed);
        return (a + (b - a) * fx) * (1 - fz) + (c + (d - c) * fx) * fz;
    }

    private static double smooth(double t) { return t * t * (3 - 2 * t); }

    private static double lattice(int x, int z, long seed) {
        long h = seed ^ (x * 0x9E3779B97F4A7C15L) ^ (z * 0xC2B2AE3D27D4EB4FL);
        h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 29)) * 0x94D049BB133111EBL;
        return ((h ^ (h >>> 32)) >>> 11) / (double) (1L << 53);
    }
}
