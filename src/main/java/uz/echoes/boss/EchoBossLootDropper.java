/*
 * Drops the boss's experience one block above its position. The amount depends on a reward index
 * claimed from the dimension's persistent state.
 */
package uz.echoes.boss;

import net.minecraft.class_1303;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import uz.echoes.entity.EchoWardenMonarchEntity;
import uz.echoes.world.EchoDimensionPersistentState;

public final class EchoBossLootDropper {
    private EchoBossLootDropper() {
    }

    public static void dropBossExperience(class_3218 world, EchoWardenMonarchEntity boss) {
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        int rewardIndex = state.claimBossXpReward();
        // An index of 0 yields 24000 points, and any other index yields 12000.
        int experience = rewardIndex == 0 ? 24000 : 12000;

        class_1303.method_31493(world, new class_243(boss.method_23317(), boss.method_23318() + 1.0D, boss.method_23321()), experience);
    }
}
