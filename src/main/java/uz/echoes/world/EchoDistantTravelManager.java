/*
 * Stages far teleports into the Echo world over several server ticks instead of doing them at
 * once. A request, explicit or taken over from a far teleport, is checked and stored as one
 * PendingTravel per player UUID, with at most one active at a time. The end-of-tick handler then
 * moves it through its stages: a short grace wait, one ticket for the destination chunk, waiting
 * for that chunk to load, a brief settle, a per-tick bounded search for a safe landing, and the
 * teleport. Finished destinations are remembered per world for a limited time so
 * isPreparedDestination can report them. All state is static, measured against the serverTicks
 * counter that tick advances, and reset by clearRuntimeState.
 */
package uz.echoes.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2709;
import net.minecraft.class_2902;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3532;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import uz.echoes.EchoesMod;
import uz.echoes.performance.EchoWorkScheduler;

/**
 * Staged distant travel into the Echo Dimension.
 *
 * Distant travel is requested explicitly through {@link #request}, or through
 * {@link #interceptFarEchoTeleport} when generic teleport staging is enabled.
 * It loads one centre chunk and then spends only a small bounded number of
 * landing probes per server tick.
 */
public final class EchoDistantTravelManager {
    /** Echo Dimension exploration boundary: 100,000 blocks in every direction. */
    private static final int MAX_RADIUS = 100_000;

    /**
     * Ticks a new request stays QUEUED before its first ticket. The same value sets the first
     * nextTicketTick, so the first ticket is placed on the tick the request leaves QUEUED.
     */
    private static final int REQUEST_GRACE_TICKS = 4;
    /**
     * Minimum gap between two new chunk tickets. With the single-chunk load order this also sets
     * how long TICKETING lasts after the first ticket: request at tick T, ticket at T+5, stage
     * change at T+25.
     */
    private static final int TICKET_SPACING_TICKS = 20;
    /**
     * Minimum ticks between two ticket refreshes while a travel waits; the refresh keeps the
     * requested chunk ticketed across long waits.
     */
    private static final int TICKET_REFRESH_TICKS = 10;
    /**
     * Ticks spent in STABILIZING after the destination chunk is seen as loaded, before the landing
     * search or exact placement.
     */
    private static final int STABILIZE_TICKS = 4;
    /**
     * Length in ticks of each optional-work suppression window passed to EchoWorkScheduler; it is
     * requested on submit, on chunk load and after arrival.
     */
    private static final int OPTIONAL_SUPPRESS_TICKS = 260;
    /**
     * 20 * 120 = 2,400 ticks. Because tick compares with a strict greater-than, a request made at
     * tick T is dropped at tick T+2,401. Ticks skipped for slow server ticks still count.
     */
    private static final int TIMEOUT_TICKS = 20 * 120;
    /** Only one distant travel may be prepared at a time, across all players. */
    private static final int MAX_CONCURRENT_TRAVELS = 1;
    /**
     * Landing probes per tick. The candidate list holds 169 positions, so a search that finds
     * nothing lasts at most 29 ticks (28 full batches of 6 plus one of 1).
     */
    private static final int LANDING_SAMPLES_PER_TICK = 6;
    /**
     * 20 * 60 = 1,200 ticks that an arrived-at chunk stays in RECENT_DESTINATIONS.
     */
    private static final int RECENT_DESTINATION_TICKS = 20 * 60;
    /**
     * Every 200 ticks expired recent destinations are pruned in bulk; between prunes,
     * isPreparedDestination also drops stale entries lazily.
     */
    private static final int RECENT_DESTINATION_PRUNE_INTERVAL = 20 * 10;
    /** 256 blocks. Closer movement is still treated like ordinary movement. */
    private static final double FAR_TELEPORT_DISTANCE_SQ = 256.0 * 256.0;
    /** Preparation pauses while the last server tick took at least this long. */
    private static final double PAUSE_TICK_MILLIS = 22.0;
    /**
     * Generic teleport staging is disabled by default and only enabled through
     * the system property.
     */
    private static final boolean AUTO_INTERCEPT_ENABLED = Boolean.parseBoolean(System.getProperty("eovs32.enableGenericTeleportStaging", "false"));

    /**
     * Active travels keyed by player UUID. requestInternal checks this map for the same player and
     * against MAX_CONCURRENT_TRAVELS. tick removes entries through its iterator, and cancel
     * removes them directly.
     */
    private static final Map<UUID, PendingTravel> PENDING = new HashMap<>();
    /** Short-lived heavy-suppression windows for destination chunks that already arrived. */
    private static final Map<class_3218, Map<Long, Long>> RECENT_DESTINATIONS = new HashMap<>();
    /**
     * Players whose teleport is being carried out by this class. interceptFarEchoTeleport returns
     * false for them, so if that teleport reaches the interception hook again, it is not staged a
     * second time.
     */
    private static final Set<UUID> TELEPORT_BYPASS = new HashSet<>();
    /**
     * Counts every END_SERVER_TICK call. All tick fields on PendingTravel and every
     * recent-destination expiry are measured against it.
     */
    private static long serverTicks;

    /**
     * Holds only static state and helpers, so it has no instances.
     */
    private EchoDistantTravelManager() {
    }

    /**
     * Must be called once during mod setup. Without it tick never runs and requests stay pending
     * forever, since the timeout is checked only inside tick.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(EchoDistantTravelManager::tick);
    }

    /**
     * True while any player has a travel in progress, including one paused for slow server ticks.
     */
    public static boolean hasPendingTravel() {
        return !PENDING.isEmpty();
    }

    /**
     * Counts remembered chunks for the world. Entries past their expiry stay counted until the
     * next bulk prune or a lazy removal in isPreparedDestination.
     */
    public static int getRecentDestinationCount(class_3218 world) {
        Map<Long, Long> recent = RECENT_DESTINATIONS.get(world);
        if (recent == null) {
            return 0;
        }
        return recent.size();
    }

    /**
     * Returns true when the teleport is taken over by staging. That includes a refusal by
     * requestInternal, because the true return does not depend on its result. Returns false when
     * staging is off, the player is in the bypass set, the target is not the Echo world, or the
     * move is too short.
     */
    public static boolean interceptFarEchoTeleport(class_3222 player, class_5454 target) {
        if (!AUTO_INTERCEPT_ENABLED) return false;
        if (player == null || target == null) return false;
        UUID uuid = player.method_5667();
        if (TELEPORT_BYPASS.contains(uuid)) return false;
        if (target.comp_2820() == null || !target.comp_2820().method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) return false;

        // Same world measures horizontal distance from the player; another world measures distance
        // from the origin. Example: a player at x=100 moving to x=300 in the Echo world gives 200²
        // = 40,000 < 65,536, so it is not staged. Arriving from another world at (300, 0) gives
        // 90,000, which is staged.
        boolean sameWorld = player.method_51469() == target.comp_2820();
        double dx = target.comp_2821().field_1352 - player.method_23317();
        double dz = target.comp_2821().field_1350 - player.method_23321();
        double targetRadiusSq = target.comp_2821().field_1352 * target.comp_2821().field_1352
                + target.comp_2821().field_1350 * target.comp_2821().field_1350;
        if (sameWorld) {
            if (dx * dx + dz * dz < FAR_TELEPORT_DISTANCE_SQ) {
                return false;
            }
        } else if (targetRadiusSq < FAR_TELEPORT_DISTANCE_SQ) {
            return false;
        }
        // A second far teleport while one is pending is absorbed with a status message instead of
        // going through.
        if (PENDING.containsKey(uuid)) {
            player.method_7353(class_2561.method_43470("That far Echo teleport is already being prepared.")
                    .method_27692(class_124.field_1054), true);
            return true;
        }

        // Each refusal in requestInternal tells the player its own reason.
        requestInternal(
                player,
                target.comp_2821().field_1352,
                target.comp_2821().field_1351,
                target.comp_2821().field_1350,
                target.comp_2823(),
                target.comp_2824(),
                true,
                new class_1923(class_2338.method_49638(target.comp_2821())),
                target.comp_2822(),
                target.comp_2825(),
                target.comp_2864()
        );
        return true;
    }

    /**
     * Wraps the coordinates into a transition with zero velocity and an empty relative-flag set.
     * The flags argument passed in is not used.
     */
    public static boolean interceptFarEchoTeleport(class_3222 player, class_3218 targetWorld, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
        if (player == null || targetWorld == null) return false;
        return interceptFarEchoTeleport(player, new class_5454(targetWorld, new class_243(x, y, z), class_243.field_1353, yaw, pitch, Set.of(), class_5454.field_52245));
    }

    /**
     * Queues a far Echo destination. Only the centre chunk is ticketed.
     */
    public static boolean request(class_3222 player, int x, int z) {
        // The target is the centre of the requested column, in the candidate chunk: with x = 1000
        // the landing aims at 1000.5, in chunk 1000 >> 4 = 62. NaN for Y with exactPosition false
        // always sends the request through the landing search.
        return requestInternal(
                player,
                x + 0.5,
                Double.NaN,
                z + 0.5,
                player.method_36454(),
                player.method_36455(),
                false,
                new class_1923(x >> 4, z >> 4),
                class_243.field_1353,
                false,
                class_5454.field_52245
        );
    }

    /**
     * Checks run in a fixed order: radius, same-player duplicate, concurrency cap, world lookup,
     * border. Only the duplicate check returns false silently; every other refusal messages the
     * player. Nothing is stored until every check passes.
     */
    private static boolean requestInternal(
            class_3222 player,
            double targetX,
            double targetY,
            double targetZ,
            float yaw,
            float pitch,
            boolean exactPosition,
            class_1923 candidateChunk,
            class_243 velocity,
            boolean missingRespawnBlock,
            class_5454.class_9823 postDimensionTransition
    ) {
        if (player == null || player.method_5682() == null) return false;

        // Reject destinations outside the exploration radius around the origin.
        double distanceSqFromCenter = targetX * targetX + targetZ * targetZ;
        // The cast to double matters: 100,000 * 100,000 = 10^10 overflows int. The bound is
        // circular, so (80,000, 70,000) gives 1.13 × 10^10 and is refused even though each axis is
        // inside 100,000.
        if (distanceSqFromCenter > (double) MAX_RADIUS * MAX_RADIUS) {
            player.method_7353(class_2561.method_43470("Destination is outside the Echo 100,000-block exploration radius.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        UUID uuid = player.method_5667();
        // A travel already pending for this player is left unchanged, and no message is sent.
        if (PENDING.containsKey(uuid)) return false;
        if (PENDING.size() >= MAX_CONCURRENT_TRAVELS) {
            player.method_7353(class_2561.method_43470("Another distant Echo destination is already generating. Wait for it to finish.")
                    .method_27692(class_124.field_1054), false);
            return false;
        }

        MinecraftServer server = player.method_5682();
        class_3218 world = server.method_3847(EchoDimensionKeys.ECHO_DIMENSION);
        if (world == null) {
            player.method_7353(class_2561.method_43470("Echo Dimension is unavailable.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        // The border test uses the floored target X and Z. The chunk of this same position becomes
        // destinationChunk, the only chunk that gets ticketed.
        class_2338 borderPos = new class_2338(class_3532.method_15357(targetX), world.method_31607(), class_3532.method_15357(targetZ));
        if (!world.method_8621().method_11952(borderPos)) {
            player.method_7353(class_2561.method_43470("Destination is outside the Echo world border.")
                    .method_27692(class_124.field_1061), false);
            return false;
        }

        class_1923 destinationChunk = new class_1923(borderPos);
        // Null velocity or post-transition values are replaced with zero velocity and the default
        // transition, so later stages never read null from them.
        PendingTravel pending = new PendingTravel(uuid, world, targetX, targetY, targetZ, yaw, pitch, exactPosition,
                candidateChunk, destinationChunk, player.method_5628(), serverTicks, velocity == null ? class_243.field_1353 : velocity,
                missingRespawnBlock, postDimensionTransition == null ? class_5454.field_52245 : postDimensionTransition);
        PENDING.put(uuid, pending);
        // Optional work in the Echo world is held back right away, during the grace and ticketing
        // ticks, before any chunk is requested.
        EchoWorkScheduler.suppressOptionalWork(world, OPTIONAL_SUPPRESS_TICKS);
        player.method_7353(class_2561.method_43470("Preparing the Echo destination chunk…")
                .method_27692(class_124.field_1062), true);
        return true;
    }

    /** Cancels only an explicit far request; temporary chunk tickets expire naturally. */
    public static boolean cancel(class_3222 player) {
        // A null player cannot be matched to a travel, so nothing is removed and no message is
        // sent.
        if (player == null) {
            return false;
        }
        // Removal is enough to stop the travel: tick never sees it again, and any ticket already
        // placed is left alone.
        PendingTravel removed = PENDING.remove(player.method_5667());
        if (removed == null) {
            player.method_7353(class_2561.method_43470("No Echo distant-travel request is active.")
                    .method_27692(class_124.field_1054), false);
            return false;
        }
        player.method_7353(class_2561.method_43470("Echo distant travel cancelled. Temporary tickets will expire automatically.")
                .method_27692(class_124.field_1060), false);
        return true;
    }

    /**
     * Runs at the end of each server tick. For each pending travel it drops the travel if the
     * player is gone or the timeout has passed, skips it while the server is slow, and otherwise
     * advances it by at most one stage step.
     */
    private static void tick(MinecraftServer server) {
        serverTicks++;
        // Pruning first means expired entries are gone before this tick's arrivals add new ones.
        if (serverTicks % RECENT_DESTINATION_PRUNE_INTERVAL == 0) {
            pruneExpiredRecentDestinations();
        }
        Iterator<PendingTravel> iterator = PENDING.values().iterator();
        while (iterator.hasNext()) {
            PendingTravel pending = iterator.next();
            class_3222 player = server.method_3760().method_14602(pending.playerUuid);
            // Travels for players who left or were removed are dropped without a message. Any
            // ticket already placed is left as is.
            if (player == null || player.method_31481()) {
                iterator.remove();
                continue;
            }
            // Drop preparations that have been running for too long.
            if (serverTicks - pending.createdTick > TIMEOUT_TICKS) {
                player.method_7353(class_2561.method_43470("Echo terrain preparation timed out. Try the destination again.")
                        .method_27692(class_124.field_1061), false);
                iterator.remove();
                continue;
            }
            // Skip preparation while the last server tick was already slow.
            if (EchoWorkScheduler.getLastServerTickMillis() >= PAUSE_TICK_MILLIS) {
                continue;
            }
            long started = System.nanoTime();
            boolean finished = advanceOneStep(pending, player);
            long elapsed = System.nanoTime() - started;
            // 8,000,000 ns = 8 ms. A single slow step is logged with its stage and chunk so slow
            // stages can be traced.
            if (elapsed >= 8_000_000L) {
                EchoesMod.LOGGER.warn("[EOVS32 PERF] safe-travel stage {} took {} ms for chunk {}, {}",
                        pending.stage,
                        String.format(Locale.ROOT, "%.2f", elapsed / 1_000_000.0),
                        pending.destinationChunk.field_9181,
                        pending.destinationChunk.field_9180);
            }
            // Only a true result from advanceOneStep removes the travel. Every stage other than
            // TELEPORTING and COMPLETE returns false and stays queued.
            if (finished) {
                iterator.remove();
            }
        }
    }

    /**
     * Runs one step for the travel's current stage and returns true only when the travel is
     * finished. WAITING_FOR_CHUNKS can be entered again from FINDING_LANDING and TELEPORTING when
     * the chunk is no longer loaded, and that also runs STABILIZING again.
     */
    private static boolean advanceOneStep(PendingTravel pending, class_3222 player) {
        switch (pending.stage) {
            case QUEUED -> {
                if (serverTicks - pending.createdTick >= REQUEST_GRACE_TICKS) {
                    pending.stage = Stage.TICKETING;
                }
                return false;
            }
            case TICKETING -> {
                refreshOneTicketIfNeeded(pending);
                // A new ticket is not placed until the previously ticketed chunk reads as loaded,
                // meaning the lookup returns non-null.
                if (pending.nextChunkTicketIndex > 0) {
                    class_1923 previous = pending.chunkLoadOrder.get(pending.nextChunkTicketIndex - 1);
                    if (pending.world.method_14178().method_21730(previous.field_9181, previous.field_9180) == null) {
                        return false;
                    }
                }
                if (serverTicks < pending.nextTicketTick) {
                    return false;
                }
                // Only one chunk is ticketed per ticket spacing interval.
                if (pending.nextChunkTicketIndex < pending.chunkLoadOrder.size()) {
                    class_1923 next = pending.chunkLoadOrder.get(pending.nextChunkTicketIndex++);
                    addSingleChunkTicket(pending.world, next, pending.ticketArgument, 0);
                    pending.nextTicketTick = serverTicks + TICKET_SPACING_TICKS;
                    pending.lastTicketTick = serverTicks;
                    // Status messages are limited to one per 40 ticks. lastStatusTick starts at
                    // createdTick, so a ticket placed within 40 ticks of the request sends none.
                    if (serverTicks - pending.lastStatusTick >= 40L) {
                        pending.lastStatusTick = serverTicks;
                        player.method_7353(class_2561.method_43470("Preparing Echo destination chunk…")
                                .method_27692(class_124.field_1062), true);
                    }
                    return false;
                }
                // Reached once every chunk in chunkLoadOrder has a ticket and the spacing interval
                // since the last one has passed.
                pending.stage = Stage.WAITING_FOR_CHUNKS;
                return false;
            }
            case WAITING_FOR_CHUNKS -> {
                refreshOneTicketIfNeeded(pending);
                // Every chunk in the load order must read as loaded, not only the most recent one.
                if (!destinationNeighborhoodLoaded(pending.world, pending.chunkLoadOrder)) {
                    return false;
                }
                pending.readyTick = serverTicks + STABILIZE_TICKS;
                pending.stage = Stage.STABILIZING;
                // The extra ticks cover the STABILIZING wait that starts now.
                EchoWorkScheduler.suppressOptionalWork(pending.world, OPTIONAL_SUPPRESS_TICKS + STABILIZE_TICKS);
                return false;
            }
            case STABILIZING -> {
                refreshOneTicketIfNeeded(pending);
                if (serverTicks < pending.readyTick) {
                    return false;
                }
                // Only intercepted teleports with a real Y take this path. request passes NaN, so
                // explicit requests always search for a landing.
                if (pending.exactPosition && !Double.isNaN(pending.targetY)) {
                    pending.landing = new class_243(pending.targetX, pending.targetY, pending.targetZ);
                    pending.stage = Stage.TELEPORTING;
                    return false;
                }
                // Candidates are centred on the floored target. landingIndex is not reset here, so
                // if STABILIZING runs again after a return to WAITING_FOR_CHUNKS, the index is
                // already past the end and the heightmap fallback is used directly.
                pending.landingCandidates = buildLandingCandidates(class_3532.method_15357(pending.targetX),
                        class_3532.method_15357(pending.targetZ));
                pending.stage = Stage.FINDING_LANDING;
                return false;
            }
            case FINDING_LANDING -> {
                refreshOneTicketIfNeeded(pending);
                int checked = 0;
                // The post-increment counts every probe, so at most 6 candidates are tested per
                // tick, even when a probe returns null because its chunk is not loaded.
                while (checked++ < LANDING_SAMPLES_PER_TICK && pending.landingIndex < pending.landingCandidates.size()) {
                    class_2338 horizontal = pending.landingCandidates.get(pending.landingIndex++);
                    class_2338 landing = tryLanding(pending.world, horizontal.method_10263(), horizontal.method_10260());
                    if (landing != null) {
                        pending.landing = class_243.method_24955(landing);
                        pending.stage = Stage.TELEPORTING;
                        return false;
                    }
                }
                if (pending.landingIndex >= pending.landingCandidates.size()) {
                    int x = class_3532.method_15357(pending.targetX);
                    int z = class_3532.method_15357(pending.targetZ);
                    // No safe candidate found: fall back to the heightmap at the
                    // target, once its chunk is loaded again.
                    if (pending.world.method_14178().method_21730(x >> 4, z >> 4) == null) {
                        pending.stage = Stage.WAITING_FOR_CHUNKS;
                        return false;
                    }
                    // The fallback trusts the heightmap Y at the target column with no floor or
                    // headroom check, and centres the player on that block.
                    int y = pending.world.method_8624(class_2902.class_2903.field_13203, x, z);
                    pending.landing = new class_243(x + 0.5, y, z + 0.5);
                    pending.stage = Stage.TELEPORTING;
                }
                return false;
            }
            case TELEPORTING -> {
                class_243 landing = pending.landing;
                // A missing landing ends the travel with no teleport and no message.
                if (landing == null) return true;
                // The destination ticket is placed again just before the move, so the chunk is
                // held right up to the teleport.
                addSingleChunkTicket(pending.world, pending.destinationChunk, pending.ticketArgument, 0);
                if (!destinationNeighborhoodLoaded(pending.world, pending.chunkLoadOrder)) {
                    pending.stage = Stage.WAITING_FOR_CHUNKS;
                    return false;
                }
                EchoTeleportRenderGuard.begin(player);
                TELEPORT_BYPASS.add(player.method_5667());
                // The finally clause takes the player out of the bypass set even if the teleport
                // throws, so later far teleports can still be staged.
                try {
                    player.method_61275(new class_5454(pending.world, landing, pending.velocity, pending.yaw, pending.pitch,
                            pending.missingRespawnBlock, false, Set.of(), pending.postDimensionTransition));
                } finally {
                    TELEPORT_BYPASS.remove(player.method_5667());
                }
                // The recent-destination key is candidateChunk, not destinationChunk. For request
                // it is the chunk of the integer x and z, for example (62, 62) when x = z = 1000.
                rememberRecentDestination(pending.world, pending.candidateChunk);
                EchoWorkScheduler.suppressOptionalWork(pending.world, OPTIONAL_SUPPRESS_TICKS);
                pending.stage = Stage.COMPLETE;
                return true;
            }
            case COMPLETE -> {
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * Removes entries whose expiry tick has passed and drops worlds left with none, so the outer
     * map does not keep empty inner maps.
     */
    private static void pruneExpiredRecentDestinations() {
        Iterator<Map.Entry<class_3218, Map<Long, Long>>> worlds = RECENT_DESTINATIONS.entrySet().iterator();
        while (worlds.hasNext()) {
            Map<Long, Long> destinations = worlds.next().getValue();
            destinations.entrySet().removeIf(entry -> entry.getValue() < serverTicks);
            if (destinations.isEmpty()) {
                worlds.remove();
            }
        }
    }

    /**
     * Records the expiry tick under the chunk's packed long key. A repeat arrival at the same
     * chunk overwrites the old expiry, which extends the window.
     */
    private static void rememberRecentDestination(class_3218 world, class_1923 chunkPos) {
        RECENT_DESTINATIONS.computeIfAbsent(world, ignored -> new HashMap<>())
                .put(chunkPos.method_8324(), serverTicks + RECENT_DESTINATION_TICKS);
    }

    /**
     * Reports a chunk as prepared if any pending travel in this world targets it, at any stage, or
     * if it was arrived at within the last 1,200 ticks. An expired entry is removed on lookup, and
     * its world too once the world has no entries left.
     */
    public static boolean isPreparedDestination(class_3218 world, int chunkX, int chunkZ) {
        if (world == null) return false;
        for (PendingTravel pending : PENDING.values()) {
            if (pending.world == world && pending.candidateChunk.field_9181 == chunkX && pending.candidateChunk.field_9180 == chunkZ) {
                return true;
            }
        }
        Map<Long, Long> recent = RECENT_DESTINATIONS.get(world);
        if (recent == null) return false;
        long packed = class_1923.method_8331(chunkX, chunkZ);
        Long expiry = recent.get(packed);
        if (expiry == null) return false;
        if (expiry < serverTicks) {
            recent.remove(packed);
            if (recent.isEmpty()) RECENT_DESTINATIONS.remove(world);
            return false;
        }
        return true;
    }

    /**
     * Every ticket uses the same ticket type, with the player-derived argument stored on the
     * travel. The radius passed in is always 0.
     */
    private static void addSingleChunkTicket(class_3218 world, class_1923 chunkPos, int argument, int radius) {
        class_3215 chunkManager = world.method_14178();
        chunkManager.method_17297(class_3230.field_19347, chunkPos, radius, argument);
    }

    /**
     * Re-adds one already requested chunk ticket at most every
     * {@link #TICKET_REFRESH_TICKS} ticks, cycling through the requested chunks.
     */
    private static void refreshOneTicketIfNeeded(PendingTravel pending) {
        // Only chunks that already have a ticket are refreshed. With the single-entry load order,
        // this refreshes the destination chunk once every 10 ticks after its first ticket.
        int requested = Math.min(pending.nextChunkTicketIndex, pending.chunkLoadOrder.size());
        if (requested <= 0 || serverTicks - pending.lastTicketTick < TICKET_REFRESH_TICKS) {
            return;
        }
        // The modulo keeps the round-robin index in range as the number of ticketed chunks
        // changes.
        pending.refreshTicketIndex %= requested;
        class_1923 refresh = pending.chunkLoadOrder.get(pending.refreshTicketIndex++);
        addSingleChunkTicket(pending.world, refresh, pending.ticketArgument, 0);
        pending.lastTicketTick = serverTicks;
    }

    /**
     * The load order is only the centre chunk. Any loop over it, including
     * destinationNeighborhoodLoaded, checks just that chunk.
     */
    private static List<class_1923> buildChunkLoadOrder(class_1923 center) {
        return List.of(center);
    }

    /**
     * A chunk counts as loaded when the lookup returns non-null. An empty list counts as loaded.
     */
    private static boolean destinationNeighborhoodLoaded(class_3218 world, List<class_1923> chunks) {
        for (class_1923 chunk : chunks) {
            if (world.method_14178().method_21730(chunk.field_9181, chunk.field_9180) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a 13 × 13 lattice with 2-block spacing around the target, in rings ordered outward: 1
     * + 8 + 16 + 24 + 32 + 40 + 48 = 169 points. For example, ring 2 holds the 8 points with
     * offsets of -2, 0 or 2, excluding the centre. Y is a placeholder of 0, because tryLanding
     * uses only X and Z.
     */
    private static List<class_2338> buildLandingCandidates(int preferredX, int preferredZ) {
        List<class_2338> candidates = new ArrayList<>(196);
        for (int radius = 0; radius <= 12; radius += 2) {
            for (int dx = -radius; dx <= radius; dx += 2) {
                for (int dz = -radius; dz <= radius; dz += 2) {
                    if (radius <= 0 || Math.max(Math.abs(dx), Math.abs(dz)) == radius) {
                        candidates.add(new class_2338(preferredX + dx, 0, preferredZ + dz));
                    }
                }
            }
        }
        return candidates;
    }

    private static class_2338 tryLanding(class_3218 world, int x, int z) {
        // A candidate in an unloaded chunk is rejected, not loaded, so the search never forces
        // chunk loading beyond the ticket.
        if (world.method_14178().method_21730(x >> 4, z >> 4) == null) return null;
        // The feet position is the heightmap Y at this column, and the floor is the block below
        // it.
        int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
        class_2338 feet = new class_2338(x, y, z);
        class_2338 floor = feet.method_10074();
        class_2680 floorState = world.method_8320(floor);
        // The floor must pass both state checks; any failure returns null so FINDING_LANDING moves
        // to the next candidate.
        if (!floorState.method_26212(world, floor) || !floorState.method_26227().method_15769()) return null;
        // The feet block and the block above it must both pass method_26215, leaving two blocks of
        // room for the player.
        if (!world.method_8320(feet).method_26215() || !world.method_8320(feet.method_10084()).method_26215()) return null;
        return feet;
    }

    /**
     * Resets all state together, because the tick fields on pending travels and the
     * recent-destination expiries only make sense against the current serverTicks value.
     */
    public static void clearRuntimeState() {
        PENDING.clear();
        RECENT_DESTINATIONS.clear();
        TELEPORT_BYPASS.clear();
        serverTicks = 0L;
    }

    /**
     * Stages run in declared order, except that FINDING_LANDING and TELEPORTING can fall back to
     * WAITING_FOR_CHUNKS.
     */
    private enum Stage {
        QUEUED,
        TICKETING,
        WAITING_FOR_CHUNKS,
        STABILIZING,
        FINDING_LANDING,
        TELEPORTING,
        COMPLETE
    }

    /**
     * Mutable per-player progress record. It is created only by requestInternal, and only
     * advanceOneStep and refreshOneTicketIfNeeded change it.
     */
    private static final class PendingTravel {
        private final UUID playerUuid;
        private final class_3218 world;
        private final double targetX;
        private final double targetY;
        private final double targetZ;
        private final float yaw;
        private final float pitch;
        private final boolean exactPosition;
        /**
         * Chunk used for isPreparedDestination and the recent-destination memory. destinationChunk
         * is the one that gets ticketed.
         */
        private final class_1923 candidateChunk;
        private final class_1923 destinationChunk;
        /**
         * Argument for every chunk ticket, taken from the player when the request is made.
         */
        private final int ticketArgument;
        private final long createdTick;
        private final class_243 velocity;
        private final boolean missingRespawnBlock;
        private final class_5454.class_9823 postDimensionTransition;
        private final List<class_1923> chunkLoadOrder;
        private Stage stage = Stage.QUEUED;
        private long readyTick;
        private long lastStatusTick;
        /**
         * Starts far in the past so the first refresh check cannot be held back by it. Halving
         * Long.MIN_VALUE keeps serverTicks minus this value from overflowing.
         */
        private long lastTicketTick = Long.MIN_VALUE / 2;
        private long nextTicketTick;
        private int nextChunkTicketIndex;
        private int refreshTicketIndex;
        private List<class_2338> landingCandidates = List.of();
        /**
         * Position of the next candidate to probe. It only grows, across ticks and across returns
         * to earlier stages.
         */
        private int landingIndex;
        /**
         * Set by STABILIZING for exact placement or by FINDING_LANDING, and read only in
         * TELEPORTING.
         */
        private class_243 landing;

        private PendingTravel(UUID playerUuid, class_3218 world, double targetX, double targetY, double targetZ,
                              float yaw, float pitch, boolean exactPosition, class_1923 candidateChunk,
                              class_1923 destinationChunk, int ticketArgument, long createdTick, class_243 velocity,
                              boolean missingRespawnBlock, class_5454.class_9823 postDimensionTransition) {
            this.playerUuid = playerUuid;
            this.world = world;
            this.targetX = targetX;
            this.targetY = targetY;
            this.targetZ = targetZ;
            this.yaw = yaw;
            this.pitch = pitch;
            this.exactPosition = exactPosition;
            this.candidateChunk = candidateChunk;
            this.destinationChunk = destinationChunk;
            this.ticketArgument = ticketArgument;
            this.createdTick = createdTick;
            this.velocity = velocity;
            this.missingRespawnBlock = missingRespawnBlock;
            this.postDimensionTransition = postDimensionTransition;
            // Starting the status clock at creation delays the first status message in TICKETING
            // until 40 ticks after the request.
            this.lastStatusTick = createdTick;
            this.nextTicketTick = createdTick + REQUEST_GRACE_TICKS;
            // Built from destinationChunk, so the ticketed chunk comes from the floored target,
            // not from candidateChunk.
            this.chunkLoadOrder = buildChunkLoadOrder(destinationChunk);
        }
    }
}
