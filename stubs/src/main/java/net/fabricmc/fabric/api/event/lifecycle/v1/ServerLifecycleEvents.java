// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(ServerStarted.class, hs -> s -> { for (ServerStarted h : hs) h.onServerStarted(s); });
    public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(ServerStopped.class, hs -> s -> { for (ServerStopped h : hs) h.onServerStopped(s); });
    public static final Event<BeforeSave> BEFORE_SAVE = new Event<>(BeforeSave.class, hs -> (s, flush, force) -> { for (BeforeSave h : hs) h.onBeforeSave(s, flush, force); });

    public interface ServerStarted { void onServerStarted(MinecraftServer server); }
    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
    public interface BeforeSave { void onBeforeSave(MinecraftServer server, boolean flush, boolean force); }
}
