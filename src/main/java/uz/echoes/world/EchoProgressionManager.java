package uz.echoes.world;

import net.minecraft.class_3218;

public final class EchoProgressionManager {
    private EchoProgressionManager() {
    }

    public static void onBossDefeated(class_3218 world) {
    }
}
