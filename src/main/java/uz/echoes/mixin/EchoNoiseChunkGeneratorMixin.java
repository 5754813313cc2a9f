/*
 * Hooks two steps of the noise chunk generator. Both act only when eovs32$isEcho finds a
 * RadialEchoBiomeSource. Noise filling returns a future, so the vein stripper is chained onto that
 * future rather than run when the method returns. Surface building finishes in place, so its three
 * passes run directly at its tail.
 */
package uz.echoes.mixin;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_3233;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uz.echoes.worldgen.EchoDimensionOreInjector;
import uz.echoes.worldgen.EchoFreshChunkSurfaceSkinner;
import uz.echoes.worldgen.EchoOreVeinStripper;
import uz.echoes.worldgen.FatalOceanShape;
import uz.echoes.worldgen.RadialEchoBiomeSource;

/**
 * Runs the echo dimension's generation passes on its new chunks: the ore-vein stripper after the
 * noise, then the fatal ocean shape, the surface skin and the echo ore after the surface. Only a
 * generator whose biome source is the echo dimension's is touched.
 */
@Mixin(class_3754.class)
public abstract class EchoNoiseChunkGeneratorMixin {
    /**
     * cancellable is set because replacing the return value needs it; the new future strips the
     * finished chunk and then yields the same chunk object.
     */
    @Inject(
        method = "populateNoise(Lnet/minecraft/world/gen/chunk/Blender;Lnet/minecraft/world/gen/noise/NoiseConfig;Lnet/minecraft/world/gen/StructureAccessor;Lnet/minecraft/world/chunk/Chunk;)Ljava/util/concurrent/CompletableFuture;",
        at = @At("RETURN"),
        cancellable = true,
        require = 1
    )
    private void eovs32$afterNoise(class_6748 blender, class_7138 noiseConfig, class_5138 structures, class_2791 chunk,
                                   CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        if (eovs32$isEcho()) {
            // thenApply runs only after the noise future completes, so the stripper sees the
            // filled chunk rather than an empty one.
            cir.setReturnValue(cir.getReturnValue().thenApply(generated -> {
                EchoOreVeinStripper.strip(generated);
                return generated;
            }));
        }
    }

    @Inject(
        method = "buildSurface(Lnet/minecraft/world/ChunkRegion;Lnet/minecraft/world/gen/StructureAccessor;Lnet/minecraft/world/gen/noise/NoiseConfig;Lnet/minecraft/world/chunk/Chunk;)V",
        at = @At("TAIL"),
        require = 1
    )
    private void eovs32$afterSurface(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk, CallbackInfo ci) {
        // The three passes run in this fixed order on the same chunk, so each one sees the blocks
        // left by the pass before it.
        if (eovs32$isEcho()) {
            FatalOceanShape.shapeChunk(chunk);
            EchoFreshChunkSurfaceSkinner.skinAndSanitize(chunk);
            EchoDimensionOreInjector.inject(chunk);
        }
    }

    /**
     * One test shared by both hooks; EchoChunkGeneratorMixin uses the same instanceof check.
     */
    private boolean eovs32$isEcho() {
        return ((class_2794) (Object) this).method_12098() instanceof RadialEchoBiomeSource;
    }
}
