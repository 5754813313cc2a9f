/*
 * Registers an operator-only /echoperf command that prints a diagnostic snapshot as several chat
 * lines. It reports JVM heap in MiB, the work scheduler's last tick time and per-slice budgets,
 * and the pending chunk counts of the two cleaners. Only once the Echo dimension is loaded does it
 * add mini-structure, travel and saved-state counters read from that world. The values come from
 * static getters of other classes and from the dimension's persistent state.
 */
package uz.echoes.command;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.world.EchoDimensionKeys;
import uz.echoes.world.EchoDimensionPersistentState;
import uz.echoes.world.EchoDistantTravelManager;
import uz.echoes.world.EchoRareMiniStructureGenerator;
import uz.echoes.world.EchoSurfaceSculkFixer;
import uz.echoes.worldgen.FatalOceanSurfaceResidueCleaner;

public final class EchoPerformanceCommand {
    /**
     * Bytes per mebibyte. Dividing by it truncates, so for example 1.9 MiB of heap is reported as
     * 1.
     */
    private static final long MIB = 1024L * 1024L;

    private EchoPerformanceCommand() {
    }

    /**
     * Operators get /echoperf: JVM memory and the mod's scheduler, cleaner, mini-structure and
     * travel figures.
     */
    public static void register() {
        // Registration happens inside the command callback, so register must be called before the
        // server builds its dispatcher. The requires check with level 2 limits the command to
        // sources at or above that permission level.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("echoperf").requires(source -> source.method_9259(2))
                        .executes(context -> report(context.getSource()))));
    }

    /**
     * Returns 1 as the command result on both paths, including the early exit when the dimension
     * is missing.
     */
    private static int report(class_2168 source) {
        Runtime runtime = Runtime.getRuntime();
        // Used memory is allocated heap minus free heap, not measured against the maximum. For
        // example, 512 MiB total with 200 MiB free reports 312 MiB used.
        long used = (runtime.totalMemory() - runtime.freeMemory()) / MIB;
        send(source, "Memory: " + used + " MiB used, " + runtime.totalMemory() / MIB + " MiB allocated, " + runtime.maxMemory() / MIB + " MiB max");
        send(source, String.format("Scheduler: last tick %.2f ms, arena %d ns / %d writes, ocean arena %d ns / %d writes, optional pause %d ticks",
                EchoWorkScheduler.getLastServerTickMillis(), EchoWorkScheduler.getArenaSliceBudgetNanos(), EchoWorkScheduler.getArenaMaxBlockWrites(),
                EchoWorkScheduler.getOceanArenaSliceBudgetNanos(), EchoWorkScheduler.getOceanArenaMaxBlockWrites(), EchoWorkScheduler.getOptionalPauseTicks()));
        send(source, "Cleaners: sculk fixer " + EchoSurfaceSculkFixer.getPendingChunkCount() + " chunks pending, residue cleaner "
                + FatalOceanSurfaceResidueCleaner.getPendingChunkCount() + " chunks pending");
        // Looks up the Echo dimension's world by its key. A null result means it is not loaded,
        // and every later line needs that world.
        class_3218 echoWorld = source.method_9211().method_3847(EchoDimensionKeys.ECHO_DIMENSION);
        if (echoWorld == null) {
            send(source, "Echo Dimension is not loaded yet.");
            return 1;
        }
        send(source, "Mini structures: " + EchoRareMiniStructureGenerator.getPendingRequestCount() + " requests pending, "
                + EchoRareMiniStructureGenerator.getActivePlacementCount(echoWorld) + " placements active");
        send(source, "Travel: " + EchoDistantTravelManager.getRecentDestinationCount(echoWorld) + " recent destinations, pending "
                + EchoDistantTravelManager.hasPendingTravel());
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(echoWorld);
        send(source, "State: " + state.getGeneratedMiniStructureCount() + " mini structures generated, " + state.getBlockedMiniStructureCount()
                + " blocked, " + state.getFatalOceanCleanedChunkCount() + " fatal ocean chunks cleaned, " + state.getCompletedPlayerCount()
                + " players completed, " + state.getBossDefeatCount() + " boss defeats");
        return 1;
    }

    /**
     * Each call sends one line as its own feedback message, built from a literal text component.
     */
    private static void send(class_2168 source, String line) {
        source.method_9226(() -> class_2561.method_43470(line), false);
    }
}
