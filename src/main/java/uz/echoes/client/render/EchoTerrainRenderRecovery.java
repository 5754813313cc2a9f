/*
 * Runs at the end of every client tick, once register() has been called, and tracks the previous
 * world key and player position in static fields. When the player is in
 * EchoDimensionKeys.ECHO_DIMENSION and has either come from another world or moved at least 128
 * units horizontally in one tick, begin() opens a recovery window of up to 40 ticks and calls two
 * methods on client.field_1769. Within the window the arrival column of sections is scheduled once
 * at age 2, one retry happens at age 20 if method_40050 still reports false, and the window closes
 * early once it reports true from age 6 onward. When field_1687, field_1724 or field_1769 is null,
 * all state is reset.
 */
package uz.echoes.client.render;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5321;

import uz.echoes.world.EchoDimensionKeys;

public final class EchoTerrainRenderRecovery {
    /**
     * Compared against a squared distance, so the threshold is a 128-unit horizontal jump (128 ×
     * 128 = 16384) with no square root needed.
     */
    private static final double LARGE_JUMP_SQ = 16384.0;
    private static final int RECOVERY_TICKS = 40;
    private static final int SINGLE_RETRY_AGE = 20;

    private static class_5321<class_1937> lastWorld;
    private static class_243 lastPosition;
    private static int ticksRemaining;
    private static int age;
    private static boolean localSectionScheduled;
    private static boolean fallbackUsed;

    private EchoTerrainRenderRecovery() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(EchoTerrainRenderRecovery::tick);
    }

    private static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null || client.field_1769 == null) {
            reset();
            return;
        }

        class_5321<class_1937> worldKey = client.field_1687.method_27983();
        class_243 position = client.field_1724.method_19538();

        boolean inEcho = worldKey.equals(EchoDimensionKeys.ECHO_DIMENSION);
        // Both triggers need the previous tick's values, so on the first tick after a reset
        // lastWorld is null and no recovery starts.
        boolean worldChanged = lastWorld != null && !lastWorld.equals(worldKey);
        // Only checked within one world; moves between worlds are covered by worldChanged instead.
        boolean largeJump = lastPosition != null
                && lastWorld != null
                && lastWorld.equals(worldKey)
                && horizontalDistanceSquared(lastPosition, position) >= LARGE_JUMP_SQ;

        // A new trigger during an active window restarts it with a full count and cleared flags.
        if (inEcho && (worldChanged || largeJump)) {
            begin(client);
        }

        if (ticksRemaining > 0) {
            age++;

            class_2338 playerPos = client.field_1724.method_24515();
            boolean ready = client.field_1769.method_40050(playerPos);

            // age is already 1 on the trigger tick itself, so this first fires on the following
            // tick.
            if (!localSectionScheduled && age >= 2) {
                scheduleArrivalChunkSections(client, playerPos);
                localSectionScheduled = true;
            }

            // If the terrain around the player is still not ready, request one more
            // terrain update plus the arrival sections, only once per recovery.
            if (!ready && !fallbackUsed && age >= SINGLE_RETRY_AGE) {
                client.field_1769.method_3292();
                scheduleArrivalChunkSections(client, playerPos);
                fallbackUsed = true;
            }

            ticksRemaining--;
            // The decrement happens first, so a window that never reports ready ends after exactly
            // 40 ticks, while one that is ready at age 6 stops after six.
            if (ready && age >= 6) {
                ticksRemaining = 0;
            }
        }

        // Recorded on every tick, including outside the Echo dimension, so that entering it from
        // another world is seen as worldChanged.
        lastWorld = worldKey;
        lastPosition = position;
    }

    private static void begin(class_310 client) {
        ticksRemaining = RECOVERY_TICKS;
        age = 0;
        localSectionScheduled = false;
        fallbackUsed = false;

        client.field_1769.method_35776();
        client.field_1769.method_3292();
    }

    private static void scheduleArrivalChunkSections(class_310 client, class_2338 playerPos) {
        // The right shift and then the left shift by 4 floor the value to a multiple of 16,
        // including negative values: x = 37 gives 32, and x = -5 gives -16.
        int minX = (playerPos.method_10263() >> 4) << 4;
        int minZ = (playerPos.method_10260() >> 4) << 4;
        int minY = Math.max(client.field_1687.method_31607(), 0);
        // The Y span is clamped to between max(bottom, 0) and min(top - 1, 100). For example, a
        // bottom of -64 with a height of 384 gives 0 to 100.
        int maxY = Math.min(client.field_1687.method_31607() + client.field_1687.method_31605() - 1, 100);

        client.field_1769.method_18146(minX, minY, minZ, minX + 15, maxY, minZ + 15);
    }

    private static void reset() {
        lastWorld = null;
        lastPosition = null;
        ticksRemaining = 0;
        age = 0;
        localSectionScheduled = false;
        fallbackUsed = false;
    }

    /**
     * Y is ignored, so purely vertical movement never counts as a large jump.
     */
    private static double horizontalDistanceSquared(class_243 from, class_243 to) {
        double dx = from.field_1352 - to.field_1352;
        double dz = from.field_1350 - to.field_1350;
        return dx * dx + dz * dz;
    }
}
