/*
 * Holds the global progress of the echo dimension in one persistent state: which setup steps have
 * run, the boss lifecycle, per-player completions, per-chunk mini-structure and ocean-cleanup
 * flags, and each owner's active pet. get always loads it from the overworld's storage, so every
 * dimension shares one instance. When called from the echo dimension, get also imports old marker
 * blocks once their chunks are loaded. fromNbt and method_75 convert the state to and from NBT and
 * repair contradictory boss flags on load. The setters mark the state changed and mirror several
 * flags back into marker blocks; the boss methods move it from triggered to pending spawn to
 * spawned, and then to defeated or respawn.
 */
package uz.echoes.world;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

/**
 * Persistent source of truth for the Echo Dimension lifecycle.
 *
 * <p>The state is stored in the overworld's persistent storage. Legacy chunk-marker blocks
 * are still written alongside it, and are imported once when their chunks are loaded.</p>
 */
public final class EchoDimensionPersistentState extends class_18 {
    /**
     * Key under which the state is stored in the overworld's persistent storage; changing it would
     * start every world from an empty state.
     */
    private static final String DATA_ID = "eovs32_echo_dimension";
    /**
     * Registry id compared against a world's key to tell whether a world is the echo dimension, in
     * get and prepareForSave.
     */
    private static final class_2960 ECHO_DIMENSION_ID = class_2960.method_60655(
            "eovs32",
            "echo_dimension"
    );

    /**
     * Always written on save; fromNbt only branches on stored versions below 4, which forces a
     * fresh legacy-marker import.
     */
    private static final int CURRENT_DATA_VERSION = 11;

    private static final String KEY_DATA_VERSION = "DataVersion";
    private static final String KEY_LEGACY_IMPORTED = "LegacyMarkersImported";
    private static final String KEY_ARENA_GENERATED = "ArenaGenerated";
    private static final String KEY_EXPANDER_GENERATED = "ExpanderGenerated";
    private static final String KEY_PROGRESSION_GENERATED = "ProgressionGenerated";
    private static final String KEY_SAFETY_DONE = "SafetyDone";
    private static final String KEY_BOSS_DEFEATED = "BossDefeated";
    private static final String KEY_BOSS_DEFEATED_AT = "BossDefeatedAt";
    private static final String KEY_BOSS_DEFEAT_COUNT = "BossDefeatCount";
    private static final String KEY_BOSS_XP_REWARD_COUNT = "BossXpRewardCount";
    private static final String KEY_BOSS_FIGHT_TRIGGERED = "BossFightTriggered";
    private static final String KEY_BOSS_SPAWNED_ONCE = "BossSpawnedOnce";
    private static final String KEY_BOSS_SPAWN_PENDING = "BossSpawnPending";
    private static final String KEY_BOSS_SPAWN_DELAY_TICKS = "BossSpawnDelayTicks";
    private static final String KEY_BOSS_MISSING_GRACE_TICKS = "BossMissingGraceTicks";
    private static final String KEY_ACTIVE_BOSS_UUID = "ActiveBossUuid";
    private static final String KEY_ACTIVE_BOSS_POS_X = "ActiveBossPosX";
    private static final String KEY_ACTIVE_BOSS_POS_Y = "ActiveBossPosY";
    private static final String KEY_ACTIVE_BOSS_POS_Z = "ActiveBossPosZ";
    private static final String KEY_ACTIVE_BOSS_POS_PRESENT = "ActiveBossPosPresent";
    private static final String KEY_COMPLETED_PLAYERS = "CompletedPlayers";
    private static final String KEY_COMPLETION_COUNTS = "CompletionCounts";
    private static final String KEY_GENERATED_MINI_STRUCTURES = "GeneratedMiniStructures";
    private static final String KEY_BLOCKED_MINI_STRUCTURES = "BlockedMiniStructures";
    private static final String KEY_FATAL_OCEAN_CLEANED_CHUNKS = "FatalOceanCleanedChunks";
    private static final String KEY_ACTIVE_PET_UUIDS = "ActivePetUuids";

    // Legacy marker block positions.
    private static final class_2338 ARENA_MARKER = new class_2338(0, 79, 0);
    /**
     * The seven marker positions fall in just two chunks: x 0 to 16 with z 0 or 8 give chunk (0,0)
     * or (1,0). The two chunk checks below rely on this.
     */
    private static final class_2338 EXPANDER_MARKER = new class_2338(8, -63, 8);
    private static final class_2338 PROGRESSION_MARKER = new class_2338(28, -63, 8);
    private static final class_2338 SAFETY_MARKER = new class_2338(14, -63, 8);
    private static final class_2338 BOSS_DEFEATED_MARKER = new class_2338(16, -63, 8);
    private static final class_2338 BOSS_TRIGGER_MARKER = new class_2338(4, 79, 0);
    private static final class_2338 BOSS_SPAWNED_MARKER = new class_2338(5, 79, 0);

    /**
     * Tells the storage how to build the state: the no-argument constructor for a new save,
     * fromNbt for an existing one, plus the data-fixer type passed to storage.
     */
    private static final class_18.class_8645<EchoDimensionPersistentState> TYPE = new class_18.class_8645<>(
            EchoDimensionPersistentState::new,
            EchoDimensionPersistentState::fromNbt,
            class_4284.field_19212
    );

    /**
     * Reset to CURRENT_DATA_VERSION after loading, after an import and in prepareForSave; the
     * saved value is always the constant, not this field.
     */
    private int dataVersion = CURRENT_DATA_VERSION;
    private boolean legacyMarkersImported;
    private boolean arenaGenerated;
    private boolean expanderGenerated;
    private boolean progressionGenerated;
    private boolean safetyDone;
    private boolean bossDefeated;
    /**
     * Epoch millis of the first recorded defeat; 0 means none is recorded, and later defeats never
     * overwrite it.
     */
    private long bossDefeatedAt;
    private int bossDefeatCount;
    private int bossXpRewardCount;
    private boolean bossFightTriggered;
    private boolean bossSpawnedOnce;
    private boolean bossSpawnPending;
    /**
     * Countdown decremented once per tickBossSpawnDelay call while bossSpawnPending is set.
     */
    private int bossSpawnDelayTicks;
    /**
     * Counts consecutive tickMissingBossGrace calls; markBossSpawned resets it to 0 whenever the
     * boss is seen.
     */
    private int bossMissingGraceTicks;
    /**
     * UUID of the boss entity currently claimed. claimOrRefreshActiveBoss and markBossPresent
     * refuse any other UUID while this is set.
     */
    private UUID activeBossUuid;
    private class_2338 activeBossPos;
    /**
     * Player UUID to first completion time in epoch millis; 0 means no time is known. Every key
     * here also has an entry in completionCounts after loading.
     */
    private final Map<UUID, Long> completedPlayers = new HashMap<>();
    private final Map<UUID, Integer> completionCounts = new HashMap<>();
    /**
     * The three chunk sets hold values packed by packChunk, so lookups must pack coordinates the
     * same way.
     */
    private final Set<Long> generatedMiniStructureChunks = new HashSet<>();
    private final Set<Long> blockedMiniStructureChunks = new HashSet<>();
    private final Set<Long> fatalOceanCleanedChunks = new HashSet<>();
    /**
     * Owner UUID to that owner's current pet UUID; at most one pet per owner.
     */
    private final Map<UUID, UUID> activePetUuids = new HashMap<>();

    /**
     * Fails fast on null because the server and overworld are reached through the world.
     */
    public static EchoDimensionPersistentState get(class_3218 world) {
        if (world == null) {
            throw new IllegalArgumentException("world cannot be null");
        }

        // Always use the Overworld storage for global progress, whichever world this is called from
        class_3218 storageWorld = world.method_8503().method_30002();

        // Loads or creates the single shared instance from overworld storage, so later calls from
        // any dimension return the same object.
        EchoDimensionPersistentState state = storageWorld.method_17983().method_17924(TYPE, DATA_ID);
        // Markers are read only from the echo dimension, since they are block positions inside
        // that world.
        if (world.method_27983().method_29177().equals(ECHO_DIMENSION_ID)) {
            state.importLegacyMarkersIfLoaded(world);
        }
        return state;
    }

    private static EchoDimensionPersistentState fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        EchoDimensionPersistentState state = new EchoDimensionPersistentState();
        // A missing key reads as 0 here, so saves without a version count as version 1 and the
        // import below runs again.
        int loadedDataVersion = Math.max(1, nbt.method_10550(KEY_DATA_VERSION));
        state.dataVersion = loadedDataVersion;

        // Saves older than version 4 import the legacy markers again once their chunks are loaded.
        state.legacyMarkersImported = loadedDataVersion >= 4
                && nbt.method_10577(KEY_LEGACY_IMPORTED);
        state.arenaGenerated = nbt.method_10577(KEY_ARENA_GENERATED);
        state.expanderGenerated = nbt.method_10577(KEY_EXPANDER_GENERATED);
        state.progressionGenerated = nbt.method_10577(KEY_PROGRESSION_GENERATED);
        state.safetyDone = nbt.method_10577(KEY_SAFETY_DONE);
        state.bossDefeated = nbt.method_10577(KEY_BOSS_DEFEATED);
        // Clamps keep negative stored values from entering the timestamp, counts and tick
        // counters.
        state.bossDefeatedAt = Math.max(0L, nbt.method_10537(KEY_BOSS_DEFEATED_AT));
        state.bossDefeatCount = Math.max(0, nbt.method_10550(KEY_BOSS_DEFEAT_COUNT));
        state.bossXpRewardCount = Math.max(0, nbt.method_10550(KEY_BOSS_XP_REWARD_COUNT));
        state.bossFightTriggered = nbt.method_10577(KEY_BOSS_FIGHT_TRIGGERED);
        state.bossSpawnedOnce = nbt.method_10577(KEY_BOSS_SPAWNED_ONCE);
        state.bossSpawnPending = nbt.method_10577(KEY_BOSS_SPAWN_PENDING);
        state.bossSpawnDelayTicks = Math.max(0, nbt.method_10550(KEY_BOSS_SPAWN_DELAY_TICKS));
        state.bossMissingGraceTicks = Math.max(0, nbt.method_10550(KEY_BOSS_MISSING_GRACE_TICKS));
        // The UUID is read only if present, so an absent key leaves activeBossUuid null instead of
        // an invalid value.
        if (nbt.method_25928(KEY_ACTIVE_BOSS_UUID)) {
            state.activeBossUuid = nbt.method_25926(KEY_ACTIVE_BOSS_UUID);
        }
        // The explicit presence flag distinguishes a missing position from a real position at
        // 0,0,0.
        if (nbt.method_10577(KEY_ACTIVE_BOSS_POS_PRESENT)) {
            state.activeBossPos = new class_2338(
                    nbt.method_10550(KEY_ACTIVE_BOSS_POS_X),
                    nbt.method_10550(KEY_ACTIVE_BOSS_POS_Y),
                    nbt.method_10550(KEY_ACTIVE_BOSS_POS_Z)
            );
        }

        class_2487 completed = nbt.method_10562(KEY_COMPLETED_PLAYERS);
        // Keys that do not parse as UUIDs are skipped one by one, so one bad entry does not abort
        // the load.
        for (String rawUuid : completed.method_10541()) {
            try {
                UUID uuid = UUID.fromString(rawUuid);
                state.completedPlayers.put(uuid, Math.max(0L, completed.method_10537(rawUuid)));
            } catch (IllegalArgumentException ignored) {
            }
        }

        class_2487 counts = nbt.method_10562(KEY_COMPLETION_COUNTS);
        for (String rawUuid : counts.method_10541()) {
            try {
                UUID uuid = UUID.fromString(rawUuid);
                // Every stored count becomes at least 1, and a player with only a count gets a
                // completion time of 0.
                int count = Math.max(1, counts.method_10550(rawUuid));
                state.completionCounts.put(uuid, count);
                state.completedPlayers.putIfAbsent(uuid, 0L);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Gives players who have a time but no count a count of 1, so both maps end up with the
        // same keys.
        state.completedPlayers.keySet().forEach(uuid -> state.completionCounts.putIfAbsent(uuid, 1));

        for (long packedChunk : nbt.method_10565(KEY_GENERATED_MINI_STRUCTURES)) {
            state.generatedMiniStructureChunks.add(packedChunk);
        }
        for (long packedChunk : nbt.method_10565(KEY_BLOCKED_MINI_STRUCTURES)) {
            state.blockedMiniStructureChunks.add(packedChunk);
        }
        for (long packedChunk : nbt.method_10565(KEY_FATAL_OCEAN_CLEANED_CHUNKS)) {
            state.fatalOceanCleanedChunks.add(packedChunk);
        }

        class_2487 activePets = nbt.method_10562(KEY_ACTIVE_PET_UUIDS);
        for (String rawOwnerUuid : activePets.method_10541()) {
            try {
                UUID ownerUuid = UUID.fromString(rawOwnerUuid);
                if (activePets.method_25928(rawOwnerUuid)) {
                    state.activePetUuids.put(ownerUuid, activePets.method_25926(rawOwnerUuid));
                }
            } catch (IllegalArgumentException ignored) {
            }
        }

        // Normalizes contradictory boss flags: a defeat implies at least one defeat and a
        // triggered fight, and clears any pending spawn, timers and tracked boss.
        if (state.bossDefeated && state.bossDefeatCount == 0) {
            state.bossDefeatCount = 1;
        }
        if (state.bossDefeated) {
            state.bossFightTriggered = true;
            state.bossSpawnPending = false;
            state.bossSpawnDelayTicks = 0;
            state.bossMissingGraceTicks = 0;
            state.activeBossUuid = null;
            state.activeBossPos = null;
        } else if (state.bossSpawnPending) {
            state.bossFightTriggered = true;
        }
        state.dataVersion = CURRENT_DATA_VERSION;
        return state;
    }

    /**
     * Writes every field back; the version written is always the constant, not the loaded one.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        nbt.method_10569(KEY_DATA_VERSION, CURRENT_DATA_VERSION);
        nbt.method_10556(KEY_LEGACY_IMPORTED, legacyMarkersImported);
        nbt.method_10556(KEY_ARENA_GENERATED, arenaGenerated);
        nbt.method_10556(KEY_EXPANDER_GENERATED, expanderGenerated);
        nbt.method_10556(KEY_PROGRESSION_GENERATED, progressionGenerated);
        nbt.method_10556(KEY_SAFETY_DONE, safetyDone);
        nbt.method_10556(KEY_BOSS_DEFEATED, bossDefeated);
        nbt.method_10544(KEY_BOSS_DEFEATED_AT, bossDefeatedAt);
        nbt.method_10569(KEY_BOSS_DEFEAT_COUNT, bossDefeatCount);
        nbt.method_10569(KEY_BOSS_XP_REWARD_COUNT, bossXpRewardCount);
        nbt.method_10556(KEY_BOSS_FIGHT_TRIGGERED, bossFightTriggered);
        nbt.method_10556(KEY_BOSS_SPAWNED_ONCE, bossSpawnedOnce);
        nbt.method_10556(KEY_BOSS_SPAWN_PENDING, bossSpawnPending);
        // The clamps mirror fromNbt, so a stored counter is never negative.
        nbt.method_10569(KEY_BOSS_SPAWN_DELAY_TICKS, Math.max(0, bossSpawnDelayTicks));
        nbt.method_10569(KEY_BOSS_MISSING_GRACE_TICKS, Math.max(0, bossMissingGraceTicks));
        // The UUID key is omitted when null; fromNbt checks for it before reading.
        if (activeBossUuid != null) {
            nbt.method_25927(KEY_ACTIVE_BOSS_UUID, activeBossUuid);
        }
        // The presence flag is always written, even when false, so a later load can tell "no
        // position" from coordinates 0,0,0.
        nbt.method_10556(KEY_ACTIVE_BOSS_POS_PRESENT, activeBossPos != null);
        if (activeBossPos != null) {
            nbt.method_10569(KEY_ACTIVE_BOSS_POS_X, activeBossPos.method_10263());
            nbt.method_10569(KEY_ACTIVE_BOSS_POS_Y, activeBossPos.method_10264());
            nbt.method_10569(KEY_ACTIVE_BOSS_POS_Z, activeBossPos.method_10260());
        }

        class_2487 completed = new class_2487();
        completedPlayers.forEach((uuid, completedAt) -> completed.method_10544(uuid.toString(), completedAt));
        nbt.method_10566(KEY_COMPLETED_PLAYERS, completed);

        class_2487 counts = new class_2487();
        // Counts are stored as at least 1, matching fromNbt's floor.
        completionCounts.forEach((uuid, count) -> counts.method_10569(uuid.toString(), Math.max(1, count)));
        nbt.method_10566(KEY_COMPLETION_COUNTS, counts);

        // Chunk sets become long arrays; the element order follows HashSet iteration and has no
        // meaning.
        nbt.method_10564(KEY_GENERATED_MINI_STRUCTURES,
                generatedMiniStructureChunks.stream().mapToLong(Long::longValue).toArray());
        nbt.method_10564(KEY_BLOCKED_MINI_STRUCTURES,
                blockedMiniStructureChunks.stream().mapToLong(Long::longValue).toArray());
        nbt.method_10564(KEY_FATAL_OCEAN_CLEANED_CHUNKS,
                fatalOceanCleanedChunks.stream().mapToLong(Long::longValue).toArray());

        class_2487 activePets = new class_2487();
        // Pets are stored under the owner's UUID string; fromNbt skips entries whose key is not a
        // UUID.
        activePetUuids.forEach((ownerUuid, petUuid) -> activePets.method_25927(ownerUuid.toString(), petUuid));
        nbt.method_10566(KEY_ACTIVE_PET_UUIDS, activePets);
        return nbt;
    }

    public UUID getActivePetUuid(UUID ownerUuid) {
        // Null owner yields null rather than a map lookup.
        return ownerUuid == null ? null : activePetUuids.get(ownerUuid);
    }

    /**
     * Null owner or pet is ignored. The state is marked changed only when the stored pet differs
     * from the previous one, including the case of no previous pet.
     */
    public void setActivePetUuid(UUID ownerUuid, UUID petUuid) {
        if (ownerUuid == null || petUuid == null) return;
        UUID previous = activePetUuids.put(ownerUuid, petUuid);
        if (!petUuid.equals(previous)) {
            method_80();
        }
    }

    /**
     * Removes only if the owner still maps to expectedPetUuid, so a stale pet cannot clear a newer
     * one's record.
     */
    public void clearActivePetUuid(UUID ownerUuid, UUID expectedPetUuid) {
        if (ownerUuid == null || expectedPetUuid == null) return;
        if (activePetUuids.remove(ownerUuid, expectedPetUuid)) {
            method_80();
        }
    }

    public boolean isMiniStructureGenerated(int chunkX, int chunkZ) {
        return generatedMiniStructureChunks.contains(packChunk(chunkX, chunkZ));
    }

    public int getGeneratedMiniStructureCount() {
        return generatedMiniStructureChunks.size();
    }

    public int getBlockedMiniStructureCount() {
        return blockedMiniStructureChunks.size();
    }

    public int getFatalOceanCleanedChunkCount() {
        return fatalOceanCleanedChunks.size();
    }

    public boolean isFatalOceanChunkCleaned(int chunkX, int chunkZ) {
        return fatalOceanCleanedChunks.contains(packChunk(chunkX, chunkZ));
    }

    public void markFatalOceanChunkCleaned(int chunkX, int chunkZ) {
        if (fatalOceanCleanedChunks.add(packChunk(chunkX, chunkZ))) {
            method_80();
        }
    }

    /**
     * Generating a chunk also clears its blocked flag, so a chunk is never in both sets; either
     * change marks the state as changed.
     */
    public void markMiniStructureGenerated(int chunkX, int chunkZ) {
        long packed = packChunk(chunkX, chunkZ);
        boolean changed = generatedMiniStructureChunks.add(packed);
        changed |= blockedMiniStructureChunks.remove(packed);
        if (changed) method_80();
    }

    public boolean isMiniStructureBlocked(int chunkX, int chunkZ) {
        return blockedMiniStructureChunks.contains(packChunk(chunkX, chunkZ));
    }

    public void markMiniStructureBlocked(int chunkX, int chunkZ) {
        long packed = packChunk(chunkX, chunkZ);
        // A generated chunk is never marked blocked; a blocked chunk may still be generated later.
        if (!generatedMiniStructureChunks.contains(packed) && blockedMiniStructureChunks.add(packed)) {
            method_80();
        }
    }

    /**
     * Puts X in the high 32 bits and Z in the low 32. The mask stops a negative Z from
     * sign-extending over X: chunk (1,-1) packs to 0x00000001FFFFFFFF. Without the mask it would
     * be ~(1<<32), and X would be inverted.
     */
    private static long packChunk(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ ((long) chunkZ & 0xFFFFFFFFL);
    }

    /**
     * Imports the legacy marker blocks into this state once their chunks are loaded.
     * Returns false while those chunks are not loaded yet.
     */
    public boolean importLegacyMarkersIfLoaded(class_3218 world) {
        if (legacyMarkersImported) {
            return true;
        }
        // Checks chunks (0,0) and (1,0), which hold all seven marker positions.
        if (!areLegacyMarkerChunksLoaded(world)) {
            return false;
        }

        // The arena counts as generated if its marker holds either of two block types, or the
        // other class's regen marker holds field_9987.
        arenaGenerated |= world.method_8320(ARENA_MARKER).method_27852(class_2246.field_10540)
                || world.method_8320(ARENA_MARKER).method_27852(class_2246.field_9987)
                || world.method_8320(EchoArenaFixer.REGEN_MARKER_POS).method_27852(class_2246.field_9987);
        expanderGenerated |= world.method_8320(EXPANDER_MARKER).method_27852(class_2246.field_22423);
        progressionGenerated |= world.method_8320(PROGRESSION_MARKER).method_27852(class_2246.field_22423);
        safetyDone |= world.method_8320(SAFETY_MARKER).method_27852(class_2246.field_22423);
        bossDefeated |= world.method_8320(BOSS_DEFEATED_MARKER).method_27852(class_2246.field_22423);
        bossFightTriggered |= world.method_8320(BOSS_TRIGGER_MARKER).method_27852(class_2246.field_10540);
        bossSpawnedOnce |= world.method_8320(BOSS_SPAWNED_MARKER).method_27852(class_2246.field_10540);
        // Mirrors fromNbt: a defeat found in a marker means at least one defeat.
        if (bossDefeated && bossDefeatCount == 0) {
            bossDefeatCount = 1;
        }
        if (bossDefeated) {
            bossFightTriggered = true;
            bossSpawnPending = false;
            bossSpawnDelayTicks = 0;
        } else if (bossFightTriggered && !bossSpawnedOnce && !bossSpawnPending) {
            bossSpawnPending = true;
            bossSpawnDelayTicks = EchoArenaChestBossTrigger.SPAWN_DELAY_TICKS;
        }
        legacyMarkersImported = true;
        dataVersion = CURRENT_DATA_VERSION;
        // Marks the state changed even if no marker was found, so the imported flag persists.
        method_80();
        return true;
    }

    public boolean hasImportedLegacyMarkers() {
        return legacyMarkersImported;
    }

    /**
     * World null means not loaded, so get never imports without a world.
     */
    private static boolean areLegacyMarkerChunksLoaded(class_3218 world) {
        return world != null
                && world.method_8393(ARENA_MARKER.method_10263() >> 4, ARENA_MARKER.method_10260() >> 4)
                && world.method_8393(PROGRESSION_MARKER.method_10263() >> 4, PROGRESSION_MARKER.method_10260() >> 4);
    }

    /**
     * Both boss markers sit in chunk (0,0): 4 >> 4 and 5 >> 4 are 0.
     */
    private static boolean areBossMarkerChunksLoaded(class_3218 world) {
        return world != null
                && world.method_8393(BOSS_TRIGGER_MARKER.method_10263() >> 4, BOSS_TRIGGER_MARKER.method_10260() >> 4)
                && world.method_8393(BOSS_SPAWNED_MARKER.method_10263() >> 4, BOSS_SPAWNED_MARKER.method_10260() >> 4);
    }

    public boolean isArenaGenerated() {
        return arenaGenerated;
    }

    /**
     * The marker is written even when the flag is unchanged, so a marker skipped while its chunk
     * was unloaded is placed on a later call.
     */
    public void setArenaGenerated(class_3218 world, boolean value) {
        if (arenaGenerated != value) {
            arenaGenerated = value;
            method_80();
        }
        writeLegacyMarker(world, ARENA_MARKER, class_2246.field_10540, value);
    }

    public boolean isExpanderGenerated() {
        return expanderGenerated;
    }

    /**
     * Same pattern as setArenaGenerated: the state is marked changed only on a real change, and
     * the marker is synced on every call.
     */
    public void setExpanderGenerated(class_3218 world, boolean value) {
        if (expanderGenerated != value) {
            expanderGenerated = value;
            method_80();
        }
        writeLegacyMarker(world, EXPANDER_MARKER, class_2246.field_22423, value);
    }

    public boolean isProgressionGenerated() {
        return progressionGenerated;
    }

    /**
     * Same pattern as setArenaGenerated, using the PROGRESSION_MARKER position.
     */
    public void setProgressionGenerated(class_3218 world, boolean value) {
        if (progressionGenerated != value) {
            progressionGenerated = value;
            method_80();
        }
        writeLegacyMarker(world, PROGRESSION_MARKER, class_2246.field_22423, value);
    }

    public boolean isSafetyDone() {
        return safetyDone;
    }

    /**
     * Same pattern as setArenaGenerated; together with the arena flag, this flag decides
     * setupComplete.
     */
    public void setSafetyDone(class_3218 world, boolean value) {
        if (safetyDone != value) {
            safetyDone = value;
            method_80();
        }
        writeLegacyMarker(world, SAFETY_MARKER, class_2246.field_22423, value);
    }

    public boolean isBossDefeated() {
        return bossDefeated;
    }
    public long getBossDefeatedAt() {
        return bossDefeatedAt;
    }

    public int getBossDefeatCount() {
        return bossDefeatCount;
    }

    /**
     * Unlike setBossDefeated, this counts every call: two defeats give a count of 2. It clears all
     * pending-spawn and tracking state, since a defeated boss must not respawn.
     */
    public void recordBossDefeat(class_3218 world) {
        bossDefeated = true;
        bossFightTriggered = true;
        bossSpawnPending = false;
        bossSpawnDelayTicks = 0;
        bossMissingGraceTicks = 0;
        activeBossUuid = null;
        activeBossPos = null;
        // Math.max keeps the count at least 1.
        bossDefeatCount = Math.max(1, bossDefeatCount + 1);
        // The timestamp is set only on the first defeat.
        if (bossDefeatedAt == 0L) {
            bossDefeatedAt = System.currentTimeMillis();
        }
        method_80();
        writeLegacyMarker(world, BOSS_DEFEATED_MARKER, class_2246.field_22423, true);
    }

    /**
     * Setting true repairs boss state the same way fromNbt does and marks the state changed only
     * when something moves. Setting false clears only the flag and the marker. Counts, timestamp
     * and trigger stay as they are.
     */
    public void setBossDefeated(class_3218 world, boolean value) {
        boolean changed = bossDefeated != value;
        bossDefeated = value;
        if (value) {
            if (!bossFightTriggered || bossSpawnPending || bossSpawnDelayTicks != 0 || bossMissingGraceTicks != 0) {
                bossFightTriggered = true;
                bossSpawnPending = false;
                bossSpawnDelayTicks = 0;
                bossMissingGraceTicks = 0;
                changed = true;
            }
            if (activeBossUuid != null || activeBossPos != null) {
                activeBossUuid = null;
                activeBossPos = null;
                changed = true;
            }
            if (bossDefeatCount == 0) {
                bossDefeatCount = 1;
                changed = true;
            }
            if (bossDefeatedAt == 0L) {
                bossDefeatedAt = System.currentTimeMillis();
                changed = true;
            }
        }
        if (changed) {
            method_80();
        }
        writeLegacyMarker(world, BOSS_DEFEATED_MARKER, class_2246.field_22423, value);
    }

    public boolean isBossFightTriggered() {
        return bossFightTriggered;
    }

    public boolean hasBossSpawnedOnce() {
        return bossSpawnedOnce;
    }

    public boolean isBossSpawnPending() {
        return bossSpawnPending;
    }

    public int getBossSpawnDelayTicks() {
        return bossSpawnDelayTicks;
    }

    /**
     * Ignored after a defeat, so a late trigger cannot restart the fight. A negative delay becomes
     * 0, so the next tick spawns.
     */
    public void recordBossFightTriggered(int delayTicks) {
        if (bossDefeated) return;
        bossFightTriggered = true;
        bossSpawnPending = true;
        bossSpawnDelayTicks = Math.max(0, delayTicks);
        bossMissingGraceTicks = 0;
        method_80();
    }

    /**
     * Returns true exactly once per pending spawn. Example: with a delay of 3, the first three
     * calls count 3, 2, 1 down to 0 and return false, and the fourth clears pending and returns
     * true.
     */
    public boolean tickBossSpawnDelay() {
        if (!bossSpawnPending || bossDefeated) {
            return false;
        }
        if (bossSpawnDelayTicks > 0) {
            bossSpawnDelayTicks--;
            // Marks the state changed on every decrement so a save mid-countdown resumes where it
            // stopped.
            method_80();
            return false;
        }
        bossSpawnPending = false;
        method_80();
        return true;
    }

    /**
     * Records that the boss exists, which ends any pending spawn and resets the missing-boss
     * counter.
     */
    public void markBossSpawned(UUID bossUuid, class_2338 bossPos) {
        // The position only counts as changed across chunk borders, so a boss moving inside one
        // chunk does not mark the state changed each time. The new position is still kept in
        // memory.
        boolean changed = !bossFightTriggered
                || !bossSpawnedOnce
                || bossSpawnPending
                || bossSpawnDelayTicks != 0
                || bossMissingGraceTicks != 0
                || !Objects.equals(activeBossUuid, bossUuid)
                || !sameChunk(activeBossPos, bossPos);

        bossFightTriggered = true;
        bossSpawnedOnce = true;
        bossSpawnPending = false;
        bossSpawnDelayTicks = 0;
        bossMissingGraceTicks = 0;
        activeBossUuid = bossUuid;
        // The position is stored after method_10062 is applied, or as null.
        activeBossPos = bossPos == null ? null : bossPos.method_10062();
        if (changed) {
            method_80();
        }
    }

    /**
     * Re-applies the current UUID and position, which sets the spawned flags and clears pending
     * state without changing what is tracked.
     */
    public void markBossSpawned() {
        markBossSpawned(activeBossUuid, activeBossPos);
    }

    /**
     * Returns false when there is no UUID, the boss is already defeated, or a different boss is
     * already claimed. Otherwise it claims or refreshes the boss through markBossSpawned.
     */
    public boolean claimOrRefreshActiveBoss(UUID bossUuid, class_2338 bossPos) {
        if (bossUuid == null || bossDefeated) {
            return false;
        }
        if (activeBossUuid != null && !activeBossUuid.equals(bossUuid)) {
            return false;
        }
        markBossSpawned(bossUuid, bossPos);
        return true;
    }

    /**
     * Same UUID guard as claimOrRefreshActiveBoss, but it does not check bossDefeated and returns
     * nothing.
     */
    public void markBossPresent(UUID bossUuid, class_2338 bossPos) {
        if (bossUuid == null) return;
        if (activeBossUuid != null && !activeBossUuid.equals(bossUuid)) return;
        markBossSpawned(bossUuid, bossPos);
    }

    public UUID getActiveBossUuid() {
        return activeBossUuid;
    }

    public class_2338 getActiveBossPos() {
        return activeBossPos;
    }

    public void clearActiveBossTracking() {
        if (activeBossUuid != null || activeBossPos != null) {
            activeBossUuid = null;
            activeBossPos = null;
            method_80();
        }
    }

    /**
     * Two nulls match and one null does not. Otherwise X and Z are compared as chunk coordinates:
     * x 15 and 16 give chunks 0 and 1, so they differ, and x -1 gives chunk -1.
     */
    private static boolean sameChunk(class_2338 first, class_2338 second) {
        if (first == null || second == null) return first == second;
        return (first.method_10263() >> 4) == (second.method_10263() >> 4)
                && (first.method_10260() >> 4) == (second.method_10260() >> 4);
    }

    /**
     * Call once per tick while the tracked boss is not found. Example: with graceTicks 40, the
     * 40th consecutive call drops tracking and schedules a respawn 20 ticks later. Any
     * markBossSpawned call in between resets the count.
     */
    public boolean tickMissingBossGrace(int graceTicks) {
        if (!bossSpawnedOnce || bossDefeated) {
            return false;
        }
        bossMissingGraceTicks = Math.max(0, bossMissingGraceTicks + 1);
        method_80();
        // A grace of 0 or less is treated as 1, so the first missing tick already triggers.
        if (bossMissingGraceTicks < Math.max(1, graceTicks)) {
            return false;
        }

        // Clearing bossSpawnedOnce stops further counting until the boss is marked spawned again,
        // and the pending flag hands control to tickBossSpawnDelay.
        bossSpawnedOnce = false;
        bossMissingGraceTicks = 0;
        activeBossUuid = null;
        activeBossPos = null;
        bossSpawnPending = true;
        bossSpawnDelayTicks = 20;
        method_80();
        return true;
    }

    /**
     * Leaves bossFightTriggered and any tracked boss as they are; only the spawn countdown and
     * grace counter are cleared.
     */
    public void cancelPendingBossSpawn() {
        if (bossSpawnPending || bossSpawnDelayTicks != 0 || bossMissingGraceTicks != 0) {
            bossSpawnPending = false;
            bossSpawnDelayTicks = 0;
            bossMissingGraceTicks = 0;
            method_80();
        }
    }

    /**
     * Returns the index before incrementing: the first call returns 0, the next 1. Each caller
     * gets a distinct index.
     */
    public int claimBossXpReward() {
        int rewardIndex = bossXpRewardCount;
        bossXpRewardCount = Math.max(0, bossXpRewardCount + 1);
        method_80();
        return rewardIndex;
    }

    public int getBossXpRewardCount() {
        return bossXpRewardCount;
    }

    /**
     * Merges a completion record into this state without weakening an earlier
     * completion. The oldest non-zero timestamp wins, and the count keeps the highest
     * known value.
     */
    public boolean synchronizePlayerCompletion(UUID playerUuid, long completedAtEpochMillis, int completionCount) {
        // Counts of 0 or less are rejected outright rather than clamped.
        if (playerUuid == null || completionCount <= 0) {
            return false;
        }
        long safeTime = Math.max(0L, completedAtEpochMillis);
        int safeCount = Math.max(1, completionCount);
        Long previousTime = completedPlayers.get(playerUuid);
        int previousCount = completionCounts.getOrDefault(playerUuid, 0);
        // A missing record is treated as time 0, so any real incoming time replaces it.
        long mergedTime = mergeFirstCompletionTime(previousTime == null ? 0L : previousTime, safeTime);
        int mergedCount = Math.max(previousCount, safeCount);
        // Example: stored (300, 2) merged with (500, 1) stays (300, 2) and returns false. Merged
        // with (100, 5), it becomes (100, 5) and returns true.
        boolean changed = previousTime == null || previousTime != mergedTime || previousCount != mergedCount;
        if (changed) {
            completedPlayers.put(playerUuid, mergedTime);
            completionCounts.put(playerUuid, mergedCount);
            method_80();
        }
        return changed;
    }

    /**
     * Returns whether this is the player's first completion. Passing a count of 1 never raises an
     * existing count, so repeat completions do not increment completionCounts.
     */
    public boolean recordPlayerCompletion(UUID playerUuid, long completedAtEpochMillis) {
        // Checked before the merge, since the merge adds the player.
        boolean first = !hasPlayerCompleted(playerUuid);
        synchronizePlayerCompletion(playerUuid, completedAtEpochMillis, 1);
        return first;
    }

    public boolean hasPlayerCompleted(UUID playerUuid) {
        return playerUuid != null && completedPlayers.containsKey(playerUuid);
    }

    public long getPlayerCompletedAt(UUID playerUuid) {
        return playerUuid == null ? 0L : completedPlayers.getOrDefault(playerUuid, 0L);
    }

    public int getPlayerCompletionCount(UUID playerUuid) {
        return playerUuid == null ? 0 : completionCounts.getOrDefault(playerUuid, 0);
    }

    public int getCompletedPlayerCount() {
        return completedPlayers.size();
    }

    /**
     * Read-only views backed by the live maps; later changes show through.
     */
    public Map<UUID, Long> getCompletedPlayersView() {
        return Collections.unmodifiableMap(completedPlayers);
    }

    public Map<UUID, Integer> getCompletionCountsView() {
        return Collections.unmodifiableMap(completionCounts);
    }

    /**
     * Keeps the earliest positive time and treats 0 or less as unknown. Examples: (0, 500) gives
     * 500, (300, 0) gives 300, and (300, 500) gives 300.
     */
    private static long mergeFirstCompletionTime(long first, long second) {
        if (first <= 0L) return Math.max(0L, second);
        if (second <= 0L) return first;
        return Math.min(first, second);
    }

    /**
     * Intended to run before a save. It raises trigger and spawn flags from the boss markers when
     * they are readable, then applies the same boss-state repairs as fromNbt. Flags are only ever
     * raised here, never cleared.
     */
    public void prepareForSave(class_3218 echoWorld) {
        boolean changed = false;
        // Markers are read only from the echo dimension with chunk (0,0) loaded; otherwise only
        // the normalization below runs.
        if (echoWorld != null
                && ECHO_DIMENSION_ID.equals(echoWorld.method_27983().method_29177())
                && areBossMarkerChunksLoaded(echoWorld)) {
            boolean triggerMarker = echoWorld.method_8320(BOSS_TRIGGER_MARKER).method_27852(class_2246.field_10540);
            boolean spawnedMarker = echoWorld.method_8320(BOSS_SPAWNED_MARKER).method_27852(class_2246.field_10540);
            if (triggerMarker && !bossFightTriggered) {
                bossFightTriggered = true;
                changed = true;
            }
            if (spawnedMarker && !bossSpawnedOnce) {
                bossSpawnedOnce = true;
                changed = true;
            }
        }
        if (bossDefeated) {
            if (!bossFightTriggered || bossSpawnPending || bossSpawnDelayTicks != 0 || bossMissingGraceTicks != 0) {
                bossFightTriggered = true;
                bossSpawnPending = false;
                bossSpawnDelayTicks = 0;
                bossMissingGraceTicks = 0;
                changed = true;
            }
            if (activeBossUuid != null || activeBossPos != null) {
                activeBossUuid = null;
                activeBossPos = null;
                changed = true;
            }
        } else if (bossSpawnPending && !bossFightTriggered) {
            bossFightTriggered = true;
            changed = true;
        }
        // A state whose version field is not current is marked changed, so the next save writes
        // the current version.
        if (dataVersion != CURRENT_DATA_VERSION) {
            dataVersion = CURRENT_DATA_VERSION;
            changed = true;
        }
        if (changed) {
            method_80();
        }
    }

    /**
     * Only arena and safety are required; the expander and progression flags do not affect this.
     */
    public boolean setupComplete() {
        return arenaGenerated && safetyDone;
    }

    /**
     * A null world is ignored. Otherwise the overworld's storage manager is asked to save, which
     * is where get keeps this state.
     */
    public void saveNow(class_3218 world) {
        if (world == null) {
            return;
        }

        // Save the global progress into the Overworld's storage
        class_3218 storageWorld = world.method_8503().method_30002();
        storageWorld.method_17983().method_125();
    }

    /**
     * Does nothing when the marker's chunk is not loaded, so the block may lag behind the flag
     * until a later setter call.
     */
    private static void writeLegacyMarker(class_3218 world, class_2338 pos, class_2248 marker, boolean value) {
        if (world == null || !world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
            return;
        }
        // Places the block only if it is absent, and removes it only if it is the given marker, so
        // other blocks at that spot are left alone.
        if (value) {
            if (!world.method_8320(pos).method_27852(marker)) {
                world.method_8652(pos, marker.method_9564(), 3);
            }
        } else if (world.method_8320(pos).method_27852(marker)) {
            // Replaces the marker with the default state of field_10124.
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }
}
