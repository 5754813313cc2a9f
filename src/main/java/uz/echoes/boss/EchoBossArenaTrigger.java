/*
 * Deprecated, non-instantiable holder of one static arena hook that takes a server world.
 */
package uz.echoes.boss;

import net.minecraft.class_3218;

@Deprecated
public final class EchoBossArenaTrigger {
    private EchoBossArenaTrigger() {
    }

    public static void ensureBossAtArena(class_3218 world) {
    }
}
