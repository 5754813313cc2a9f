package uz.echoes.world;

import net.minecraft.class_3218;

public final class EchoAltarBossCycle {
    private EchoAltarBossCycle() {
    }

    public static void restoreAltar(class_3218 world) {
    }
}
