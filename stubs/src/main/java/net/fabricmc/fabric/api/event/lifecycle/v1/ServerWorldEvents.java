// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerWorldEvents {
    public static final Event<Load> LOAD = new Event<>(Load.class, hs -> (s, w) -> { for (Load h : hs) h.onWorldLoad(s, w); });
    public static final Event<Unload> UNLOAD = new Event<>(Unload.class, hs -> (s, w) -> { for (Unload h : hs) h.onWorldUnload(s, w); });

    public interface Load { void onWorldLoad(MinecraftServer server, class_3218 world); }
    public interface Unload { void onWorldUnload(MinecraftServer server, class_3218 world); }
}
