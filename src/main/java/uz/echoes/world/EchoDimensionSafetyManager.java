package uz.echoes.world;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Keeps the spawn platform's chunks loaded through short tickets renewed every few ticks, and once
 * the arena stands repairs the platform a slice per tick whenever it is found broken. The first
 * time the platform is found whole, the safety step is recorded as done.
 */
public final class EchoDimensionSafetyManager {
    private static final int TICKET_REFRESH_TICKS = 4; // post-teleport tickets last 5 ticks
    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final int REPAIR_OPERATIONS_PER_TICK = 32;
    /** Worlds whose platform chunks are held, with the repair cursor (-1 while none runs). */
    private static final Map<class_3218, Integer> FORCED = new ConcurrentHashMap<>();
    private static boolean registered;

    private EchoDimensionSafetyManager() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        ServerTickEvents.END_WORLD_TICK.register(EchoDimensionSafetyManager::tick);
    }

    private static void tick(class_3218 world) {
        if (!world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
            return;
        }
        class_2338 center = EchoArenaFixer.PLATFORM_CENTER;
        long time = world.method_8510();
        Integer cursor = FORCED.get(world);
        if (cursor == null || time % TICKET_REFRESH_TICKS == 0) {
            EchoSpawnPlatform.refreshPlatformChunkTickets(world, center);
        }
        if (cursor == null) {
            cursor = -1;
            FORCED.put(world, cursor);
        }
        // Until the arena stands, the builder owns the platform.
        if (!EchoArenaAsyncBuilder.isArenaBuilt(world) || !EchoSpawnPlatform.arePlatformChunksLoaded(world, center)) {
            return;
        }
        if (cursor >= 0) {
            FORCED.put(world, EchoSpawnPlatform.repairPlatformSlice(world, center, cursor, REPAIR_OPERATIONS_PER_TICK));
            return;
        }
        if (time % CHECK_INTERVAL_TICKS != 0) {
            return;
        }
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        if (!EchoSpawnPlatform.isPlatformReady(world, center)) {
            FORCED.put(world, 0);
        } else if (!state.isSafetyDone()) {
            state.setSafetyDone(world, true);
        }
    }

    public static void resetForcedStatus(class_3218 world) {
        FORCED.remove(world);
    }

    public static void clearAllRuntimeState() {
        FORCED.clear();
    }
}
