package uz.echoes.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import uz.echoes.worldgen.FatalOceanSurfaceResidueCleaner;

/**
 * Small arrival-only guard for teleports into the Echo dimension.
 * <p>
 * Once the player's arrival chunk is loaded, it requests a surface residue
 * cleanup for that chunk and stops tracking the player.
 */
public final class EchoTeleportRenderGuard {
    /* Guards for players that have not reached the Echo dimension expire after this many ticks. */
    private static final long REQUEST_TIMEOUT_TICKS = 300L;
    /**
     * Keyed by player UUID, with at most one guard per player.
     */
    private static final Map<UUID, GuardState> ACTIVE = new HashMap<>();
    private static long serverTicks;

    private EchoTeleportRenderGuard() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK
            .register(EchoTeleportRenderGuard::tick);
    }

    public static void begin(class_3222 player) {
        if (player != null) {
            // putIfAbsent keeps the first start tick, so calling again never extends the timeout.
            ACTIVE.putIfAbsent(player.method_5667(), new GuardState(serverTicks));
        }
    }

    /** Currently leaves the view distance unchanged. */
    public static int capViewDistance(class_3222 player, int vanillaDistance) {
        return vanillaDistance;
    }

    private static void tick(MinecraftServer server) {
        serverTicks++;
        Iterator<Map.Entry<UUID, GuardState>> iterator = ACTIVE.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, GuardState> entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // Players who left or were removed are dropped.
            if (player == null || player.method_31481()) {
                iterator.remove();
                continue;
            }
            if (!player.method_51469().method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
                // The timeout applies only before arrival. Once in the dimension, the guard waits
                // for the chunk without limit.
                if (serverTicks - entry.getValue().createdTick > REQUEST_TIMEOUT_TICKS) {
                    iterator.remove();
                }
                continue;
            }

            class_3218 world = player.method_51469();
            GuardState state = entry.getValue();
            if (state.arrivalChunk == null) {
                // Fixed on the first tick in the dimension; later movement is not followed.
                state.arrivalChunk = player.method_31476();
            }
            // Wait until the arrival chunk is actually loaded.
            if (world.method_14178().method_21730(
                state.arrivalChunk.field_9181, state.arrivalChunk.field_9180) == null) {
                continue;
            }
            // One cleanup request per guard, after which tracking ends.
            FatalOceanSurfaceResidueCleaner.requestLoadedChunk(world, state.arrivalChunk);
            iterator.remove();
        }
    }

    private static final class GuardState {
        private final long createdTick;
        private class_1923 arrivalChunk;

        private GuardState(long createdTick) {
            this.createdTick = createdTick;
        }
    }
}
