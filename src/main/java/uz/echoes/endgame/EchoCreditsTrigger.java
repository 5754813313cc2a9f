package uz.echoes.endgame;

import net.minecraft.class_3222;

public final class EchoCreditsTrigger {
    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private EchoCreditsTrigger() {
    }

    /**
     * Shows the end credits, as vanilla does after the dragon fight ("game won").
     */
    public static void showCredits(class_3222 player) {
        player.showEndCredits();
    }
}
