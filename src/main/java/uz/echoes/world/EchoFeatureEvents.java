package uz.echoes.world;

import net.minecraft.class_3218;

/**
 * The echo dimension's chunk-generation passes run from the generator mixins
 * (EchoNoiseChunkGeneratorMixin, EchoChunkGeneratorMixin). Each pass works on the chunk alone, so
 * no runtime state is kept and the clear calls have nothing to drop.
 */
public final class EchoFeatureEvents {
    private EchoFeatureEvents() {
    }

    public static void clearRuntimeState(class_3218 world) {
    }

    public static void clearAllRuntimeState() {
    }
}
