/*
 * Hooks the echo dimension's saved state and runtime caches into the server and world lifecycle.
 * Loading the echo world obtains its persistent state, every save first calls prepareForSave on
 * it, unloading that world clears per-world runtime data across the world, portal and boss
 * subsystems, and a server stop clears all of it. The registered flag makes later calls to
 * register do nothing.
 */
package uz.echoes.world;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_3218;

import uz.echoes.boss.EchoBossBarManager;
import uz.echoes.boss.EchoBossDelayedTasks;
import uz.echoes.portal.EchoPortalTeleporter;
import uz.echoes.portal.EchoPortalTickHandler;
import uz.echoes.worldgen.FatalOceanChunkCleaner;

public final class EchoWorldStateLifecycle {
    private static boolean registered;

    private EchoWorldStateLifecycle() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        ServerWorldEvents.LOAD.register((server, world) -> {
            if (!isEchoWorld(world)) {
                return;
            }
            // The result is unused; the call is made only so the state is obtained as soon as the
            // echo world loads.
            EchoDimensionPersistentState.get(world);
        });

        ServerLifecycleEvents.BEFORE_SAVE.register((server, flush, force) -> {
            // The echo world may not be loaded; saving then skips prepareForSave.
            class_3218 echoWorld = server.method_3847(EchoDimensionKeys.ECHO_DIMENSION);
            if (echoWorld != null) {
                EchoDimensionPersistentState.get(echoWorld).prepareForSave(echoWorld);
            }
        });

        ServerWorldEvents.UNLOAD.register((server, world) -> {
            if (isEchoWorld(world)) {
                clearWorldRuntime(world);
            }
        });

        ServerLifecycleEvents.SERVER_STOPPED.register((server) -> clearAllRuntime());
    }

    private static boolean isEchoWorld(class_3218 world) {
        return world != null && world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION);
    }

    /**
     * Some of these calls take no world, so unloading the echo world also clears their data for
     * all worlds, and every boss bar is removed.
     */
    private static void clearWorldRuntime(class_3218 world) {
        EchoArenaAsyncBuilder.clearRuntimeState(world);
        EchoArenaChestBossTrigger.clearRuntimeState(world);
        EchoCaveCarver.clearRuntimeState(world);
        EchoSurfaceSculkFixer.clearRuntimeState(world);
        EchoFeatureEvents.clearRuntimeState(world);
        EchoRareMiniStructureGenerator.clearRuntimeState(world);
        FatalOceanChunkCleaner.clearRuntimeState(world);
        EchoDimensionSafetyManager.resetForcedStatus(world);
        EchoArenaWorldEvents.clearRuntimeState();
        EchoPortalTickHandler.clearRuntimeState();
        EchoPortalTeleporter.clearRuntimeState();
        EchoDistantTravelManager.clearRuntimeState();
        EchoBossDelayedTasks.clearRuntimeState(world);
        EchoBossBarManager.clearAllBossBars();
    }

    private static void clearAllRuntime() {
        EchoArenaAsyncBuilder.clearAllRuntimeState();
        EchoCaveCarver.clearAllRuntimeState();
        EchoSurfaceSculkFixer.clearAllRuntimeState();
        EchoFeatureEvents.clearAllRuntimeState();
        EchoRareMiniStructureGenerator.clearAllRuntimeState();
        FatalOceanChunkCleaner.clearAllRuntimeState();
        EchoDimensionSafetyManager.clearAllRuntimeState();
        EchoArenaWorldEvents.clearRuntimeState();
        EchoPortalTickHandler.clearRuntimeState();
        EchoPortalTeleporter.clearRuntimeState();
        EchoDistantTravelManager.clearRuntimeState();
        EchoBossDelayedTasks.clearRuntimeState();
        EchoBossBarManager.clearAllBossBars();
    }
}
