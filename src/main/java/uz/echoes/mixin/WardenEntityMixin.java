/*
 * Changes anger and darkness handling on class_7260. A warden that is not a pet never gains anger
 * at an EchoWardenMonarchEntity, and it calls method_5980(null) on itself when one provokes it. A
 * pet warden never gains anger at players or other pets, and a pet never runs the
 * addDarknessToClosePlayers effect.
 */
package uz.echoes.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_7260;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uz.echoes.entity.EchoWardenMonarchEntity;
import uz.echoes.world.EchoWardenPetManager;

@Mixin(class_7260.class)
public class WardenEntityMixin {
    @Inject(method = "increaseAngerAt(Lnet/minecraft/entity/Entity;IZ)V", at = @At("HEAD"), cancellable = true, require = 1)
    private void eovs32$preventPetAnger(class_1297 entity, int amount, boolean triggerWarning, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // The monarch check runs first and returns early. A pet provoked by the monarch is not
        // handled here and falls through to the pet rule below.
        if (entity instanceof EchoWardenMonarchEntity && !EchoWardenPetManager.isPetWarden(self)) {
            if (self instanceof class_1308 mob) {
                mob.method_5980(null);
            }
            ci.cancel();
            return;
        }

        // Any other entity, including the monarch, still angers a pet normally.
        if (EchoWardenPetManager.isPetWarden(self) && (entity instanceof class_1657 || EchoWardenPetManager.isPetWarden(entity))) {
            ci.cancel();
        }
    }

    @Inject(method = "addDarknessToClosePlayers(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/util/math/Vec3d;Lnet/minecraft/entity/Entity;I)V", at = @At("HEAD"), cancellable = true, require = 1)
    private static void eovs32$preventPetDarkness(class_3218 world, class_243 pos, class_1297 entity, int range, CallbackInfo ci) {
        // This hook is static, so the warden arrives as the entity argument; a null entity leaves
        // the vanilla behaviour in place.
        if (entity != null && EchoWardenPetManager.isPetWarden(entity)) {
            ci.cancel();
        }
    }
}
