/*
 * Runs the boss defeat sequence. It records the defeat in the dimension's persistent state, then
 * runs four follow-up steps, each one isolated by runSafely. The state is saved in a finally
 * block, so the recorded defeat persists even if a step throws something runSafely does not catch.
 */
package uz.echoes.boss;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import uz.echoes.EchoesMod;
import uz.echoes.entity.EchoWardenMonarchEntity;
import uz.echoes.world.EchoArenaFixer;
import uz.echoes.world.EchoDimensionPersistentState;

public final class EchoBossDefeatManager {
    private EchoBossDefeatManager() {
    }

    public static void handleDefeat(EchoWardenMonarchEntity boss) {
        class_1937 world = boss.method_37908();
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }

        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(serverWorld);
        class_2338 arenaCenter = EchoArenaFixer.ARENA_CENTER;

        // Recording happens before any step, so the saved state shows the defeat whatever the
        // steps do.
        state.recordBossDefeat(serverWorld);
        try {
            // Each post-defeat step is isolated so a failure in one does not stop the others.
            runSafely("detach boss bar", boss::detachEchoBossBar);
            // XP is claimed and dropped before the progression step runs.
            runSafely("drop boss experience", () -> EchoBossLootDropper.dropBossExperience(serverWorld, boss));
            runSafely("unlock boss arena", () -> EchoBossArenaLock.unlockArena(serverWorld, arenaCenter));
            runSafely("apply post-boss progression", () -> EchoBossDeathHandler.onBossDefeated(boss));
        } finally {
            state.saveNow(serverWorld);
        }
    }

    /**
     * Only Exception is caught and logged with the step name. Errors still propagate, though the
     * caller's finally block still saves.
     */
    private static void runSafely(String step, Runnable action) {
        try {
            action.run();
        } catch (Exception exception) {
            EchoesMod.LOGGER.error("Echo boss defeat step failed: {}", step, exception);
        }
    }
}
