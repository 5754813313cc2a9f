/*
 * Hooks the tail of the camera update on class_4184 and nudges its rotation by the boss camera
 * shake that EchoBossVfxClient reports. It runs after the update has set the rotation, so the
 * offset is applied on top of that result. Nothing is stored between calls.
 */
package uz.echoes.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uz.echoes.client.vfx.EchoBossVfxClient;

@Mixin(class_4184.class)
public abstract class CameraShakeMixin {
    @Shadow public abstract float method_19329();

    @Shadow public abstract float method_19330();

    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Inject(method = "update(Lnet/minecraft/world/BlockView;Lnet/minecraft/entity/Entity;ZZF)V", at = @At("TAIL"))
    private void eovs32$applyBossCameraShake(class_1922 area,
                                             class_1297 focusedEntity,
                                             boolean thirdPerson,
                                             boolean inverseView,
                                             float tickDelta,
                                             CallbackInfo callbackInfo) {
        // One sample per camera update; when it is inactive the camera keeps exactly the rotation
        // the update produced.
        EchoBossVfxClient.CameraShake shake = EchoBossVfxClient.sampleCameraShake();
        if (shake.active()) {
            // The yaw offset is added to the value from method_19330 and the pitch offset to the
            // value from method_19329, and the results go to method_19325 as yaw and pitch.
            method_19325(method_19330() + shake.yawOffset(), method_19329() + shake.pitchOffset());
        }
    }
}
