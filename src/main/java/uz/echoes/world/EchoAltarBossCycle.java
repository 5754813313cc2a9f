package uz.echoes.world;

import net.minecraft.class_3218;

import uz.echoes.block.ModBlocks;

/**
 * The altar goes dormant when it starts a fight; this puts it back, so the fight can be had again.
 */
public final class EchoAltarBossCycle {
    private EchoAltarBossCycle() {
    }

    public static void restoreAltar(class_3218 world) {
        EchoArenaAsyncBuilder.loadChunk(world, EchoArenaFixer.ALTAR_POS);
        if (!world.method_8320(EchoArenaFixer.ALTAR_POS).method_27852(ModBlocks.ECHO_ALTAR)) {
            world.method_8652(EchoArenaFixer.ALTAR_POS, ModBlocks.ECHO_ALTAR.method_9564(), 3);
        }
    }
}
