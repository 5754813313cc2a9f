/*
 * Extends class_3222 in three places. After damage lands, a living attacker is passed to
 * EchoWardenPetManager.makePetTargetAttacker. Before a teleport into the echo dimension from a
 * different world, EchoTeleportRenderGuard.begin is called. After copyFrom, the pickaxe count, the
 * starter book flag and the completion state move from the old player object to the new one. The
 * casts in the copy hook rely on the access interfaces that EchoPlayerPersistentDataMixin adds to
 * class_1657.
 */
package uz.echoes.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uz.echoes.endgame.EchoCompletionTracker;
import uz.echoes.item.EchoPickaxeCounterAccess;
import uz.echoes.item.EchoStarterBookAccess;
import uz.echoes.world.EchoDimensionKeys;
import uz.echoes.world.EchoTeleportRenderGuard;
import uz.echoes.world.EchoWardenPetManager;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {
    @Inject(
        method = "damage(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/damage/DamageSource;F)Z",
        at = @At("TAIL"),
        require = 1
    )
    private void eovs32$onPlayerDamaged(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // A false result means the hit was not applied, so nothing is forwarded.
        if (!cir.getReturnValue()) {
            return;
        }
        // The attacker from method_5529 must be a class_1309; any other source, including a null
        // attacker, stops here.
        if (!(source.method_5529() instanceof class_1309 attacker)) {
            return;
        }
        class_3222 player = (class_3222) (Object) this;
        EchoWardenPetManager.makePetTargetAttacker(world, player, attacker);
    }

    @Inject(method = "teleportTo(Lnet/minecraft/world/TeleportTarget;)Lnet/minecraft/entity/Entity;", at = @At("HEAD"), require = 0)
    private void eovs32$observeEchoDimensionTeleport(class_5454 target, CallbackInfoReturnable<class_1297> cir) {
        // A null target or null world skips the check; only the echo dimension's key starts the
        // guard.
        if (target != null && target.comp_2820() != null && target.comp_2820().method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
            class_3222 player = (class_3222) (Object) this;
            // Only guard rendering when actually crossing into the echo dimension from another world
            if (player.method_51469() != target.comp_2820()) {
                EchoTeleportRenderGuard.begin(player);
            }
        }
    }

    @Inject(method = "copyFrom(Lnet/minecraft/server/network/ServerPlayerEntity;Z)V", at = @At("TAIL"), require = 1)
    private void eovs32$copyEchoCompletion(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        class_3222 newPlayer = (class_3222) (Object) this;
        EchoPickaxeCounterAccess oldPickaxe = (EchoPickaxeCounterAccess) oldPlayer;
        EchoPickaxeCounterAccess newPickaxe = (EchoPickaxeCounterAccess) newPlayer;
        // The alive flag is ignored, so the count and the book flag carry over after death as well
        // as on other copies.
        newPickaxe.eovs32$setEchoPickaxeMinedCount(oldPickaxe.eovs32$getEchoPickaxeMinedCount());
        EchoStarterBookAccess oldBook = (EchoStarterBookAccess) oldPlayer;
        EchoStarterBookAccess newBook = (EchoStarterBookAccess) newPlayer;
        newBook.eovs32$setReceivedStarterBook(oldBook.eovs32$hasReceivedStarterBook());
        EchoCompletionTracker.copy(oldPlayer, newPlayer);
    }
}
