// Stand-in for Minecraft 1.21.3 (not served here): MultiNoiseUtil, with only the members the mod calls.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.List;

public class class_6544 {
    public static long quantize(float v) { return (long) (v * 10000.0F); }

    /** Host: a parameter range, quantized as vanilla (x10000). */
    public record Range(long min, long max) {
        long distance(long v) { return v > max ? v - max : v < min ? min - v : 0; }
    }

    /** Host: a biome's parameter hypercube. */
    public record Hypercube(Range temperature, Range humidity, Range continentalness, Range erosion, Range depth, Range weirdness, long offset) {
        long distance(class_6553 p) {
            long a = temperature.distance(p.temperature()), b = humidity.distance(p.humidity()), c = continentalness.distance(p.continentalness()),
                    d = erosion.distance(p.erosion()), e = depth.distance(p.depth()), f = weirdness.distance(p.weirdness());
            return a * a + b * b + c * c + d * d + e * e + f * f + offset * offset;
        }
    }

    // MultiNoiseUtil$Entries
    public static class class_6547<T> {
        private final List<Pair<Hypercube, T>> entries;

        public class_6547(List<Pair<Hypercube, T>> entries) {
            if (entries.isEmpty()) throw new IllegalArgumentException("Need at least one biome");
            this.entries = entries;
        }

        public List<Pair<Hypercube, T>> method_38128() { return entries; } // MultiNoiseUtil$Entries.getEntries
        /**
         * Every entry is scanned in a straight line, and on equal distances the first one listed
         * wins. The game searches a tree for the nearest entry instead.
         */
        public T method_39529(class_6544.class_6553 arg0) { // MultiNoiseUtil$Entries.get
            Pair<Hypercube, T> best = null;
            long bestDistance = Long.MAX_VALUE;
            for (Pair<Hypercube, T> e : entries) {
                long d = e.getFirst().distance(arg0);
                if (d < bestDistance) { bestDistance = d; best = e; }
            }
            return best.getSecond();
        }
    }

    // MultiNoiseUtil$MultiNoiseSampler
    /** Host: smooth value noise per parameter from the world seed, over biome coordinates (4 blocks). */
    public static class class_6552 {
        private final long seed;

        public class_6552(long seed) { this.seed = seed; }

        /**
         * The game evaluates the noise router's density functions. Here each parameter is
         * two-octave value noise hashed from the seed, and depth is a linear falloff from block y
         * 63, clamped to -1..1.
         */
        public class_6544.class_6553 method_40444(int arg0, int arg1, int arg2) { // MultiNoiseUtil$MultiNoiseSampler.sample
            double depth = Math.max(-1, Math.min(1, (63 - arg1 * 4) / 128.0));
            return new class_6553(q(noise(1, arg0, arg2, 512)), q(noise(2, arg0, arg2, 512)), q(noise(3, arg0, arg2, 384)),
                    q(noise(4, arg0, arg2, 256)), q(depth), q(noise(5, arg0, arg2, 192)));
        }

        private static long q(double v) { return quantize((float) v); }

        private double noise(int salt, int x, int z, double scale) {
            return (octave(salt, x / scale, z / scale) + 0.5 * octave(salt + 16, x * 2 / scale, z * 2 / scale)) / 1.5;
        }

        private double octave(int salt, double x, double z) {
            int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
            double fx = x - ix, fz = z - iz, sx = fx * fx * (3 - 2 * fx), sz = fz * fz * (3 - 2 * fz);
            double a = lattice(salt, ix, iz), b = lattice(salt, ix + 1, iz), c = lattice(salt, ix, iz + 1), d = lattice(salt, ix + 1, iz + 1);
            return (a + (b - a) * sx) * (1 - sz) + (c + (d - c) * sx) * sz;
        }

        private double lattice(int salt, int x, int z) {
            long h = seed * 6364136223846793005L + salt * 1442695040888963407L + x * 0x9E3779B97F4A7C15L + z * 0xC2B2AE3D27D4EB4FL;
            h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
            h = (h ^ (h >>> 29)) * 0x94D049BB133111EBL;
            h ^= h >>> 32;
            return ((h >>> 11) * 0x1.0p-53) * 2 - 1;
        }
    }

    // MultiNoiseUtil$NoiseValuePoint
    public record class_6553(long temperature, long humidity, long continentalness, long erosion, long depth, long weirdness) {
    }
}
