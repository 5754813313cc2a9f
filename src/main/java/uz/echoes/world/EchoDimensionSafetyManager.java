package uz.echoes.world;

import net.minecraft.class_3218;

public final class EchoDimensionSafetyManager {
    private EchoDimensionSafetyManager() {
    }

    public static void resetForcedStatus(class_3218 world) {
    }

    public static void clearAllRuntimeState() {
    }
}
