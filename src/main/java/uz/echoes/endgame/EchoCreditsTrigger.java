package uz.echoes.endgame;

import net.minecraft.class_2668;
import net.minecraft.class_3222;

public final class EchoCreditsTrigger {
    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private EchoCreditsTrigger() {
    }

    /**
     * Shows the end credits, as vanilla does after the dragon fight: the "game won" state change.
     */
    public static void showCredits(class_3222 player) {
        player.field_13987.method_14364(new class_2668(class_2668.field_25649, 1.0F));
    }
}
