package uz.echoes.boss;

import net.minecraft.class_3218;

public final class EchoBossDelayedTasks {
    private EchoBossDelayedTasks() {
    }

    public static void clearRuntimeState(class_3218 world) {
    }

    public static void clearRuntimeState() {
    }
}
