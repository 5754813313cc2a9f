package uz.echoes.world;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class EchoArenaFixer {
    public static final class_2338 REGEN_MARKER_POS = new class_2338(0, -60, 0);

    private EchoArenaFixer() {
    }

    public static void generateArena(class_3218 world) {
    }

    public static void openExitPortal(class_3218 world) {
    }

    public static void polishPostBossCenter(class_3218 world) {
    }
}
