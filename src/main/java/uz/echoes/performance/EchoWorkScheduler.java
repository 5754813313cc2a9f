/*
 * Measures each server tick between the start and end tick hooks and turns the last duration into
 * per-slice time budgets and block-write caps for arena building, plus a pause counter after slow
 * ticks. Optional background work is gated per world by that pause, by suppression windows such as
 * those opened on chunk loads, and by EchoArenaAsyncBuilder.isGenerating, then spread across
 * different game ticks by type. register must run once before any measurement exists; until then
 * lastServerTickNanos stays 0 and every getter returns its normal tier.
 */
package uz.echoes.performance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

import uz.echoes.world.EchoArenaAsyncBuilder;

public final class EchoWorkScheduler {
    /**
     * A tier applies when the previous tick reached its threshold: a 35 ms tick is busy (≥30, <45
     * ms), giving 850_000 ns and 40 writes.
     */
    public static final long NORMAL_ARENA_BUDGET_NANOS = 1_250_000L;
    public static final int NORMAL_ARENA_MAX_BLOCK_WRITES = 64;
    private static final long BUSY_ARENA_BUDGET_NANOS = 850_000L;
    private static final int BUSY_ARENA_MAX_BLOCK_WRITES = 40;
    private static final long OVERLOADED_ARENA_BUDGET_NANOS = 500_000L;
    private static final int OVERLOADED_ARENA_MAX_BLOCK_WRITES = 24;

    private static final long NORMAL_OCEAN_ARENA_BUDGET_NANOS = 2_000_000L;
    private static final int NORMAL_OCEAN_ARENA_MAX_BLOCK_WRITES = 256;
    private static final long BUSY_OCEAN_ARENA_BUDGET_NANOS = 1_000_000L;
    private static final int BUSY_OCEAN_ARENA_MAX_BLOCK_WRITES = 96;
    private static final long OVERLOADED_OCEAN_ARENA_BUDGET_NANOS = 400_000L;
    private static final int OVERLOADED_OCEAN_ARENA_MAX_BLOCK_WRITES = 24;

    private static final long BUSY_TICK_NANOS = 30_000_000L;
    private static final long OVERLOADED_TICK_NANOS = 45_000_000L;
    /**
     * Ticks at or above these two thresholds start an optional-work pause of 10 or 40 ticks.
     */
    private static final long OPTIONAL_PAUSE_TICK_NANOS = 50_000_000L;
    private static final long SEVERE_PAUSE_TICK_NANOS = 80_000_000L;

    private static boolean registered;
    /**
     * Set by the start hook and read by the end hook; 0 means no tick has started, so the end hook
     * skips measuring.
     */
    private static long tickStartNanos;
    private static volatile long lastServerTickNanos;
    /**
     * While above zero, allowOptionalWork refuses all work in every world.
     */
    private static volatile int optionalPauseTicks;
    public enum WorkType {
        SURFACE,
        MINI_STRUCTURE,
        LEGACY_SCAN
    }

    /**
     * World to the game tick until which optional work stays suppressed.
     */
    private static final Map<class_3218, Long> OPTIONAL_SUPPRESS_UNTIL =
            new ConcurrentHashMap<class_3218, Long>();
    private static final Map<class_3218, Long> LAST_CHUNK_LOAD_TICK =
            new ConcurrentHashMap<class_3218, Long>();
    private static final int CHUNK_LOAD_QUIET_TICKS = 30;
    private EchoWorkScheduler() {
    }

    /**
     * The flag plus synchronized keep repeated calls from adding the tick handlers twice.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        ServerTickEvents.START_SERVER_TICK.register(server -> tickStartNanos = System.nanoTime());
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (tickStartNanos == 0L) {
                return;
            }
            // Clamped at zero so a negative difference cannot reach the tier checks.
            long duration = Math.max(0L, System.nanoTime() - tickStartNanos);
            lastServerTickNanos = duration;
            // A 90 ms tick raises the pause to at least 40 and a 60 ms tick to at least 10;
            // Math.max keeps a longer pause running, and faster ticks count it down by one each.
            if (duration >= SEVERE_PAUSE_TICK_NANOS) {
                optionalPauseTicks = Math.max(optionalPauseTicks, 40);
            } else if (duration >= OPTIONAL_PAUSE_TICK_NANOS) {
                optionalPauseTicks = Math.max(optionalPauseTicks, 10);
            } else if (optionalPauseTicks > 0) {
                optionalPauseTicks--;
            }
        });
    }

    /**
     * Returns an absolute nanoTime deadline for one slice, meant to be checked with hasTime.
     */
    public static long arenaDeadline() {
        return System.nanoTime() + getArenaSliceBudgetNanos();
    }

    public static boolean hasTime(long deadlineNanos) {
        return System.nanoTime() < deadlineNanos;
    }

    public static long getArenaSliceBudgetNanos() {
        long previousTick = lastServerTickNanos;
        if (previousTick >= OVERLOADED_TICK_NANOS) {
            return OVERLOADED_ARENA_BUDGET_NANOS;
        }
        if (previousTick >= BUSY_TICK_NANOS) {
            return BUSY_ARENA_BUDGET_NANOS;
        }
        return NORMAL_ARENA_BUDGET_NANOS;
    }

    public static int getArenaMaxBlockWrites() {
        long previousTick = lastServerTickNanos;
        if (previousTick >= OVERLOADED_TICK_NANOS) {
            return OVERLOADED_ARENA_MAX_BLOCK_WRITES;
        }
        if (previousTick >= BUSY_TICK_NANOS) {
            return BUSY_ARENA_MAX_BLOCK_WRITES;
        }
        return NORMAL_ARENA_MAX_BLOCK_WRITES;
    }

    public static long oceanArenaDeadline() {
        return oceanArenaDeadline(0L);
    }

    /**
     * Uses the same last-tick tiers as the plain arena budget, with a larger normal slice of 2 ms.
     */
    public static long oceanArenaDeadline(long elapsedBuildTicks) {
        return System.nanoTime() + getOceanArenaSliceBudgetNanos();
    }

    public static long getOceanArenaSliceBudgetNanos() {
        long previousTick = lastServerTickNanos;
        if (previousTick >= OVERLOADED_TICK_NANOS) {
            return OVERLOADED_OCEAN_ARENA_BUDGET_NANOS;
        }
        if (previousTick >= BUSY_TICK_NANOS) {
            return BUSY_OCEAN_ARENA_BUDGET_NANOS;
        }
        return NORMAL_OCEAN_ARENA_BUDGET_NANOS;
    }

    public static int getOceanArenaMaxBlockWrites() {
        return getOceanArenaMaxBlockWrites(0L);
    }

    public static int getOceanArenaMaxBlockWrites(long elapsedBuildTicks) {
        long previousTick = lastServerTickNanos;
        if (previousTick >= OVERLOADED_TICK_NANOS) {
            return OVERLOADED_OCEAN_ARENA_MAX_BLOCK_WRITES;
        }
        if (previousTick >= BUSY_TICK_NANOS) {
            return BUSY_OCEAN_ARENA_MAX_BLOCK_WRITES;
        }
        return NORMAL_OCEAN_ARENA_MAX_BLOCK_WRITES;
    }

    /**
     * For example 35_000_000 ns becomes 35.0 ms.
     */
    public static double getLastServerTickMillis() {
        return lastServerTickNanos / 1_000_000.0D;
    }

    /**
     * Records the load tick and opens a 30-tick suppression window for optional work in that
     * world.
     */
    public static void noteChunkLoad(class_3218 world) {
        if (world == null) {
            return;
        }
        LAST_CHUNK_LOAD_TICK.put(world, world.method_8510());
        suppressOptionalWork(world, CHUNK_LOAD_QUIET_TICKS);
    }

    public static boolean isChunkLoadQuiet(class_3218 world) {
        if (world == null) {
            return true;
        }
        Long last = LAST_CHUNK_LOAD_TICK.get(world);
        // A load at tick 100 keeps the world not quiet through tick 129; from 130 on it is quiet.
        return last == null || world.method_8510() - last.longValue() >= CHUNK_LOAD_QUIET_TICKS;
    }

    public static int getOptionalPauseTicks() {
        return optionalPauseTicks;
    }

    public static int getFatalOceanCleanupColumns(int requestedColumns) {
        if (requestedColumns <= 0) {
            return 0;
        }
        long previousTick = lastServerTickNanos;
        // Requesting 20 columns after a 35 ms tick yields min(20, 8) = 8.
        int cap = previousTick >= OVERLOADED_TICK_NANOS
                ? 4
                : previousTick >= BUSY_TICK_NANOS ? 8 : 16;
        return Math.min(requestedColumns, cap);
    }

    public static void suppressOptionalWork(class_3218 world, int ticks) {
        if (world == null || ticks <= 0) {
            return;
        }
        long until = world.method_8510() + ticks;
        // Keeps the later end tick, so a short request never cuts an existing longer window.
        OPTIONAL_SUPPRESS_UNTIL.merge(world, until,
                (oldValue, newValue) -> Math.max(oldValue.longValue(), newValue.longValue()));
    }

    public static long getOptionalSuppressionTicks(class_3218 world) {
        if (world == null) {
            return 0L;
        }
        Long until = OPTIONAL_SUPPRESS_UNTIL.get(world);
        if (until == null) {
            return 0L;
        }
        long remaining = until.longValue() - world.method_8510();
        if (remaining <= 0L) {
            // Two-argument remove deletes only if the entry still holds this value, so a window
            // extended meanwhile survives.
            OPTIONAL_SUPPRESS_UNTIL.remove(world, until);
            return 0L;
        }
        return remaining;
    }

    public static boolean allowOptionalWork(class_3218 world, WorkType type) {
        if (world == null || optionalPauseTicks > 0 || getOptionalSuppressionTicks(world) > 0L
                || EchoArenaAsyncBuilder.isGenerating(world)) {
            return false;
        }
        long tick = world.method_8510();
        // floorMod keeps the remainder non-negative; SURFACE and LEGACY_SCAN land on even ticks
        // two apart and MINI_STRUCTURE on odd ticks, so no two types share a tick.
        return switch (type) {
            case SURFACE -> Math.floorMod(tick, 4L) == 0L;
            case MINI_STRUCTURE -> Math.floorMod(tick, 10L) == 7L;
            case LEGACY_SCAN -> Math.floorMod(tick, 4L) == 2L;
        };
    }
}
