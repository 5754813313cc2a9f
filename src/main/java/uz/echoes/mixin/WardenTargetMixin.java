/*
 * Vetoes canTarget on every class_1309. The monarch refuses non-pet class_1588 mobs and
 * EchoPhantomEntity. Non-pet class_1588 mobs refuse the monarch. Pet class_1588 mobs refuse
 * players and anything that EchoWardenPetManager.isValidCombatTarget rejects. Only false is ever
 * forced, so in all other cases the original check decides.
 */
package uz.echoes.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uz.echoes.entity.EchoPhantomEntity;
import uz.echoes.entity.EchoWardenMonarchEntity;
import uz.echoes.world.EchoWardenPetManager;

@Mixin(class_1309.class)
public class WardenTargetMixin {
    @Inject(method = "canTarget(Lnet/minecraft/entity/LivingEntity;)Z", at = @At("HEAD"), cancellable = true, require = 1)
    private void eovs32$preventTargeting(class_1309 target, CallbackInfoReturnable<Boolean> cir) {
        // Returning after the monarch branch keeps the monarch out of the class_1588 rules below,
        // whatever its type.
        if (((Object) this) instanceof EchoWardenMonarchEntity) {
            // A pet warden is still a valid target for the monarch as far as this hook is
            // concerned.
            if (target instanceof class_1588 && !EchoWardenPetManager.isPetWarden(target)) {
                cir.setReturnValue(false);
            } else if (target instanceof EchoPhantomEntity) {
                cir.setReturnValue(false);
            }
            return;
        }

        if (((Object) this) instanceof class_1588 && !EchoWardenPetManager.isPetWarden((class_1309) (Object) this)) {
            if (target instanceof EchoWardenMonarchEntity) {
                cir.setReturnValue(false);
            }
            return;
        }

        // Players are refused before isValidCombatTarget is consulted, so that method never sees a
        // player target here.
        if (((Object) this) instanceof class_1588 && EchoWardenPetManager.isPetWarden((class_1309) (Object) this)) {
            if (target instanceof class_1657) {
                cir.setReturnValue(false);
            } else if (!EchoWardenPetManager.isValidCombatTarget((class_1309) (Object) this, target)) {
                cir.setReturnValue(false);
            }
        }
    }
}
