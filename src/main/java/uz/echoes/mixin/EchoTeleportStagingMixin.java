package uz.echoes.mixin;

import java.util.Set;

import net.minecraft.class_2709;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uz.echoes.world.EchoDistantTravelManager;

/**
 * A far teleport inside the echo dimension (what /tp calls) is handed to EchoDistantTravelManager,
 * which stages it when generic staging is enabled; otherwise the teleport goes on unchanged.
 */
@Mixin(class_3222.class)
public abstract class EchoTeleportStagingMixin {
    @Inject(
        method = "teleport(Lnet/minecraft/server/world/ServerWorld;DDDLjava/util/Set;FFZ)Z",
        at = @At("HEAD"),
        cancellable = true,
        require = 1
    )
    private void eovs32$stageFarEchoTeleport(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch,
                                             boolean resetCamera, CallbackInfoReturnable<Boolean> cir) {
        if (EchoDistantTravelManager.interceptFarEchoTeleport((class_3222) (Object) this, world, x, y, z, flags, yaw, pitch)) {
            cir.setReturnValue(true);
        }
    }
}
