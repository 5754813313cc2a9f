/*
 * Once per server tick, walks every player and counts consecutive ticks each spends with feet or
 * head in an echo portal block. At PORTAL_DELAY_TICKS the count is dropped, the player goes into
 * MUST_LEAVE and is teleported. That flag is removed only on a tick where they are out of the
 * portal, which stops the arrival portal from sending them straight back.
 */
package uz.echoes.portal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import uz.echoes.block.ModBlocks;

/**
 * A player who stands in echo portal blocks for PORTAL_DELAY_TICKS is handed to the teleporter.
 * After a trip the player has to step out of the portal before it can take them again.
 */
public final class EchoPortalTickHandler {
    /**
     * Two seconds at the usual 20 ticks per second.
     */
    private static final int PORTAL_DELAY_TICKS = 40;
    private static final Map<UUID, Integer> TICKS_IN_PORTAL = new HashMap<>();
    private static final Set<UUID> MUST_LEAVE = new HashSet<>();
    private static boolean registered;

    private EchoPortalTickHandler() {
    }

    public static void register() {
        // Registering the listener twice would count each tick twice.
        if (registered) {
            return;
        }
        registered = true;
        ServerTickEvents.END_SERVER_TICK.register(EchoPortalTickHandler::tick);
    }

    private static void tick(MinecraftServer server) {
        // A copy, since a teleport may change the player list.
        for (class_3222 player : new ArrayList<>(server.method_3760().method_14571())) {
            UUID id = player.method_5667();
            if (!isInPortal(player)) {
                TICKS_IN_PORTAL.remove(id);
                MUST_LEAVE.remove(id);
                continue;
            }
            // Spectators and flagged players add nothing to their count this tick.
            if (MUST_LEAVE.contains(id) || player.method_7325()) {
                continue;
            }
            // merge starts a missing count at 1 and adds 1 otherwise, so the 40th tick inside
            // reaches 40 and falls through.
            if (TICKS_IN_PORTAL.merge(id, 1, Integer::sum) < PORTAL_DELAY_TICKS) {
                continue;
            }
            TICKS_IN_PORTAL.remove(id);
            MUST_LEAVE.add(id);
            EchoPortalTeleporter.teleport(player);
        }
    }

    private static boolean isInPortal(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 feet = player.method_24515();
        // The block above the feet is checked too, so a portal at head height also counts.
        return world != null && feet != null
                && (world.method_8320(feet).method_27852(ModBlocks.ECHO_PORTAL)
                || world.method_8320(feet.method_10084()).method_27852(ModBlocks.ECHO_PORTAL));
    }

    public static void clearRuntimeState() {
        // Afterwards a player standing in a portal starts a fresh 40-tick wait.
        TICKS_IN_PORTAL.clear();
        MUST_LEAVE.clear();
    }
}
