// Stand-in for Minecraft 1.21.3 (not served here): NoiseConfig, with only the members the mod calls.
package net.minecraft;

/** The seed-derived noise of a world: the seed and the multi-noise sampler the biome source is asked with. */
public class class_7138 {
    private final long seed;
    private final class_6544.class_6552 sampler;

    public class_7138(long seed) {
        this.seed = seed;
        this.sampler = new class_6544.class_6552(seed);
    }

    public long seed() { return seed; }

    public class_6544.class_6552 sampler() { return sampler; }
}
