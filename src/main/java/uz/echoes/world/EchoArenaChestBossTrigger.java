package uz.echoes.world;

import net.minecraft.class_3218;

public final class EchoArenaChestBossTrigger {
    private EchoArenaChestBossTrigger() {
    }

    public static void clearRuntimeState(class_3218 world) {
    }

    public static void clearAllRuntimeState() {
    }
}
