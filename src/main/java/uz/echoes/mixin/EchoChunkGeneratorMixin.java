/*
 * Mixin on the chunk generator base class that runs at the end of feature generation for each
 * chunk. When the generator's biome source is a RadialEchoBiomeSource, it calls
 * FatalOceanShape.finalizeChunkAfterFeatures on the chunk; other generators pass through
 * untouched. Setting require = 1 makes the mixin fail at load if the target method is not found.
 */
package uz.echoes.mixin;

import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_5138;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uz.echoes.worldgen.FatalOceanShape;
import uz.echoes.worldgen.RadialEchoBiomeSource;

/**
 * After the features of an echo chunk, the fatal ocean is finished off.
 */
@Mixin(class_2794.class)
public abstract class EchoChunkGeneratorMixin {
    @Inject(
        method = "generateFeatures(Lnet/minecraft/world/StructureWorldAccess;Lnet/minecraft/world/chunk/Chunk;Lnet/minecraft/world/gen/StructureAccessor;)V",
        at = @At("TAIL"),
        require = 1
    )
    private void eovs32$afterFeatures(class_5281 world, class_2791 chunk, class_5138 structures, CallbackInfo ci) {
        // The cast through Object lets the mixin call the target class's own method on this
        // instance.
        if (((class_2794) (Object) this).method_12098() instanceof RadialEchoBiomeSource) {
            FatalOceanShape.finalizeChunkAfterFeatures(chunk);
        }
    }
}
