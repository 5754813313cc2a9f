/*
 * Applies the world-side results of the boss's death, and only on a server world. Each
 * non-spectator player is marked complete, given the advancement criterion if the advancement
 * exists, and shown credits only on their first completion. After the player loop, the arena exit
 * portal opens, the arena center is polished, progression advances, and the altar is restored, in
 * that order.
 */
package uz.echoes.boss;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import uz.echoes.endgame.EchoCompletionTracker;
import uz.echoes.endgame.EchoCreditsTrigger;
import uz.echoes.entity.EchoWardenMonarchEntity;
import uz.echoes.world.EchoAltarBossCycle;
import uz.echoes.world.EchoArenaFixer;
import uz.echoes.world.EchoProgressionManager;

public final class EchoBossDeathHandler {
    private EchoBossDeathHandler() {
    }

    public static void onBossDefeated(EchoWardenMonarchEntity boss) {
        class_1937 world = boss.method_37908();
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }

        // The lookup result is null-checked below, so a missing advancement only skips granting
        // the criterion. Completion and credits still happen.
        class_8779 advancement = serverWorld.method_8503()
            .method_3851()
            .method_12896(class_2960.method_60655("eovs32", "defeat_echo_monarch"));

        for (class_3222 player : serverWorld.method_18456()) {
            // Spectators get no completion, advancement or credits.
            if (player.method_7325()) {
                continue;
            }

            // Record the completion first, then grant the advancement criterion.
            boolean firstCompletion = EchoCompletionTracker.markComplete(player, serverWorld);

            if (advancement != null) {
                player.method_14236().method_12878(advancement, "defeat_echo_boss");
            }

            if (firstCompletion) {
                // Credits are shown only on the first completion.
                EchoCreditsTrigger.showCredits(player);
            }
        }

        EchoArenaFixer.openExitPortal(serverWorld);
        EchoArenaFixer.polishPostBossCenter(serverWorld);

        EchoProgressionManager.onBossDefeated(serverWorld);
        EchoAltarBossCycle.restoreAltar(serverWorld);
    }
}
