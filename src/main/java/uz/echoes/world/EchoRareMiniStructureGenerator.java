/*
 * Generates rare mini structures in the Echo Dimension at one deterministic site chunk per 41 by
 * 41 chunk region, chosen from the world seed and filtered by distance from the origin and by
 * FatalOceanShape. Chunk loads queue a request for a site chunk, and the end-of-world-tick handler
 * drains the queue. For each site it picks a surface or cave spot, rejects spots near players or
 * over existing builds, and pastes eight slice templates across several calls through a
 * SlicedPlacementJob. The queue, the queued keys, the started jobs and the per-world timestamps
 * are static, shared by all worlds and keyed by world identity, while the generated and blocked
 * flags persist in EchoDimensionPersistentState. generatePreview pastes one whole template at
 * once, generatePreparedCandidate drives the same placement outside the queue, and
 * findNearestCandidate searches rings of regions for the closest matching site.
 */
package uz.echoes.world;

import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_7923;

import uz.echoes.EchoesMod;
import uz.echoes.block.ModBlocks;
import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.worldgen.FatalOceanShape;

/**
 * Places rare mini structures at deterministic chunk sites inside the Echo Dimension.
 *
 * <p>Each region of chunks holds at most one candidate site. Sites are filtered by distance from
 * the world origin and by the Fatal Ocean shape, and each template is pasted in slices over
 * several quiet ticks.</p>
 */
public final class EchoRareMiniStructureGenerator {
    /**
     * Outer limit, in blocks from the world origin, for a site's chunk center; candidateForRegion
     * compares squared distances against it and findNearestCandidate sizes its ring search from
     * it.
     */
    public static final int MAX_RADIUS_BLOCKS = 100_000;

    /**
     * Inner limit: region (0, 0) has its site center at (8, 8), about 11 blocks out, so with these
     * constants that region never gets a site.
     */
    private static final int MIN_RADIUS_BLOCKS = 128;
    /**
     * Regions are 41 by 41 chunks, which is 656 blocks square; floorDiv puts negative chunks in
     * negative regions, so chunk -1 is in region -1.
     */
    private static final int REGION_CHUNKS = 41;
    /**
     * With both of these at 0 the jitter range is 1, so every floorMod yields 0 and each region's
     * site is its lowest-X, lowest-Z chunk; region (1, -2) gives chunk (41, -82).
     */
    private static final int REGION_CENTER_CHUNK = 0;
    private static final int REGION_JITTER_CHUNKS = 0;
    /**
     * Ticks that must pass after the latest Echo chunk load before a new site may start.
     */
    private static final int QUIET_TICKS_BEFORE_STRUCTURE = 40;
    /**
     * Ticks between a completed generation and the next start; blocked or released sites do not
     * reset this wait.
     */
    private static final int MIN_PLACEMENT_INTERVAL_TICKS = 200;
    // A new placement is not started when the previous server tick took at least this long.
    private static final double MAX_PLACEMENT_PREVIOUS_TICK_MILLIS = 24.0D;
    /**
     * When three requests are already waiting, a newly loaded site is not queued at all; it is
     * offered again only when its chunk loads again.
     */
    private static final int MAX_PENDING_REQUESTS = 3;
    private static final int MAX_REQUEUE_ATTEMPTS = 80;
    /**
     * A value of 1 means the site chunk and its eight neighbors, 3 by 3 chunks, must be loaded
     * before generation proceeds.
     */
    private static final int NEIGHBOR_CHUNK_RADIUS = 1;
    /**
     * Squared value, so 1000 blocks, measured in three dimensions from the placement center.
     */
    private static final double MIN_PLAYER_PLACEMENT_DISTANCE_SQ = 1_000_000.0D;
    /**
     * Blocks added on each horizontal side of the footprint for the player build scan.
     */
    private static final int PLAYER_BUILD_SCAN_MARGIN = 3;
    /**
     * The fourth sampled block outside the natural terrain list is enough to treat the footprint
     * as built on.
     */
    private static final int MAX_OBVIOUS_PLAYER_BLOCKS = 4;
    /**
     * isSafeTemplateSize applies these limits to whole templates and to each slice; 32 x 32 x 32
     * is 32768, the volume limit below.
     */
    private static final int MAX_TEMPLATE_HORIZONTAL_SIZE = 32;
    private static final int MAX_TEMPLATE_VERTICAL_SIZE = 32;
    private static final long MAX_TEMPLATE_VOLUME = 32_768L;
    /**
     * Each site is pasted from slice templates 0 through 7, one per placeNextStructureSlice call.
     */
    private static final int NATURAL_STRUCTURE_SLICES = 8;

    /**
     * The full template decides the footprint size, while the placed blocks come from the slice
     * templates that sliceTemplateId derives from these ids.
     */
    private static final class_2960 ALTAR_TEMPLATE = class_2960.method_60655("eovs32", "mini/altar");
    private static final class_2960 SHRINE_TEMPLATE = class_2960.method_60655("eovs32", "mini/shrine");
    private static final class_2960 CRYPT_TEMPLATE = class_2960.method_60655("eovs32", "mini/crypt");
    private static final class_2960 BASTION_TEMPLATE = class_2960.method_60655("eovs32", "mini/bastion");
    private static final class_2960 RELIQUARY_TEMPLATE = class_2960.method_60655("eovs32", "mini/reliquary");
    private static final class_2960 WATCHTOWER_TEMPLATE = class_2960.method_60655("eovs32", "mini/watchtower");

    /**
     * FIFO shared by all Echo worlds; processOne moves other worlds' entries back to the tail.
     */
    private static final Queue<Request> PENDING = new ConcurrentLinkedQueue<>();
    /**
     * Keys of sites with a request waiting or retrying; a request is added only when its key is
     * new here, so repeated loads of one chunk make no duplicates.
     */
    private static final Set<WorldChunkKey> QUEUED = ConcurrentHashMap.newKeySet();
    /**
     * Started jobs by site; any key for a world makes hasActivePlacement true, and that halts new
     * starts in that world.
     */
    private static final Map<WorldChunkKey, SlicedPlacementJob> ACTIVE_PLACEMENTS = new ConcurrentHashMap<>();
    /**
     * World time of each world's latest Echo chunk load, read by isPlacementWindowQuiet; the weak
     * keys do not keep a world alive.
     */
    private static final Map<class_3218, Long> LAST_CHUNK_ACTIVITY = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * World time of each world's latest completed generation, also weakly keyed.
     */
    private static final Map<class_3218, Long> LAST_STRUCTURE_PLACEMENT = Collections.synchronizedMap(new WeakHashMap<>());

    private EchoRareMiniStructureGenerator() {
    }

    /**
     * Chunk loads fill the queue and world ticks drain it, so both handlers are registered
     * together.
     */
    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (!isEchoWorld(world)) {
                return;
            }
            EchoWorkScheduler.noteChunkLoad(world);
            int chunkX = chunk.method_12004().field_9181;
            int chunkZ = chunk.method_12004().field_9180;
            // Stamped on every Echo chunk load, candidate or not, so steady chunk loading keeps
            // the placement window closed and delays new sites.
            LAST_CHUNK_ACTIVITY.put(world, world.method_8510());
            // Null for every chunk except the one site per region, and also for sites that fail
            // the radius or ocean filter.
            Candidate candidate = candidateForChunk(world, chunkX, chunkZ);
            if (candidate == null) {
                return;
            }

            EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
            // Sites already generated or blocked are never queued again.
            if (state.isMiniStructureGenerated(chunkX, chunkZ) || state.isMiniStructureBlocked(chunkX, chunkZ)) {
                return;
            }

            // A marker block near the bottom of the chunk counts as an already generated site.
            if (world.method_8320(markerPos(world, chunkX, chunkZ)).method_27852(class_2246.field_22423)) {
                state.markMiniStructureGenerated(chunkX, chunkZ);
                return;
            }

            // The cap is checked before the key is added, so a site turned away leaves nothing in
            // QUEUED and can be queued on a later load.
            if (PENDING.size() >= MAX_PENDING_REQUESTS) {
                return;
            }
            WorldChunkKey key = new WorldChunkKey(world, chunkX, chunkZ);
            if (QUEUED.add(key)) {
                PENDING.offer(new Request(world, candidate, 0));
            }
        });

        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // A world with no players still runs while requests are pending, so retries keep
            // counting toward their limit.
            if (!isEchoWorld(world) || (world.method_18456().isEmpty() && PENDING.isEmpty())) {
                return;
            }

            // Once a template has been selected, its slices are placed over successive ticks.
            if (hasActivePlacement(world)) {
                // Slices continue only when the previous tick took under 30 ms: two slices under
                // 15 ms, one from 15 to 30 ms, and none above that.
                double previousTickMillis = EchoWorkScheduler.getLastServerTickMillis();
                if (previousTickMillis < 30.0D) {
                    int sliceBudget = previousTickMillis < 15.0D ? 2 : 1;
                    // Stop after 1.5 ms even if slice budget remains.
                    long deadline = System.nanoTime() + 1_500_000L;
                    // hasActivePlacement is checked again because the first slice may finish the
                    // job.
                    while (sliceBudget-- > 0 && hasActivePlacement(world) && System.nanoTime() < deadline) {
                        processOne(world);
                    }
                }
                // Returning here means a world never starts a second site while one is in
                // progress.
                return;
            }

            // A start needs both the scheduler's permission and a quiet window; tryGenerate places
            // the first slice in this same call.
            if (!EchoWorkScheduler.allowOptionalWork(world, EchoWorkScheduler.WorkType.MINI_STRUCTURE)
                    || !isPlacementWindowQuiet(world)) {
                return;
            }
            processOne(world);
        });
    }

    /**
     * Handles at most one request of this world per call, looking at no more entries than were
     * queued at the start, so re-offered entries are not visited twice.
     */
    private static void processOne(class_3218 world) {
        int remaining = PENDING.size();
        // While a job runs, only the request that owns a started job is served, and all others go
        // back to the tail unchanged.
        boolean prioritizeActivePlacement = hasActivePlacement(world);
        Request request;
        while (remaining-- > 0 && (request = PENDING.poll()) != null) {
            if (request.world != world) {
                PENDING.offer(request);
                continue;
            }

            int chunkX = request.candidate.chunkX;
            int chunkZ = request.candidate.chunkZ;
            WorldChunkKey key = new WorldChunkKey(world, chunkX, chunkZ);

            if (prioritizeActivePlacement && !ACTIVE_PLACEMENTS.containsKey(key)) {
                PENDING.offer(request);
                continue;
            }

            // When the site chunk is unloaded, the request and any started job are dropped, so a
            // later load queues the site again and it restarts from the first slice.
            if (!world.method_37116(class_1923.method_8331(chunkX, chunkZ))) {
                ACTIVE_PLACEMENTS.remove(key);
                QUEUED.remove(key);
                continue;
            }

            // Unloaded neighbors end the call. After 80 requeues the key and any started job are
            // released without writing any persistent state.
            if (!neighborsLoaded(world, chunkX, chunkZ)) {
                requeueOrRelease(request, key);
                return;
            }

            try {
                // tryGenerate returns true once the site is resolved (generated, blocked or
                // already done) and false when it should be tried again.
                boolean finished = tryGenerate(world, request.candidate, false);
                if (finished) {
                    QUEUED.remove(key);
                    // Only a real generation starts the 200-tick cooldown; a site that was blocked
                    // does not.
                    if (EchoDimensionPersistentState.get(world).isMiniStructureGenerated(chunkX, chunkZ)) {
                        LAST_STRUCTURE_PLACEMENT.put(world, world.method_8510());
                    }
                } else {
                    requeueOrRelease(request, key);
                }
            } catch (RuntimeException exception) {
                // Quarantine runs before logging, so any failure to write state appears as a
                // suppressed exception in the same log entry.
                quarantineCandidate(world, chunkX, chunkZ, exception);
                EchoesMod.LOGGER.error("Quarantined failed Echo mini structure {} at chunk {}, {}", request.candidate.kind, chunkX, chunkZ, exception);
                QUEUED.remove(key);
            }
            // After one site is handled the call ends, even if later entries belong to this world.
            return;
        }
    }

    private static void quarantineCandidate(class_3218 world, int chunkX, int chunkZ, RuntimeException placementFailure) {
        // Dropping the started job first means no further slices are pasted for a site that threw,
        // even if writing the blocked flag fails.
        ACTIVE_PLACEMENTS.remove(new WorldChunkKey(world, chunkX, chunkZ));
        // Marking the site blocked keeps one bad template from throwing the same
        // placement failure again in every quiet-tick window.
        try {
            EchoDimensionPersistentState.get(world).markMiniStructureBlocked(chunkX, chunkZ);
        } catch (RuntimeException stateFailure) {
            // The state failure rides along on the placement failure, and the caller then logs
            // both together.
            placementFailure.addSuppressed(stateFailure);
        }
    }

    /**
     * A request starts at 0 attempts and can be re-offered 80 times, giving 81 tries in all before
     * release. A released site's started job goes with it, so a later load starts it again.
     */
    private static void requeueOrRelease(Request request, WorldChunkKey key) {
        // The attempt count lives in a new immutable Request, and the key stays in QUEUED while
        // retrying.
        if (request.attempts < MAX_REQUEUE_ATTEMPTS) {
            PENDING.offer(new Request(request.world, request.candidate, request.attempts + 1));
        } else {
            ACTIVE_PLACEMENTS.remove(key);
            QUEUED.remove(key);
        }
    }

    /**
     * Pastes the chosen kind once near the requested spot, with no persistent state and no player
     * build scan; every failure comes back as a result with a message rather than an exception.
     */
    public static PreviewResult generatePreview(class_3218 world, class_2338 requestedCenter, StructureKind kind, PreviewMode mode) {
        if (!isEchoWorld(world)) {
            return PreviewResult.failure("Preview generation is only available in the Echo Dimension.");
        }
        // ANY carries no template id, so it is refused before the template lookup.
        if (kind == null || kind == StructureKind.ANY) {
            return PreviewResult.failure("Choose one of the six Echo mini structures.");
        }

        class_3499 template = world.method_14183().method_15091(kind.templateId);
        class_2382 size = template.method_15160();
        // Kept apart from isSafeTemplateSize so an absent or empty template gets its own message.
        if (size.method_10263() <= 0 || size.method_10264() <= 0 || size.method_10260() <= 0) {
            EchoesMod.LOGGER.error("Missing or empty Echo preview template: {}", kind.templateId);
            return PreviewResult.failure("The selected structure template is missing or empty.");
        }
        if (!isSafeTemplateSize(size)) {
            EchoesMod.LOGGER.error("Rejected oversized Echo preview template {} with size {}", kind.templateId, size);
            return PreviewResult.failure("The selected structure template has unsafe dimensions.");
        }

        int centerX = requestedCenter.method_10263();
        int centerZ = requestedCenter.method_10260();
        // Moves the center 16 blocks toward +X while it falls in a natural site chunk, at most
        // eight times; for example, if chunk (41, 0) is a site, x 660 becomes 676 in chunk 42.
        for (int attempt = 0; attempt < 8; attempt++) {
            int chunkX = Math.floorDiv(centerX, 16);
            int chunkZ = Math.floorDiv(centerZ, 16);
            if (candidateForChunk(world, chunkX, chunkZ) == null) {
                break;
            }
            centerX += 16;
        }

        class_2338 adjustedCenter = new class_2338(centerX, requestedCenter.method_10264(), centerZ);
        // Only the adjusted center is checked here; the footprint corners are checked once the
        // placement center is known.
        if (!world.method_8621().method_11952(adjustedCenter)) {
            return PreviewResult.failure("The preview location is outside the Echo world border.");
        }

        class_2338 placementCenter;
        // CAVE uses the cave floor search; every other mode, including SURFACE and null, uses the
        // surface search.
        if (mode == PreviewMode.CAVE) {
            placementCenter = findNearbyCavePlacementCenter(world, centerX, centerZ, size);
            if (placementCenter == null) {
                return PreviewResult.failure("No cave with enough headroom was found nearby. Move into a larger cave and try again.");
            }
        } else {
            placementCenter = findSurfacePlacementCenter(world, centerX, centerZ, size);
            if (placementCenter == null) {
                return PreviewResult.failure("No flat, dry surface was found nearby. Move to flatter terrain and try again.");
            }
        }

        // Origin is the template's min corner, centered horizontally on placementCenter and
        // resting at its Y; size 15 x 10 x 9 at (100, 70, 200) gives origin (93, 70, 196) and far
        // corner (107, 70, 204).
        class_2338 origin = new class_2338(
                placementCenter.method_10263() - size.method_10263() / 2,
                placementCenter.method_10264(),
                placementCenter.method_10260() - size.method_10260() / 2);
        class_2338 farCorner = origin.method_10069(size.method_10263() - 1, 0, size.method_10260() - 1);
        // Only the two opposite horizontal corners are checked against the border, at the base Y.
        if (!world.method_8621().method_11952(origin) || !world.method_8621().method_11952(farCorner)) {
            return PreviewResult.failure("The structure footprint would cross the Echo world border.");
        }
        // The paste touches every chunk under the footprint, so all of them must be loaded.
        if (!footprintChunksLoaded(world, origin, size)) {
            return PreviewResult.failure("The full template footprint is not loaded. Move closer to the target area and retry.");
        }

        // Previews are placed in one synchronous paste so a failure is reported immediately.
        class_3492 placement = new class_3492()
                .method_15125(class_2415.field_11302)
                .method_15123(class_2470.field_11467)
                .method_15133(true)
                .method_15131(false);
        try {
            // The whole template, not its slices, goes in at the origin, and a false result is
            // reported as rejected.
            boolean placed = template.method_15172(world, origin, origin, placement, world.method_8409(), 2);
            if (!placed) {
                return PreviewResult.failure("Minecraft rejected the template placement at this location.");
            }
        } catch (RuntimeException exception) {
            EchoesMod.LOGGER.error("Failed to generate Echo preview {} at {}", kind, origin, exception);
            return PreviewResult.failure("Preview placement failed. Check latest.log for the exact error.");
        }

        // Supports are filled in under the footprint only after the template is in place.
        addFoundationSupports(world, origin, size);
        return PreviewResult.success(placementCenter, displayName(kind));
    }

    /**
     * Samples columns every 4 blocks on square shells of radius 0 to 24, which is 1 + 8 + 16 + 24
     * + 32 + 40 + 48 = 169 columns; the first column with a fitting cave floor wins, so nearer
     * shells come first.
     */
    private static class_2338 findNearbyCavePlacementCenter(class_3218 world, int centerX, int centerZ, class_2382 structureSize) {
        for (int radius = 0; radius <= 24; radius += 4) {
            for (int dx = -radius; dx <= radius; dx += 4) {
                for (int dz = -radius; dz <= radius; dz += 4) {
                    // Each loop intentionally samples only one expanding shell,
                    // keeping preview searches finite and deterministic.
                    if (radius > 0 && Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    int x = centerX + dx;
                    int z = centerZ + dz;
                    int y = findCaveFloorY(world, x, z, structureSize);
                    if (y != Integer.MIN_VALUE) {
                        return new class_2338(x, y, z);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Covers every chunk from the origin's to the far corner's; floorDiv maps negatives down, so
     * origin x -5 with width 10 spans chunks -1 and 0.
     */
    private static boolean footprintChunksLoaded(class_3218 world, class_2338 origin, class_2382 size) {
        int minChunkX = Math.floorDiv(origin.method_10263(), 16);
        int minChunkZ = Math.floorDiv(origin.method_10260(), 16);
        int maxChunkX = Math.floorDiv(origin.method_10263() + size.method_10263() - 1, 16);
        int maxChunkZ = Math.floorDiv(origin.method_10260() + size.method_10260() - 1, 16);
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!world.method_37116(class_1923.method_8331(chunkX, chunkZ))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Names returned in successful preview results.
     */
    private static String displayName(StructureKind kind) {
        return switch (kind) {
            case ALTAR -> "Echo Mini Altar";
            case SHRINE -> "Echo Shrine";
            case CRYPT -> "Echo Crypt";
            case BASTION -> "Echo Bastion";
            case RELIQUARY -> "Echo Reliquary";
            case WATCHTOWER -> "Echo Watchtower";
            case ANY -> "Echo mini structure";
        };
    }

    /**
     * Either resumes a started job or picks a spot, checks it and starts a job; preparedTravel
     * skips the player distance check.
     */
    private static boolean tryGenerate(class_3218 world, Candidate candidate, boolean preparedTravel) {
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);
        // Sites already resolved report true, so callers drop their requests.
        if (state.isMiniStructureGenerated(candidate.chunkX, candidate.chunkZ)
                || state.isMiniStructureBlocked(candidate.chunkX, candidate.chunkZ)) {
            return true;
        }

        WorldChunkKey placementKey = new WorldChunkKey(world, candidate.chunkX, candidate.chunkZ);
        // A started job skips all site selection, because its origin and size were fixed when it
        // began.
        SlicedPlacementJob activePlacement = ACTIVE_PLACEMENTS.get(placementKey);
        if (activePlacement != null) {
            // Finish an already-started placement slice by slice.
            return placeNextStructureSlice(world, state, placementKey, activePlacement);
        }

        class_3499 template = world.method_14183().method_15091(candidate.kind.templateId);
        class_2382 rawSize = template.method_15160();
        // A missing or empty template blocks the site for good, so it is not retried every window.
        if (rawSize.method_10263() <= 0 || rawSize.method_10264() <= 0 || rawSize.method_10260() <= 0) {
            EchoesMod.LOGGER.error("Missing or empty Echo structure template: {}", candidate.kind.templateId);
            state.markMiniStructureBlocked(candidate.chunkX, candidate.chunkZ);
            return true;
        }
        if (!isSafeTemplateSize(rawSize)) {
            EchoesMod.LOGGER.error("Rejected unsafe Echo structure template {} with size {} at chunk {}, {}",
                    candidate.kind.templateId, rawSize, candidate.chunkX, candidate.chunkZ);
            state.markMiniStructureBlocked(candidate.chunkX, candidate.chunkZ);
            return true;
        }

        // Templates are placed unrotated.
        class_2470 rotation = class_2470.field_11467;
        class_2382 size = template.method_15166(rotation);
        // The search starts at the middle block of the site chunk; chunk (41, -82) gives (664,
        // -1304).
        int centerX = (candidate.chunkX << 4) + 8;
        int centerZ = (candidate.chunkZ << 4) + 8;
        class_2338 placementCenter = choosePlacementCenter(world, candidate, centerX, centerZ, size);
        // No spot, or a player too close, leaves the site unresolved so the caller retries it
        // later.
        if (placementCenter == null || (!preparedTravel && playerTooClose(world, placementCenter, candidate))) {
            return false;
        }
        class_2338 origin = new class_2338(
                placementCenter.method_10263() - size.method_10263() / 2,
                placementCenter.method_10264(),
                placementCenter.method_10260() - size.method_10260() / 2);

        // The chosen center can sit several blocks away from the chunk center, so the footprint's
        // chunks are checked on their own.
        if (!footprintChunksLoaded(world, origin, size)) {
            return false;
        }
        // Blocked rather than retried, so the build is never scanned again for this site.
        if (intersectsPlayerBuild(world, origin, size)) {
            // Never replace or consume obvious player construction. Leave the template intentionally absent.
            state.markMiniStructureBlocked(candidate.chunkX, candidate.chunkZ);
            EchoesMod.LOGGER.info("Skipped Echo mini structure {} at chunk {}, {} because an existing build intersects its footprint",
                    candidate.kind, candidate.chunkX, candidate.chunkZ);
            return true;
        }
        // Registered before its first slice so later calls resume it through the lookup above.
        SlicedPlacementJob job = new SlicedPlacementJob(candidate, origin, size);
        ACTIVE_PLACEMENTS.put(placementKey, job);
        return placeNextStructureSlice(world, state, placementKey, job);
    }

    /**
     * Pastes one slice per call and returns false until all eight are in; it returns true when the
     * job finishes or the site is blocked, so a new job returns false after slice 0 and true after
     * slice 7.
     */
    private static boolean placeNextStructureSlice(
            class_3218 world,
            EchoDimensionPersistentState state,
            WorldChunkKey key,
            SlicedPlacementJob job
    ) {
        // Covers a job whose index already reached eight; it finishes without pasting.
        if (job.sliceIndex >= NATURAL_STRUCTURE_SLICES) {
            finishSlicedPlacement(world, state, key, job);
            return true;
        }

        class_2960 sliceId = job.candidate.kind.sliceTemplateId(job.sliceIndex);
        class_3499 slice = world.method_14183().method_15091(sliceId);
        // isSafeTemplateSize rejects non-positive sizes, so an empty or absent slice blocks the
        // site just like an oversized one; slices already pasted stay in the world.
        if (!isSafeTemplateSize(slice.method_15160())) {
            ACTIVE_PLACEMENTS.remove(key);
            state.markMiniStructureBlocked(job.candidate.chunkX, job.candidate.chunkZ);
            EchoesMod.LOGGER.error("Missing or unsafe sliced Echo template {} at chunk {}, {}",
                    sliceId, job.candidate.chunkX, job.candidate.chunkZ);
            return true;
        }

        class_3492 placement = new class_3492()
                .method_15125(class_2415.field_11302)
                .method_15123(class_2470.field_11467)
                .method_15133(true)
                .method_15131(false);
        // Every slice shares the job's origin, and each slice template carries its own part of the
        // build.
        if (!slice.method_15172(world, job.origin, job.origin, placement, world.method_8409(), 2)) {
            ACTIVE_PLACEMENTS.remove(key);
            state.markMiniStructureBlocked(job.candidate.chunkX, job.candidate.chunkZ);
            EchoesMod.LOGGER.error("Minecraft rejected Echo structure slice {} at {} (chunk {}, {})",
                    sliceId, job.origin, job.candidate.chunkX, job.candidate.chunkZ);
            return true;
        }

        // The index advances only after a successful paste, so a resumed job neither repeats nor
        // skips a slice.
        job.sliceIndex++;
        if (job.sliceIndex < NATURAL_STRUCTURE_SLICES) {
            return false;
        }
        finishSlicedPlacement(world, state, key, job);
        return true;
    }

    /**
     * Runs in this order: supports under the footprint, the persistent generated flag, then
     * removal of the job.
     */
    private static void finishSlicedPlacement(
            class_3218 world,
            EchoDimensionPersistentState state,
            WorldChunkKey key,
            SlicedPlacementJob job
    ) {
        addFoundationSupports(world, job.origin, job.size);
        state.markMiniStructureGenerated(job.candidate.chunkX, job.candidate.chunkZ);
        ACTIVE_PLACEMENTS.remove(key);
    }

    /**
     * Any player in the world counts, not just nearby ones; a player 900 blocks away holds back a
     * normal site but not a prepared destination, which needs only 24 blocks.
     */
    private static boolean playerTooClose(class_3218 world, class_2338 center, Candidate candidate) {
        // Prepared travel destinations only need a small clearance around players.
        boolean preparedDestination = EchoDistantTravelManager.isPreparedDestination(
                world, candidate.chunkX, candidate.chunkZ);
        double minimumDistanceSq = preparedDestination ? 24.0D * 24.0D : MIN_PLAYER_PLACEMENT_DISTANCE_SQ;
        for (class_3222 player : world.method_18456()) {
            // The 0.5 offsets measure from the middle of the center block.
            double dx = player.method_23317() - (center.method_10263() + 0.5D);
            double dy = player.method_23318() - (center.method_10264() + 0.5D);
            double dz = player.method_23321() - (center.method_10260() + 0.5D);
            if (dx * dx + dy * dy + dz * dz < minimumDistanceSq) {
                return true;
            }
        }
        return false;
    }

    /**
     * Samples every 4th Y and every 3rd X and Z in a box grown by 3 blocks sideways, 2 below and
     * up to 2 above, clamped to world height; a 9 x 5 x 9 footprint at Y 64 takes 5 x 3 x 5 = 75
     * samples.
     */
    private static boolean intersectsPlayerBuild(class_3218 world, class_2338 origin, class_2382 size) {
        int minX = origin.method_10263() - PLAYER_BUILD_SCAN_MARGIN;
        int minY = Math.max(world.method_31607(), origin.method_10264() - 2);
        int minZ = origin.method_10260() - PLAYER_BUILD_SCAN_MARGIN;
        int maxX = origin.method_10263() + size.method_10263() - 1 + PLAYER_BUILD_SCAN_MARGIN;
        int maxY = Math.min(world.method_31607() + world.method_31605() - 1, origin.method_10264() + size.method_10264() + 2);
        int maxZ = origin.method_10260() + size.method_10260() - 1 + PLAYER_BUILD_SCAN_MARGIN;
        int obviousBlocks = 0;
        class_2338.class_2339 cursor = new class_2338.class_2339();

        for (int y = minY; y <= maxY; y += 4) {
            for (int x = minX; x <= maxX; x += 3) {
                for (int z = minZ; z <= maxZ; z += 3) {
                    cursor.method_10103(x, y, z);
                    class_2680 blockState = world.method_8320(cursor);
                    // A single sampled state for which method_31709 holds ends the scan at once,
                    // without counting.
                    if (blockState.method_31709()) {
                        return true;
                    }
                    // Short-circuit order means the counter rises only for states outside the
                    // natural list.
                    if (!isNaturalEchoTerrain(blockState)
                            && ++obviousBlocks >= MAX_OBVIOUS_PLAYER_BLOCKS) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * States passing method_26215 count as natural, then a fixed list of blocks compared by
     * identity, then six named blocks under the "eovs32" namespace; everything else counts as
     * player material.
     */
    private static boolean isNaturalEchoTerrain(class_2680 state) {
        if (state.method_26215()) {
            return true;
        }
        class_2248 block = state.method_26204();
        if (block == class_2246.field_10382 || block == class_2246.field_10164 || block == class_2246.field_9987
                || block == class_2246.field_10340 || block == class_2246.field_28888
                || block == class_2246.field_27165 || block == class_2246.field_10474
                || block == class_2246.field_10508 || block == class_2246.field_10115
                || block == class_2246.field_10566 || block == class_2246.field_10219
                || block == class_2246.field_10255 || block == class_2246.field_10102
                || block == class_2246.field_10460 || block == class_2246.field_37576
                || block == class_2246.field_37568 || block == class_2246.field_37569
                || block == class_2246.field_28108 || block == class_2246.field_43231
                || block == class_2246.field_37571 || block == class_2246.field_37570
                || block == class_2246.field_28896 || block == class_2246.field_28892
                || block == class_2246.field_28904 || block == class_2246.field_10442
                || block == class_2246.field_29029 || block == class_2246.field_22109
                || block == class_2246.field_27159 || block == class_2246.field_27160
                || block == class_2246.field_28048 || block == class_2246.field_28049) {
            return true;
        }
        // The registry lookup runs only for blocks outside the fixed list.
        class_2960 id = class_7923.field_41175.method_10221(block);
        if (!id.method_12836().equals("eovs32")) {
            return false;
        }
        String path = id.method_12832();
        return path.equals("echo_ore")
                || path.equals("dormant_anchor")
                || path.equals("dormant_echothyst")
                || path.equals("budding_echothyst")
                || path.equals("mature_echothyst")
                || path.equals("sculk_reinforced_stone");
    }

    /**
     * The roll falls in 0 to 99 and every named kind has chance 100, so named kinds always try the
     * surface first, while ANY with chance 0 never does.
     */
    private static class_2338 choosePlacementCenter(class_3218 world, Candidate candidate, int centerX, int centerZ, class_2382 structureSize) {
        // Every named structure tries the surface first; caves are the fallback.
        int surfaceChance = switch (candidate.kind) {
            case ALTAR, SHRINE, CRYPT, BASTION, RELIQUARY, WATCHTOWER -> 100;
            case ANY -> 0;
        };
        int surfaceRoll = (int) Math.floorMod(mix(world.method_8412(), candidate.chunkX, candidate.chunkZ, 1605165347L), 100L);
        if (surfaceRoll < surfaceChance) {
            class_2338 surface = findSurfacePlacementCenter(world, centerX, centerZ, structureSize);
            if (surface != null) {
                return surface;
            }
        }

        // Cave shells of radius 0, 2, 4 and 6 at 2-block steps give 1 + 8 + 16 + 24 = 49 columns,
        // nearest first.
        for (int radius = 0; radius <= 6; radius += 2) {
            for (int dx = -radius; dx <= radius; dx += 2) {
                for (int dz = -radius; dz <= radius; dz += 2) {
                    if (radius > 0 && Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    int x = centerX + dx;
                    int z = centerZ + dz;
                    int y = findCaveFloorY(world, x, z, structureSize);
                    if (y != Integer.MIN_VALUE) {
                        return new class_2338(x, y, z);
                    }
                }
            }
        }

        // Last attempt through the same surface search, so it can still return null and leave the
        // site for a retry.
        return findSurfacePlacementCenter(world, centerX, centerZ, structureSize);
    }

    private static class_2338 findSurfacePlacementCenter(class_3218 world, int centerX, int centerZ, class_2382 structureSize) {
        // Half extents are at least 2, so even tiny templates probe a spread of 4 blocks.
        int halfX = Math.max(2, structureSize.method_10263() / 2);
        int halfZ = Math.max(2, structureSize.method_10260() / 2);
        // Keep the top of the template at least two blocks below the build limit.
        int maxBaseY = world.method_31607() + world.method_31605() - structureSize.method_10264() - 2;
        // A template too tall to fit two blocks above the floor of the world has no surface spot.
        if (maxBaseY <= world.method_31607() + 2) {
            return null;
        }

        // Thirteen centers: the given point, then points 4 and 8 blocks away along axes and
        // diagonals.
        int[][] offsets = {
                {0, 0}, {4, 0}, {-4, 0}, {0, 4}, {0, -4},
                {4, 4}, {4, -4}, {-4, 4}, {-4, -4},
                {8, 0}, {-8, 0}, {0, 8}, {0, -8}
        };
        class_2338 best = null;
        int bestScore = Integer.MAX_VALUE;

        for (int[] offset : offsets) {
            int x = centerX + offset[0];
            int z = centerZ + offset[1];
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            boolean valid = true;

            // Each center is probed on a 3 by 3 grid at -half, 0 and +half per axis; one probe
            // that is unloaded, wet or not solid rejects the whole center.
            for (int gridX = 0; gridX < 3 && valid; gridX++) {
                int probeX = -halfX + halfX * gridX;
                for (int gridZ = 0; gridZ < 3; gridZ++) {
                    int probeZ = -halfZ + halfZ * gridZ;
                    int px = x + probeX;
                    int pz = z + probeZ;
                    // An arithmetic shift by 4 matches floorDiv by 16 for negative coordinates
                    // too.
                    if (!world.method_8393(px >> 4, pz >> 4)) {
                        valid = false;
                        break;
                    }
                    // The heightmap gives the Y above the top block, so the floor block is one
                    // below.
                    int py = world.method_8624(class_2902.class_2903.field_13203, px, pz);
                    class_2338 floor = new class_2338(px, py - 1, pz);
                    if (!world.method_8316(floor).method_15769()
                            || !world.method_8320(floor).method_26212(world, floor)) {
                        valid = false;
                        break;
                    }
                    minY = Math.min(minY, py);
                    maxY = Math.max(maxY, py);
                }
            }

            if (valid) {
                // Score is height spread times 10 plus the offset's Manhattan length; spread 2 at
                // offset (4, -4) scores 28 and beats spread 3 at the center with 30, while ties
                // keep the earlier offset because the comparison is strict.
                int score = (maxY - minY) * 10 + Math.abs(offset[0]) + Math.abs(offset[1]);
                // The base rests on the highest probed column, capped at maxBaseY; supports later
                // fill gaps under the lower columns.
                int baseY = Math.min(maxY, maxBaseY);
                if (baseY > world.method_31607() + 2 && score < bestScore) {
                    bestScore = score;
                    best = new class_2338(x, baseY, z);
                }
            }
        }

        return best;
    }

    /**
     * Returns the highest Y that fits by scanning downward, or Integer.MIN_VALUE when none fits.
     */
    private static int findCaveFloorY(class_3218 world, int x, int z, class_2382 structureSize) {
        int surface = world.method_8624(class_2902.class_2903.field_13203, x, z);
        // Search downward from at least five blocks below the surface, capped at Y 112.
        int upper = Math.min(surface - 5, 112);
        // With a world bottom of -64 the lower bound is 2; a surface at 60 then scans 55 down to
        // 2, and a surface at 6 or below scans nothing.
        int lower = Math.max(world.method_31607() + 10, 2);
        for (int y = upper; y >= lower; y--) {
            if (caveFootprintFits(world, x, y, z, structureSize)) {
                return y;
            }
        }
        return Integer.MIN_VALUE;
    }

    private static boolean caveFootprintFits(class_3218 world, int centerX, int baseY, int centerZ, class_2382 structureSize) {
        int halfX = Math.max(2, structureSize.method_10263() / 2);
        int halfZ = Math.max(2, structureSize.method_10260() / 2);
        // Sample a 5x5 grid for a solid dry floor with clear headroom above it.
        int requiredHeadroom = structureSize.method_10264() + 1;
        for (int gridX = 0; gridX < 5; gridX++) {
            // Offsets run from -half to +half in quarters; halfX 5 gives -5, -3, 0, 2 and 5.
            int dx = -halfX + (halfX * 2 * gridX) / 4;
            for (int gridZ = 0; gridZ < 5; gridZ++) {
                int dz = -halfZ + (halfZ * 2) * gridZ / 4;
                class_2338 floor = new class_2338(centerX + dx, baseY - 1, centerZ + dz);
                if (!world.method_8320(floor).method_26212(world, floor)
                        || !world.method_8316(floor).method_15769()) {
                    return false;
                }
                // Checks floor + 1 through floor + requiredHeadroom, which is baseY through baseY
                // + height.
                for (int dy = 0; dy < requiredHeadroom; dy++) {
                    class_2338 air = floor.method_10086(dy + 1);
                    if (!world.method_8320(air).method_26215()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Runs the queued placement path for one chunk without the quiet window and without the player
     * distance check; true means resolved, while false means call again, and a started job stays
     * in ACTIVE_PLACEMENTS so the next call pastes the next slice.
     */
    public static boolean generatePreparedCandidate(class_3218 world, int chunkX, int chunkZ) {
        // False here means try later: wrong world or unloaded neighbors.
        if (!isEchoWorld(world) || !neighborsLoaded(world, chunkX, chunkZ)) {
            return false;
        }
        Candidate candidate = candidateForChunk(world, chunkX, chunkZ);
        if (candidate == null) {
            // No template is expected here. Treat this as resolved without writing any world state.
            return true;
        }
        try {
            boolean complete = tryGenerate(world, candidate, true);
            if (complete) {
                WorldChunkKey key = new WorldChunkKey(world, chunkX, chunkZ);
                QUEUED.remove(key);
                // Queue entries for this chunk are cleared so the tick handler does not handle it
                // again.
                PENDING.removeIf(request -> request.world == world
                        && request.candidate.chunkX == chunkX
                        && request.candidate.chunkZ == chunkZ);
            }
            return complete;
        } catch (RuntimeException exception) {
            quarantineCandidate(world, chunkX, chunkZ, exception);
            EchoesMod.LOGGER.error("Quarantined located Echo mini structure {} at chunk {}, {}",
                    candidate.kind, chunkX, chunkZ, exception);
            // A quarantined site counts as resolved.
            return true;
        }
    }

    /**
     * Fills 25 columns at spread positions that include the corners, so width 9 gives offsets 0,
     * 2, 4, 6 and 8; each column gets up to 10 blocks below the base.
     */
    private static void addFoundationSupports(class_3218 world, class_2338 origin, class_2382 size) {
        class_2680 support = ModBlocks.SCULK_REINFORCED_STONE.method_9564();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int gridX = 0; gridX < 5; gridX++) {
            int x = origin.method_10263() + ((size.method_10263() - 1) * gridX) / 4;
            for (int gridZ = 0; gridZ < 5; gridZ++) {
                int z = origin.method_10260() + ((size.method_10260() - 1) * gridZ) / 4;
                for (int depth = 1; depth <= 10; depth++) {
                    cursor.method_10103(x, origin.method_10264() - depth, z);
                    class_2680 existing = world.method_8320(cursor);
                    // Stops at the first solid block or any fluid, so columns over deep gaps get
                    // at most 10 blocks.
                    if (existing.method_26212(world, cursor) || !existing.method_26227().method_15769()) {
                        break;
                    }
                    world.method_8652(cursor, support, 2);
                }
            }
        }
    }

    private static boolean isSafeTemplateSize(class_2382 size) {
        // Null, any non-positive side or any side over 32 fails before the volume is computed.
        if (size == null || size.method_10263() <= 0 || size.method_10264() <= 0 || size.method_10260() <= 0
                || size.method_10263() > MAX_TEMPLATE_HORIZONTAL_SIZE
                || size.method_10260() > MAX_TEMPLATE_HORIZONTAL_SIZE
                || size.method_10264() > MAX_TEMPLATE_VERTICAL_SIZE) {
            return false;
        }
        // Computed as a long so the product cannot overflow.
        long volume = (long) size.method_10263() * size.method_10264() * size.method_10260();
        return volume > 0L && volume <= MAX_TEMPLATE_VOLUME;
    }

    /**
     * Three conditions: previous tick under 24 ms, 40 ticks since the latest chunk load and 200
     * ticks since the latest generation; a load at time 1000 allows a start from 1040.
     */
    private static boolean isPlacementWindowQuiet(class_3218 world) {
        if (EchoWorkScheduler.getLastServerTickMillis() >= MAX_PLACEMENT_PREVIOUS_TICK_MILLIS) {
            return false;
        }

        long now = world.method_8510();
        Long lastChunkLoad = LAST_CHUNK_ACTIVITY.get(world);
        // Null means no load has been recorded for this world.
        if (lastChunkLoad != null && now - lastChunkLoad < QUIET_TICKS_BEFORE_STRUCTURE) {
            return false;
        }

        Long lastPlacement = LAST_STRUCTURE_PLACEMENT.get(world);
        // A world with no recorded generation passes at once.
        return lastPlacement == null || now - lastPlacement >= MIN_PLACEMENT_INTERVAL_TICKS;
    }

    /**
     * A chunk is a site only when it equals its region's site chunk; chunk (42, 0) sits in region
     * (1, 0), whose site is (41, 0), so it returns null.
     */
    private static Candidate candidateForChunk(class_3218 world, int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, REGION_CHUNKS);
        int regionZ = Math.floorDiv(chunkZ, REGION_CHUNKS);
        Candidate candidate = candidateForRegion(world.method_8412(), regionX, regionZ);
        return candidate != null && candidate.chunkX == chunkX && candidate.chunkZ == chunkZ ? candidate : null;
    }

    /**
     * Depends only on the seed and region plus FatalOceanShape, so the same inputs always give the
     * same site and kind.
     */
    private static Candidate candidateForRegion(long seed, int regionX, int regionZ) {
        long regionHash = mix(seed, regionX, regionZ, 659879L);
        int jitterRange = REGION_JITTER_CHUNKS * 2 + 1;
        // Each offset would lie within REGION_JITTER_CHUNKS of REGION_CENTER_CHUNK; the two shifts
        // feed X and Z from different bits of the hash.
        int offsetX = REGION_CENTER_CHUNK + Math.floorMod(regionHash >>> 8, jitterRange) - REGION_CENTER_CHUNK;
        int offsetZ = REGION_CENTER_CHUNK + Math.floorMod(regionHash >>> 32, jitterRange) - REGION_CENTER_CHUNK;
        int chunkX = regionX * REGION_CHUNKS + offsetX;
        int chunkZ = regionZ * REGION_CHUNKS + offsetZ;
        // Long arithmetic keeps the squares from overflowing; region (1, 0) gives center (664, 8),
        // squared 440960, which passes both limits.
        long centerX = ((long) chunkX << 4) + 8L;
        long centerZ = ((long) chunkZ << 4) + 8L;
        long distanceSq = centerX * centerX + centerZ * centerZ;
        if (distanceSq > (long) MAX_RADIUS_BLOCKS * MAX_RADIUS_BLOCKS || distanceSq < (long) MIN_RADIUS_BLOCKS * MIN_RADIUS_BLOCKS) {
            return null;
        }
        if (!FatalOceanShape.isMiniStructureAllowed((int) centerX, (int) centerZ)) {
            return null;
        }

        // A small seed-dependent phase keeps different worlds from sharing an identical checkerboard.
        int seedOffset = (int) Math.floorMod(mix(seed, 0, 0, 3296379102L), 5L);
        // Kinds advance along the diagonals: one region step in X or Z moves to the next kind in
        // this order, wrapping after RELIQUARY.
        StructureKind kind = switch (Math.floorMod(regionX + regionZ + seedOffset, 5)) {
            case 0 -> StructureKind.ALTAR;
            case 1 -> StructureKind.SHRINE;
            case 2 -> StructureKind.CRYPT;
            case 3 -> StructureKind.BASTION;
            default -> StructureKind.RELIQUARY;
        };
        return new Candidate(chunkX, chunkZ, kind);
    }

    /**
     * Searches square rings of regions outward from the origin's region; blocked sites are skipped
     * but generated ones are not, ANY matches every kind, and null comes back outside the Echo
     * world or when nothing matches.
     */
    public static Candidate findNearestCandidate(class_3218 world, class_2338 origin, StructureKind requested) {
        if (!isEchoWorld(world)) {
            return null;
        }

        int originChunkX = Math.floorDiv(origin.method_10263(), 16);
        int originChunkZ = Math.floorDiv(origin.method_10260(), 16);
        int originRegionX = Math.floorDiv(originChunkX, REGION_CHUNKS);
        int originRegionZ = Math.floorDiv(originChunkZ, REGION_CHUNKS);

        // The maximum radius plus one region and a small margin bounds every possible match.
        int maxRegionRadius = (MAX_RADIUS_BLOCKS / 16 + REGION_CHUNKS) / REGION_CHUNKS + 2;
        Candidate best = null;
        double bestDistance = Double.MAX_VALUE;
        EchoDimensionPersistentState state = EchoDimensionPersistentState.get(world);

        for (int ring = 0; ring <= maxRegionRadius; ring++) {
            if (ring == 0) {
                Candidate candidate = candidateForRegion(world.method_8412(), originRegionX, originRegionZ);
                if (matches(state, candidate, requested)) {
                    double distance = candidate.horizontalDistanceSquared(origin);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = candidate;
                    }
                }
            } else {
                // Ring r has 8r regions: full top and bottom rows, plus side columns without their
                // corners.
                for (int dx = -ring; dx <= ring; dx++) {
                    best = considerCandidate(state, origin, requested, world.method_8412(),
                            originRegionX + dx, originRegionZ - ring, best, bestDistance);
                    if (best != null) {
                        bestDistance = best.horizontalDistanceSquared(origin);
                    }
                    best = considerCandidate(state, origin, requested, world.method_8412(),
                            originRegionX + dx, originRegionZ + ring, best, bestDistance);
                    if (best != null) {
                        bestDistance = best.horizontalDistanceSquared(origin);
                    }
                }
                for (int dz = -ring + 1; dz <= ring - 1; dz++) {
                    best = considerCandidate(state, origin, requested, world.method_8412(),
                            originRegionX - ring, originRegionZ + dz, best, bestDistance);
                    if (best != null) {
                        bestDistance = best.horizontalDistanceSquared(origin);
                    }
                    best = considerCandidate(state, origin, requested, world.method_8412(),
                            originRegionX + ring, originRegionZ + dz, best, bestDistance);
                    if (best != null) {
                        bestDistance = best.horizontalDistanceSquared(origin);
                    }
                }
            }

            // Every site in a later ring is at least this far from the
            // player's region. Safely ignore work that cannot win.
            if (best != null) {
                double conservativeOutsideDistance = Math.max(0, ring - 2) * (double) REGION_CHUNKS * 16.0D;
                // With a best match at 2000 blocks (4,000,000 squared), ring 5's bound of 1968
                // keeps searching and ring 6's bound of 2624 returns.
                if (conservativeOutsideDistance * conservativeOutsideDistance > bestDistance) {
                    return best;
                }
            }
        }
        return best;
    }

    /**
     * Returns the new candidate only when strictly nearer, so ties keep the earlier one.
     */
    private static Candidate considerCandidate(EchoDimensionPersistentState state, class_2338 origin, StructureKind requested,
                                               long worldSeed, int regionX, int regionZ,
                                               Candidate currentBest, double currentBestDistance) {
        Candidate candidate = candidateForRegion(worldSeed, regionX, regionZ);
        if (!matches(state, candidate, requested)) {
            return currentBest;
        }
        double distance = candidate.horizontalDistanceSquared(origin);
        return distance < currentBestDistance ? candidate : currentBest;
    }

    private static boolean matches(EchoDimensionPersistentState state, Candidate candidate, StructureKind requested) {
        // A null candidate, from a filtered region, never matches.
        if (candidate == null || (requested != StructureKind.ANY && candidate.kind != requested)) {
            return false;
        }
        return !state.isMiniStructureBlocked(candidate.chunkX, candidate.chunkZ);
    }

    /**
     * Block (1, 1) inside the chunk, one above the world bottom; chunk (41, 0) with bottom -64
     * gives (657, -63, 1).
     */
    private static class_2338 markerPos(class_3218 world, int chunkX, int chunkZ) {
        return new class_2338((chunkX << 4) + 1, world.method_31607() + 1, (chunkZ << 4) + 1);
    }

    /**
     * Uses the same loaded check as footprintChunksLoaded over the 3 by 3 chunks around the site.
     */
    private static boolean neighborsLoaded(class_3218 world, int chunkX, int chunkZ) {
        for (int dx = -NEIGHBOR_CHUNK_RADIUS; dx <= NEIGHBOR_CHUNK_RADIUS; dx++) {
            for (int dz = -NEIGHBOR_CHUNK_RADIUS; dz <= NEIGHBOR_CHUNK_RADIUS; dz++) {
                if (!world.method_37116(class_1923.method_8331(chunkX + dx, chunkZ + dz))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Different salts give unrelated values from one seed and coordinate pair; the multiplications
     * wrap in 64 bits, and the shift-multiply rounds spread every input bit across the result.
     */
    private static long mix(long seed, int x, int z, long salt) {
        long value = seed ^ salt;
        value ^= (long) x * 341873128712L;
        value ^= (long) z * 132897987541L;
        value ^= value >>> 33;
        value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33;
        value *= 0xC4CEB9FE1A85EC53L;
        return value ^ (value >>> 33);
    }

    private static boolean isEchoWorld(class_3218 world) {
        // Null worlds fail before the dimension key is compared.
        return world != null && world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION);
    }

    /** Number of deterministic chunk candidates waiting for their chunks and quiet window. */
    public static int getPendingRequestCount() {
        return PENDING.size();
    }

    /** Number of sliced template placements currently in progress for a world. */
    public static int getActivePlacementCount(class_3218 world) {
        int count = 0;
        for (WorldChunkKey key : ACTIVE_PLACEMENTS.keySet()) {
            if (key.world == world) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same scan, stopping at the first match.
     */
    private static boolean hasActivePlacement(class_3218 world) {
        for (WorldChunkKey key : ACTIVE_PLACEMENTS.keySet()) {
            if (key.world == world) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes this world's entries by identity; persistent flags stay, so a later load queues any
     * unfinished site again and it restarts from slice 0.
     */
    public static void clearRuntimeState(class_3218 world) {
        if (world == null) {
            return;
        }
        PENDING.removeIf(request -> request.world == world);
        QUEUED.removeIf(key -> key.world == world);
        ACTIVE_PLACEMENTS.keySet().removeIf(key -> key.world == world);
        LAST_CHUNK_ACTIVITY.remove(world);
        LAST_STRUCTURE_PLACEMENT.remove(world);
    }

    /**
     * Clears every world's runtime entries; persistent state is untouched.
     */
    public static void clearAllRuntimeState() {
        PENDING.clear();
        QUEUED.clear();
        ACTIVE_PLACEMENTS.clear();
        LAST_CHUNK_ACTIVITY.clear();
        LAST_STRUCTURE_PLACEMENT.clear();
    }

    /**
     * ANY has no template; it serves as a wildcard in matches and is refused by generatePreview.
     */
    public enum StructureKind {
        ALTAR(ALTAR_TEMPLATE),
        SHRINE(SHRINE_TEMPLATE),
        CRYPT(CRYPT_TEMPLATE),
        BASTION(BASTION_TEMPLATE),
        RELIQUARY(RELIQUARY_TEMPLATE),
        WATCHTOWER(WATCHTOWER_TEMPLATE),
        ANY(null);

        private final class_2960 templateId;

        StructureKind(class_2960 templateId) {
            this.templateId = templateId;
        }

        /**
         * "mini/crypt" with slice 3 becomes "eovs32:mini_slices/crypt_3"; paths without the prefix
         * are used whole.
         */
        private class_2960 sliceTemplateId(int slice) {
            String path = templateId.method_12832();
            String name = path.startsWith("mini/") ? path.substring("mini/".length()) : path;
            return class_2960.method_60655("eovs32", "mini_slices/" + name + "_" + slice);
        }
    }

    /**
     * Site chunk coordinates and kind; approximatePos uses a fixed Y of 64 because the real Y
     * depends on terrain.
     */
    public record Candidate(int chunkX, int chunkZ, StructureKind kind) {
        public class_2338 approximatePos() {
            return new class_2338((chunkX << 4) + 8, 64, (chunkZ << 4) + 8);
        }

        private double horizontalDistanceSquared(class_2338 origin) {
            // Horizontal only; the shift is done in int and then widened before subtracting.
            long dx = (long) ((chunkX << 4) + 8) - origin.method_10263();
            long dz = (long) ((chunkZ << 4) + 8) - origin.method_10260();
            return dx * dx + dz * dz;
        }
    }

    public enum PreviewMode {
        SURFACE,
        CAVE
    }

    /**
     * Success carries an empty message; failure carries an empty name and a fixed center.
     */
    public record PreviewResult(boolean placed, class_2338 center, String displayName, String message) {
        private static PreviewResult success(class_2338 center, String displayName) {
            return new PreviewResult(true, center, displayName, "");
        }

        private static PreviewResult failure(String message) {
            return new PreviewResult(false, class_2338.field_10980, "", message);
        }
    }

    /**
     * attempts counts requeues and is raised only through a new record in requeueOrRelease.
     */
    private record Request(class_3218 world, Candidate candidate, int attempts) {
    }

    /**
     * Origin and size are fixed when the job starts; sliceIndex runs from 0 to 8 and only
     * placeNextStructureSlice changes it.
     */
    private static final class SlicedPlacementJob {
        private final Candidate candidate;
        private final class_2338 origin;
        private final class_2382 size;
        private int sliceIndex;

        private SlicedPlacementJob(Candidate candidate, class_2338 origin, class_2382 size) {
            this.candidate = candidate;
            this.origin = origin.method_10062();
            this.size = size;
        }
    }

    /**
     * Compares worlds by identity, matching the identityHashCode hash, so two different world
     * objects give different keys even for the same coordinates.
     */
    private static final class WorldChunkKey {
        private final class_3218 world;
        private final int chunkX;
        private final int chunkZ;

        private WorldChunkKey(class_3218 world, int chunkX, int chunkZ) {
            this.world = world;
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
        }

        @Override
        public boolean equals(Object other) {
            return this == other || other instanceof WorldChunkKey key
                    && world == key.world && chunkX == key.chunkX && chunkZ == key.chunkZ;
        }

        @Override
        public int hashCode() {
            int result = System.identityHashCode(world);
            result = 31 * result + chunkX;
            return 31 * result + chunkZ;
        }
    }
}
