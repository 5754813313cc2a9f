package uz.echoes.endgame;

import net.minecraft.class_3222;

public final class EchoCreditsTrigger {
    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private EchoCreditsTrigger() {
    }

    public static void showCredits(class_3222 player) {
    }
}
