/*
 * Keeps each player's Echo completion record in two places, on the player object through
 * EchoCompletionAccess and in the dimension's persistent state, and reconciles them. On join, and
 * before each player-based getter reads, reconcile merges both copies. The earliest positive time
 * wins and the larger count wins, and the result is written back to whichever side differs; the
 * world state is saved when it changed. markComplete stamps the current time and raises the count
 * on both sides, and copy carries the record from an old player object to a new one.
 */
package uz.echoes.endgame;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import uz.echoes.world.EchoDimensionPersistentState;

public final class EchoCompletionTracker {
    /**
     * Guards register so the join listener is added once, even if register is called again.
     */
    private static boolean registered;

    private EchoCompletionTracker() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                reconcile(handler.field_14140));
    }

    /**
     * Returns true only when the player object had no completion yet. Later calls still raise the
     * count (for example 2 becomes 3) and keep the earlier completion time.
     */
    public static boolean markComplete(class_3222 player, class_3218 world) {
        if (player == null || world == null) {
            return false;
        }
        EchoCompletionAccess access = access(player);
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        long now = System.currentTimeMillis();
        boolean firstPlayerRecord = !access.eovs32$hasCompletedEchoDimension();
        // mergeFirstCompletionTime keeps an existing positive time, so a repeat completion does
        // not move the first timestamp forward.
        long completedAt = mergeFirstCompletionTime(access.eovs32$getEchoCompletedAt(), now);
        // A negative stored count is treated as 0 before adding, so the new count is at least 1.
        int nextCount = Math.max(0, access.eovs32$getEchoCompletionCount()) + 1;
        access.eovs32$setEchoCompletion(true, completedAt, nextCount);
        state.synchronizePlayerCompletion(player.method_5667(), completedAt, nextCount);
        return firstPlayerRecord;
    }

    public static boolean hasCompleted(class_3222 player) {
        if (player == null) {
            return false;
        }
        reconcile(player);
        return access(player).eovs32$hasCompletedEchoDimension();
    }

    /**
     * Reads only the world's persistent state by UUID, without reconciling, so no player object is
     * needed.
     */
    public static boolean hasCompleted(UUID playerUuid, class_3218 world) {
        return playerUuid != null
                && world != null
                && EchoDimensionPersistentState.get(world).hasPlayerCompleted(playerUuid);
    }

    public static long getCompletedAt(class_3222 player) {
        if (player == null) {
            return 0L;
        }
        reconcile(player);
        return access(player).eovs32$getEchoCompletedAt();
    }

    public static int getCompletionCount(class_3222 player) {
        if (player == null) {
            return 0;
        }
        reconcile(player);
        return access(player).eovs32$getEchoCompletionCount();
    }

    public static void reconcile(class_3222 player) {
        // Returns early when method_5682 yields null, before any state is touched.
        if (player == null || player.method_5682() == null) {
            return;
        }
        class_3218 world = player.method_51469();
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        EchoCompletionAccess access = access(player);
        boolean playerCompleted = access.eovs32$hasCompletedEchoDimension();
        boolean worldCompleted = state.hasPlayerCompleted(player.method_5667());
        if (!playerCompleted && !worldCompleted) {
            return;
        }

        // A side that has not completed contributes 0, which the merge ignores. For example,
        // player 0 and world 1000 give 1000, while player 900 and world 1000 give 900.
        long playerTime = playerCompleted ? access.eovs32$getEchoCompletedAt() : 0L;
        long worldTime = worldCompleted ? state.getPlayerCompletedAt(player.method_5667()) : 0L;
        long mergedTime = mergeFirstCompletionTime(playerTime, worldTime);
        // Each completed side counts as at least 1 even if its stored count is 0, so a completed
        // record never merges to a count of 0. For example, player 2 and world 5 merge to 5.
        int mergedCount = Math.max(
                playerCompleted ? Math.max(1, access.eovs32$getEchoCompletionCount()) : 0,
                worldCompleted ? Math.max(1, state.getPlayerCompletionCount(player.method_5667())) : 0
        );

        // The player side is written only when it was not completed or either value differs from
        // the merged result.
        if (!playerCompleted
                || access.eovs32$getEchoCompletedAt() != mergedTime
                || access.eovs32$getEchoCompletionCount() != mergedCount) {
            access.eovs32$setEchoCompletion(true, mergedTime, mergedCount);
        }
        // A true result from synchronizePlayerCompletion is treated as a change, and only then is
        // the state saved immediately.
        if (state.synchronizePlayerCompletion(player.method_5667(), mergedTime, mergedCount)) {
            state.saveNow(world);
        }
    }

    /**
     * Copies the record verbatim without reconciling. Both players are cast directly, so neither
     * may be null.
     */
    public static void copy(class_3222 oldPlayer, class_3222 newPlayer) {
        EchoCompletionAccess oldAccess = access(oldPlayer);
        EchoCompletionAccess newAccess = access(newPlayer);
        newAccess.eovs32$setEchoCompletion(
                oldAccess.eovs32$hasCompletedEchoDimension(),
                oldAccess.eovs32$getEchoCompletedAt(),
                oldAccess.eovs32$getEchoCompletionCount()
        );
    }

    /**
     * Non-positive times count as unknown. The earlier of two positive times is kept, otherwise
     * the positive one, or 0 when neither is positive; for example (0, -5) gives 0 and (300, 200)
     * gives 200.
     */
    private static long mergeFirstCompletionTime(long first, long second) {
        if (first <= 0L) {
            return Math.max(0L, second);
        }
        if (second <= 0L) {
            return first;
        }
        return Math.min(first, second);
    }

    /**
     * This is an unchecked cast: the player object must implement EchoCompletionAccess, or a
     * ClassCastException is thrown.
     */
    private static EchoCompletionAccess access(class_3222 player) {
        return (EchoCompletionAccess) player;
    }
}
