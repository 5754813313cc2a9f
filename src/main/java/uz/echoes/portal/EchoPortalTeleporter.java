/*
 * Moves a player through an echo portal one way or the other, chosen by the dimension they are in.
 * Entering stores where they came from in ORIGINS, keyed by UUID; leaving removes that entry and
 * returns them there, so each entry serves one round trip. ORIGINS lives only in memory, and after
 * clearRuntimeState a player leaving goes to the overworld fallback instead.
 */
package uz.echoes.portal;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

import uz.echoes.EchoesMod;
import uz.echoes.world.EchoArenaAsyncBuilder;
import uz.echoes.world.EchoArenaFixer;
import uz.echoes.world.EchoDimensionKeys;
import uz.echoes.world.EchoSpawnPlatform;

/**
 * Portals outside the echo dimension lead onto its spawn platform; while the arena is not built
 * yet its build is started and the player lands on the quick entry pad instead. Portals inside it
 * lead back to where the player came from, or else to the overworld's surface at x 0, z 0.
 */
public final class EchoPortalTeleporter {
    /**
     * One entry per player; entering again before leaving overwrites it, so only the latest origin
     * is kept.
     */
    private static final Map<UUID, Origin> ORIGINS = new HashMap<>();

    private EchoPortalTeleporter() {
    }

    private record Origin(class_3218 world, class_243 pos, float yaw, float pitch) {
    }

    public static void teleport(class_3222 player) {
        class_3218 from = player.method_51469();
        if (from.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)) {
            leaveEcho(player);
        } else {
            enterEcho(player, from);
        }
    }

    private static void enterEcho(class_3222 player, class_3218 from) {
        class_3218 echo = from.method_8503().method_3847(EchoDimensionKeys.ECHO_DIMENSION);
        if (echo == null) {
            EchoesMod.LOGGER.warn("Echo portal used, but the echo dimension is not loaded");
            return;
        }
        // Recorded before any chunk loading or building, so the return point is where the player
        // stood, with their facing.
        ORIGINS.put(player.method_5667(), new Origin(from, player.method_19538(), player.method_36454(), player.method_36455()));
        class_2338 center = EchoArenaFixer.PLATFORM_CENTER;
        // The platform chunks are loaded before isArenaBuilt is asked and before either platform
        // call writes blocks there.
        EchoArenaAsyncBuilder.loadPlatformChunks(echo);
        class_2338 landing;
        if (EchoArenaAsyncBuilder.isArenaBuilt(echo)) {
            EchoSpawnPlatform.createPlatform(echo, center);
            landing = center;
        } else {
            // generateArena starts the sliced build, or only sets the state when the marker
            // already exists; the entry pad is laid at once so the player has ground before the
            // build reaches the platform.
            EchoArenaFixer.generateArena(echo);
            landing = EchoSpawnPlatform.createImmediateEntryPad(echo, center);
        }
        // Yaw 0 faces south, along the bridge to the arena.
        move(player, echo, new class_243(landing.method_10263() + 0.5D, landing.method_10264(), landing.method_10260() + 0.5D), 0.0F, 0.0F);
    }

    private static void leaveEcho(class_3222 player) {
        // remove rather than get: the origin is used once, so a later exit with no new entry goes
        // to the fallback below.
        Origin origin = ORIGINS.remove(player.method_5667());
        if (origin != null) {
            move(player, origin.world(), origin.pos(), origin.yaw(), origin.pitch());
            return;
        }
        class_3218 overworld = player.method_51469().method_8503().method_30002();
        class_2338 spawn = new class_2338(0, 0, 0);
        // The height lookup needs the chunk at x 0, z 0 loaded first; the player keeps their
        // current facing.
        EchoArenaAsyncBuilder.loadChunk(overworld, spawn);
        int y = overworld.method_8624(class_2902.class_2903.field_13203, 0, 0);
        move(player, overworld, new class_243(0.5D, y, 0.5D), player.method_36454(), player.method_36455());
    }

    private static void move(class_3222 player, class_3218 world, class_243 pos, float yaw, float pitch) {
        player.method_61275(new class_5454(world, pos, class_243.field_1353, yaw, pitch, Set.of(), class_5454.field_52245));
        EchoesMod.LOGGER.info("Echo portal took {} to {} at {}", player.method_5667(), world.method_27983().method_29177(), pos);
    }

    /**
     * Empties ORIGINS; a player still in the echo dimension then leaves to the overworld fallback.
     */
    public static void clearRuntimeState() {
        ORIGINS.clear();
    }
}
