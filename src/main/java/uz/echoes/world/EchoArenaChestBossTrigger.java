package uz.echoes.world;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_124;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

import uz.echoes.EchoesMod;
import uz.echoes.block.ModBlocks;
import uz.echoes.boss.EchoBossDelayedTasks;

/**
 * Using the arena's altar starts the fight: the spawn is recorded with a delay, the altar goes
 * dormant (crying obsidian) until EchoAltarBossCycle restores it, and a heartbeat counts down. A
 * use while a spawn is pending or a boss is tracked does nothing.
 */
public final class EchoArenaChestBossTrigger {
    public static final int SPAWN_DELAY_TICKS = 100;
    private static boolean registered;

    private EchoArenaChestBossTrigger() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        UseBlockCallback.EVENT.register(EchoArenaChestBossTrigger::onUseBlock);
    }

    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hit) {
        if (!(world instanceof class_3218 serverWorld)
                || !serverWorld.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)
                || player.method_7325()) {
            return class_1269.field_5811;
        }
        class_2338 pos = hit.method_17777();
        if (!pos.equals(EchoArenaFixer.ALTAR_POS) || !serverWorld.method_8320(pos).method_27852(ModBlocks.ECHO_ALTAR)) {
            return class_1269.field_5811;
        }
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(serverWorld);
        if (state.isBossSpawnPending() || (!state.isBossDefeated() && state.getActiveBossUuid() != null)) {
            return class_1269.field_5811;
        }
        // After a defeat the restored altar starts a new round; the defeat count is kept.
        if (state.isBossDefeated()) {
            state.setBossDefeated(serverWorld, false);
        }
        state.recordBossFightTriggered(SPAWN_DELAY_TICKS);
        serverWorld.method_8652(pos, class_2246.field_22423.method_9564(), 3);
        EchoesMod.LOGGER.info("Echo boss fight triggered by {}; spawn in {} ticks", player.method_5667(), SPAWN_DELAY_TICKS);

        for (class_3222 listener : serverWorld.method_18456()) {
            listener.method_7353(class_2561.method_43470("The Echo Warden Monarch stirs beneath the arena...")
                    .method_27692(class_124.field_1062), false);
        }
        for (int beat = 0; beat < SPAWN_DELAY_TICKS / 20; beat++) {
            EchoBossDelayedTasks.schedule(serverWorld, beat * 20 + 1, () -> {
                class_2338 center = EchoArenaFixer.ARENA_CENTER;
                serverWorld.method_8396(null, center, class_3417.field_38068, class_3419.field_15251, 4.0F, 0.7F);
                serverWorld.method_14199(class_2398.field_38002, center.method_10263() + 0.5D, center.method_10264(),
                        center.method_10260() + 0.5D, 16, 1.5D, 0.3D, 1.5D, 0.01D);
            });
        }
        return class_1269.field_5812;
    }

    /** Nothing to clear: the fight's state is persistent and the countdown is a delayed task. */
    public static void clearRuntimeState(class_3218 world) {
    }
}
