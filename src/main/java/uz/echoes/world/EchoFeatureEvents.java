package uz.echoes.world;

import net.minecraft.class_2791;
import net.minecraft.class_3218;

import uz.echoes.worldgen.EchoDimensionOreInjector;
import uz.echoes.worldgen.EchoFreshChunkSurfaceSkinner;
import uz.echoes.worldgen.EchoOreVeinStripper;
import uz.echoes.worldgen.FatalOceanShape;

/**
 * The echo dimension's chunk-generation passes, grouped by the generator step they follow. The
 * generator mixin calls them for echo chunks only. Each pass works on the chunk alone, so no
 * runtime state is kept and the clear calls have nothing to drop.
 */
public final class EchoFeatureEvents {
    private EchoFeatureEvents() {
    }

    public static void afterNoise(class_2791 chunk) {
        EchoOreVeinStripper.strip(chunk);
        FatalOceanShape.shapeChunk(chunk);
    }

    public static void afterSurface(class_2791 chunk) {
        EchoFreshChunkSurfaceSkinner.skinAndSanitize(chunk);
        EchoDimensionOreInjector.inject(chunk);
    }

    public static void afterFeatures(class_2791 chunk) {
        FatalOceanShape.finalizeChunkAfterFeatures(chunk);
    }

    public static void clearRuntimeState(class_3218 world) {
    }

    public static void clearAllRuntimeState() {
    }
}
