package uz.echoes.world;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

import uz.echoes.EchoesMod;
import uz.echoes.boss.EchoBossVfxSync;
import uz.echoes.entity.EchoWardenMonarchEntity;
import uz.echoes.registry.ModEntities;

/**
 * The boss cycle on the echo world's tick (which also starts the arena build while players are
 * here and it is missing): a triggered spawn counts down, then the monarch
 * appears at the arena centre (or a monarch already there is taken over). While players are
 * present the tracked boss is looked for each second; one missing for MISSING_GRACE_CHECKS looks
 * in a row is given up and spawned anew. A pending spawn with nobody left in the world is called
 * off and the altar put back.
 */
public final class EchoArenaWorldEvents {
    private static final int MISSING_GRACE_CHECKS = 10;
    private static final int RETRY_DELAY_TICKS = 20;
    private static final class_238 SEARCH_BOX = new class_238(-112.0D, -64.0D, -112.0D, 112.0D, 320.0D, 112.0D);
    /** The boss last found per world, so the search runs only when it is gone. */
    private static final Map<class_3218, EchoWardenMonarchEntity> FOUND = new WeakHashMap<>();
    private static boolean registered;

    private EchoArenaWorldEvents() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        ServerTickEvents.END_WORLD_TICK.register(EchoArenaWorldEvents::tick);
    }

    private static void tick(class_3218 world) {
        if (!world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
            return;
        }
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        // Any stay here (a /tp, a restart in the middle of the build) starts or resumes the arena.
        if (!state.isArenaGenerated() && !EchoArenaAsyncBuilder.isGenerating(world) && !world.method_18456().isEmpty()) {
            EchoArenaFixer.generateArena(world);
        }
        if (state.isBossDefeated()) {
            return;
        }
        if (state.isBossSpawnPending()) {
            if (world.method_18456().isEmpty()) {
                state.cancelPendingBossSpawn();
                EchoAltarBossCycle.restoreAltar(world);
                EchoesMod.LOGGER.info("Echo boss spawn called off: no player in the echo dimension");
            } else if (state.tickBossSpawnDelay()) {
                spawnOrClaim(world, state);
            }
            return;
        }
        // Presence is only judged each second, with players here and the centre chunk loaded.
        if (!state.hasBossSpawnedOnce() || world.method_8510() % 20 != 0
                || world.method_18456().isEmpty() || !world.method_8393(0, 0)) {
            return;
        }
        EchoWardenMonarchEntity boss = findBoss(world, state.getActiveBossUuid());
        if (boss != null && state.claimOrRefreshActiveBoss(boss.method_5667(), boss.method_24515())) {
            return;
        }
        if (state.tickMissingBossGrace(MISSING_GRACE_CHECKS)) {
            EchoesMod.LOGGER.info("Echo boss missing; a new one spawns shortly");
        }
    }

    private static void spawnOrClaim(class_3218 world, EchoDimensionPersistentState state) {
        EchoArenaAsyncBuilder.loadChunk(world, EchoArenaFixer.ARENA_CENTER);
        EchoWardenMonarchEntity boss = findBoss(world, state.getActiveBossUuid());
        if (boss == null) {
            boss = spawnBoss(world);
        }
        if (boss == null) {
            EchoesMod.LOGGER.warn("Echo boss could not be spawned; retrying in {} ticks", RETRY_DELAY_TICKS);
            state.recordBossFightTriggered(RETRY_DELAY_TICKS);
            return;
        }
        // A fresh spawn or takeover replaces whatever was tracked before.
        state.clearActiveBossTracking();
        state.claimOrRefreshActiveBoss(boss.method_5667(), boss.method_24515());
    }

    private static EchoWardenMonarchEntity spawnBoss(class_3218 world) {
        class_1297 created = ModEntities.ECHO_WARDEN_MONARCH.method_5883(world, class_3730.field_16461);
        if (!(created instanceof EchoWardenMonarchEntity boss)) {
            return null;
        }
        class_2338 center = EchoArenaFixer.ARENA_CENTER;
        // Yaw 180 faces north, towards the bridge the players come from.
        boss.method_5808(center.method_10263() + 0.5D, center.method_10264(), center.method_10260() + 0.5D, 180.0F, 0.0F);
        boss.method_5943(world, world.method_8404(center), class_3730.field_16461, null);
        boss.method_5971();
        if (!world.method_8649(boss)) {
            return null;
        }
        FOUND.put(world, boss);
        EchoBossVfxSync.send(boss, 1.6F, "roar");
        EchoesMod.LOGGER.info("Echo Warden Monarch spawned at the arena centre");
        return boss;
    }

    private static EchoWardenMonarchEntity findBoss(class_3218 world, UUID trackedUuid) {
        EchoWardenMonarchEntity cached = FOUND.get(world);
        if (cached != null && cached.method_5805() && !cached.method_31481() && cached.method_37908() == world) {
            return cached;
        }
        FOUND.remove(world);
        if (cached != null) {
            cached.detachEchoBossBar(); // a boss gone from here (unloaded, moved away) leaves no bar behind
        }
        List<EchoWardenMonarchEntity> found = world.method_8390(EchoWardenMonarchEntity.class, SEARCH_BOX, class_1309::method_5805);
        EchoWardenMonarchEntity result = found.isEmpty() ? null : found.get(0);
        for (EchoWardenMonarchEntity candidate : found) {
            if (candidate.method_5667().equals(trackedUuid)) {
                result = candidate;
            }
        }
        if (result != null) {
            FOUND.put(world, result);
        }
        return result;
    }

    public static void clearRuntimeState() {
        FOUND.clear();
    }
}
