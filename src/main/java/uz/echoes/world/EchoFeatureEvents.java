package uz.echoes.world;

import net.minecraft.class_3218;

public final class EchoFeatureEvents {
    private EchoFeatureEvents() {
    }

    public static void clearRuntimeState(class_3218 world) {
    }

    public static void clearAllRuntimeState() {
    }
}
