/*
 * Spreads the removal of a chopped tree over several server ticks. enqueue turns the positions
 * into one job that lists every log before any leaf. The end-of-tick handler works on the front
 * job within a count and time budget, then moves the job to the back so queued jobs take turns.
 * All state lives in the static JOBS deque, which is cleared when the server stops.
 */
package uz.echoes.item;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class EchoTreeChopScheduler {
    /**
     * Butun daraxtni bitta tickda buzmaslik uchun har tickda cheklangan
     * miqdorda avval yog'ochlar, keyin barglar o'chiriladi.
     */
    private static final int MAX_CHANGES_PER_TICK = 24;
    /**
     * 1,250,000 ns is 1.25 ms of wall time, and the loop stops at whichever limit is reached
     * first: this or 24 broken blocks.
     */
    private static final long MAX_NANOS_PER_TICK = 1_250_000L;
    /**
     * Once four jobs are waiting, enqueue refuses new ones by returning false.
     */
    private static final int MAX_PENDING_JOBS = 4;
    private static final Deque<ChopJob> JOBS = new ArrayDeque<>();
    /**
     * Keeps repeat register calls from adding the tick and stop handlers twice.
     */
    private static boolean registered;

    private EchoTreeChopScheduler() {
    }

    public static synchronized void register() {
        if (registered) return;
        registered = true;
        ServerTickEvents.END_SERVER_TICK.register(server -> tick());
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> JOBS.clear());
    }

    public static boolean enqueue(class_3218 world, class_3222 player, class_1799 tool, List<class_2338> logs, List<class_2338> leaves) {
        if (world == null || player == null || tool == null || JOBS.size() >= MAX_PENDING_JOBS) {
            return false;
        }
        Deque<ChopEntry> entries = new ArrayDeque<>();
        for (class_2338 pos : logs) {
            entries.addLast(new ChopEntry(pos.method_10062(), true));
        }
        for (class_2338 pos : leaves) {
            entries.addLast(new ChopEntry(pos.method_10062(), false));
        }
        // An empty tree counts as success, but nothing is queued.
        if (entries.isEmpty()) return true;
        JOBS.addLast(new ChopJob(world, player.method_5667(), tool, entries));
        return true;
    }

    private static void tick() {
        ChopJob job = JOBS.peekFirst();
        if (job == null) return;
        // The player is looked up by UUID each tick. A job whose player is gone, removed or now in
        // another world is dropped whole.
        class_3222 player = job.world.method_8503().method_3760().method_14602(job.playerUuid);
        if (player == null || player.method_31481() || player.method_51469() != job.world) {
            JOBS.removeFirst();
            return;
        }

        long deadline = System.nanoTime() + MAX_NANOS_PER_TICK;
        int changed = 0;
        while (changed < MAX_CHANGES_PER_TICK && System.nanoTime() < deadline) {
            ChopEntry entry = job.entries.pollFirst();
            if (entry == null) {
                JOBS.removeFirst();
                return;
            }
            // Shifting block x and z right by 4 gives chunk coordinates. An entry in an unloaded
            // chunk has already been polled, so it is dropped, not retried.
            if (!job.world.method_8393(entry.pos.method_10263() >> 4, entry.pos.method_10260() >> 4)) continue;
            class_2680 state = job.world.method_8320(entry.pos);
            // Re-checks the block in case it changed after enqueue. Log entries must still pass
            // isLog and leaf entries isLeaf.
            boolean valid = entry.damageTool ? EchoAxeItem.isLog(state) : EchoAxeItem.isLeaf(state);
            if (!valid) continue;
            // Only a successful break counts toward the 24-change limit.
            if (!job.world.method_8651(entry.pos, true, player)) continue;
            changed++;
            // Only log breaks wear the tool, by one point each, and none is taken when method_7337
            // holds for the player.
            if (entry.damageTool && !player.method_7337()) {
                job.tool.method_7956(1, job.world, player, broken -> {
                });
                // Once the tool stack is empty, the rest of the job is abandoned.
                if (job.tool.method_7960()) {
                    JOBS.removeFirst();
                    return;
                }
            }
        }
        // An unfinished job goes to the back, so other jobs progress next tick.
        JOBS.removeFirst();
        JOBS.addLast(job);
    }

    private record ChopEntry(class_2338 pos, boolean damageTool) {
    }

    private record ChopJob(class_3218 world, UUID playerUuid, class_1799 tool, Deque<ChopEntry> entries) {
    }
}
