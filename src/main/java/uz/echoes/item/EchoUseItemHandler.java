package uz.echoes.item;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1802;

import uz.echoes.world.EchoWardenPetManager;

public final class EchoUseItemHandler {
    /**
     * The private constructor keeps this static holder from being instantiated.
     */
    private EchoUseItemHandler() {
    }

    /**
     * Blowing a goat horn calls the player's pet warden; the horn itself still plays as usual.
     */
    public static void register() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (player.method_5998(hand).method_31574(class_1802.field_39057)) {
                EchoWardenPetManager.makePetRunToPlayer(world, player);
            }
            return class_1269.field_5811;
        });
    }
}
