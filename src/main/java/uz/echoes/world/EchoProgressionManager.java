package uz.echoes.world;

import net.minecraft.class_3218;

import uz.echoes.EchoesMod;

public final class EchoProgressionManager {
    private EchoProgressionManager() {
    }

    /** Records the post-boss progression once; later defeats find it already there. */
    public static void onBossDefeated(class_3218 world) {
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        if (!state.isProgressionGenerated()) {
            state.setProgressionGenerated(world, true);
            EchoesMod.LOGGER.info("Echo post-boss progression recorded");
        }
    }
}
