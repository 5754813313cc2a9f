/*
 * Adds persistent echo state to class_1657: a pickaxe mined count, a starter book flag, echo
 * completion (flag, timestamp and count) and a roar shield ability cooldown. Other code reaches
 * these through four access interfaces by casting the player. All six values are written at the
 * tail of the NBT write method and restored at the tail of the NBT read method, and the cooldown
 * drops by one each tick. The shield-damage check also accepts ROAR_SHIELD stacks, and method_7284
 * gets its own handling for ROAR_SHIELD stacks.
 */
package uz.echoes.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uz.echoes.endgame.EchoCompletionAccess;
import uz.echoes.item.EchoPickaxeCounterAccess;
import uz.echoes.item.EchoStarterBookAccess;
import uz.echoes.item.ModItems;
import uz.echoes.item.RoarShieldCooldownAccess;

@Mixin(class_1657.class)
public abstract class EchoPlayerPersistentDataMixin implements EchoPickaxeCounterAccess, EchoStarterBookAccess, EchoCompletionAccess, RoarShieldCooldownAccess {
    @Unique
    private static final String ECHO_PICKAXE_MINED_KEY = "eovs32_echo_pickaxe_mined";

    /**
     * Never negative, because both the setter and the NBT read clamp it at 0.
     */
    @Unique
    private int eovs32$echoPickaxeMinedCount = 0;

    @Unique
    private static final String ECHO_STARTER_BOOK_GIVEN_KEY = "eovs32_starter_book_given";

    @Unique
    private boolean eovs32$starterBookGiven = false;

    @Unique
    private static final String ECHO_COMPLETED_KEY = "eovs32_echo_completed";

    @Unique
    private static final String ECHO_COMPLETED_AT_KEY = "eovs32_echo_completed_at";

    @Unique
    private static final String ECHO_COMPLETION_COUNT_KEY = "eovs32_echo_completion_count";

    @Unique
    private static final String ROAR_SHIELD_ABILITY_COOLDOWN_KEY = "eovs32_roar_shield_ability_cooldown";

    @Unique
    private boolean eovs32$echoCompleted = false;

    /**
     * Only holds a nonzero value while completed; setEchoCompletion resets it to 0 when the
     * completed flag is false.
     */
    @Unique
    private long eovs32$echoCompletedAt = 0L;

    /**
     * While completed this is at least 1, and otherwise it is 0; both the setter and the read hook
     * keep it consistent with the flag.
     */
    @Unique
    private int eovs32$echoCompletionCount = 0;

    /**
     * Ticks remaining; the tick hook counts it down, and the setter and the read hook clamp it at
     * 0.
     */
    @Unique
    private int eovs32$roarShieldAbilityCooldown = 0;

    @Override
    public int eovs32$getEchoPickaxeMinedCount() {
        return eovs32$echoPickaxeMinedCount;
    }

    @Override
    public void eovs32$setEchoPickaxeMinedCount(int count) {
        eovs32$echoPickaxeMinedCount = Math.max(0, count);
    }

    @Override
    public boolean eovs32$hasReceivedStarterBook() {
        return eovs32$starterBookGiven;
    }

    @Override
    public void eovs32$setReceivedStarterBook(boolean value) {
        eovs32$starterBookGiven = value;
    }

    @Override
    public boolean eovs32$hasCompletedEchoDimension() {
        return eovs32$echoCompleted;
    }

    @Override
    public long eovs32$getEchoCompletedAt() {
        return eovs32$echoCompletedAt;
    }

    @Override
    public int eovs32$getEchoCompletionCount() {
        return eovs32$echoCompletionCount;
    }

    @Override
    public int eovs32$getRoarShieldAbilityCooldown() {
        return eovs32$roarShieldAbilityCooldown;
    }

    @Override
    public void eovs32$setRoarShieldAbilityCooldown(int ticks) {
        eovs32$roarShieldAbilityCooldown = Math.max(0, ticks);
    }

    @Override
    public void eovs32$setEchoCompletion(boolean completed, long completedAt, int completionCount) {
        eovs32$echoCompleted = completed;
        // Worked example: (false, 500, 3) stores timestamp 0 and count 0, while (true, -5, 0)
        // stores timestamp 0 and count 1.
        eovs32$echoCompletedAt = completed ? Math.max(0L, completedAt) : 0L;
        eovs32$echoCompletionCount = completed ? Math.max(1, completionCount) : 0;
    }

    @Inject(method = "writeCustomDataToNbt(Lnet/minecraft/nbt/NbtCompound;)V", at = @At("TAIL"), require = 1)
    private void eovs32$writePersistentPlayerData(class_2487 nbt, CallbackInfo ci) {
        // All six keys are written every time, default values included, so every read finds each
        // key it looks up.
        nbt.method_10569(ECHO_PICKAXE_MINED_KEY, eovs32$echoPickaxeMinedCount);
        nbt.method_10556(ECHO_STARTER_BOOK_GIVEN_KEY, eovs32$starterBookGiven);
        nbt.method_10556(ECHO_COMPLETED_KEY, eovs32$echoCompleted);
        nbt.method_10544(ECHO_COMPLETED_AT_KEY, eovs32$echoCompletedAt);
        nbt.method_10569(ECHO_COMPLETION_COUNT_KEY, eovs32$echoCompletionCount);
        nbt.method_10569(ROAR_SHIELD_ABILITY_COOLDOWN_KEY, eovs32$roarShieldAbilityCooldown);
    }

    @Inject(method = "readCustomDataFromNbt(Lnet/minecraft/nbt/NbtCompound;)V", at = @At("TAIL"), require = 1)
    private void eovs32$readPersistentPlayerData(class_2487 nbt, CallbackInfo ci) {
        // Negative stored values are clamped to 0, matching the setters.
        eovs32$echoPickaxeMinedCount = Math.max(0, nbt.method_10550(ECHO_PICKAXE_MINED_KEY));
        eovs32$starterBookGiven = nbt.method_10577(ECHO_STARTER_BOOK_GIVEN_KEY);
        eovs32$echoCompleted = nbt.method_10577(ECHO_COMPLETED_KEY);
        eovs32$echoCompletedAt = Math.max(0L, nbt.method_10537(ECHO_COMPLETED_AT_KEY));
        eovs32$echoCompletionCount = Math.max(0, nbt.method_10550(ECHO_COMPLETION_COUNT_KEY));
        eovs32$roarShieldAbilityCooldown = Math.max(0, nbt.method_10550(ROAR_SHIELD_ABILITY_COOLDOWN_KEY));
        // Makes the flag and count agree after loading: {completed false, count 2} loads as
        // completed with 2, and {completed true, count 0} loads as completed with 1.
        if (eovs32$echoCompletionCount > 0) {
            eovs32$echoCompleted = true;
        }
        if (eovs32$echoCompleted && eovs32$echoCompletionCount == 0) {
            eovs32$echoCompletionCount = 1;
        }
    }

    @Inject(method = "tick()V", at = @At("TAIL"), require = 1)
    private void eovs32$tickRoarShieldAbilityCooldown(CallbackInfo ci) {
        // Runs once at the end of each player tick and stops at 0, so the counter never goes
        // negative.
        if (eovs32$roarShieldAbilityCooldown > 0) {
            eovs32$roarShieldAbilityCooldown--;
        }
    }

    @Redirect(method = "damageShield(F)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/ItemStack;isOf(Lnet/minecraft/item/Item;)Z"), require = 0)
    private boolean eovs32$damageShieldIsOf(class_1799 stack, class_1792 item) {
        // Only the comparison against class_1802.field_8255 is widened, so a ROAR_SHIELD stack
        // also matches it; every other isOf call in damageShield keeps its plain check.
        if (item == class_1802.field_8255) {
            return stack.method_31574(class_1802.field_8255) || stack.method_31574(ModItems.ROAR_SHIELD);
        }
        return stack.method_31574(item);
    }

    @Inject(method = "method_7284(Lnet/minecraft/class_1799;)V", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void eovs32$separateRoarShieldAxeStun(class_1799 stack, CallbackInfo info) {
        // For a ROAR_SHIELD stack the original method_7284 is skipped. Instead, method_7357 gets a
        // 50-tick cooldown on the stack, method_6021 is called, and status byte 30 for the player
        // goes to method_8421 on the result of method_37908. Any other stack falls through to the
        // original method.
        if (stack.method_31574(ModItems.ROAR_SHIELD)) {
            class_1657 player = (class_1657) (Object) this;
            player.method_7357().method_62835(stack, 50);
            player.method_6021();
            player.method_37908().method_8421(player, (byte) 30);
            info.cancel();
        }
    }
}
