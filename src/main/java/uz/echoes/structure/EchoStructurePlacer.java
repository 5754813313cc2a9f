package uz.echoes.structure;

import net.minecraft.class_3218;

import uz.echoes.world.EchoArenaFixer;

/**
 * Compatibility entry point kept for older callers; arena generation is
 * delegated to EchoArenaFixer.
 */
public final class EchoStructurePlacer {
    private EchoStructurePlacer() {}

    /**
     * Adds no checks of its own, so null handling and effects rest entirely on EchoArenaFixer.
     */
    public static void placeBossArena(class_3218 world) {
        EchoArenaFixer.generateArena(world);
    }
}
