// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(Join.class, hs -> (n, p, s) -> { for (Join h : hs) h.onPlayReady(n, p, s); });

    public interface Join { void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server); }
}
