/*
 * Non-instantiable holder of static lock and unlock hooks for the boss arena at a center position;
 * the defeat manager calls unlockArena.
 */
package uz.echoes.boss;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class EchoBossArenaLock {
    private EchoBossArenaLock() {
    }

    public static void lockArena(class_3218 world, class_2338 center) {
    }

    public static void unlockArena(class_3218 world, class_2338 center) {
    }
}
