// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK = new Event<>(StartTick.class, hs -> s -> { for (StartTick h : hs) h.onStartTick(s); });
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(EndTick.class, hs -> s -> { for (EndTick h : hs) h.onEndTick(s); });
    public static final Event<StartWorldTick> START_WORLD_TICK = new Event<>(StartWorldTick.class, hs -> w -> { for (StartWorldTick h : hs) h.onStartTick(w); });
    public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>(EndWorldTick.class, hs -> w -> { for (EndWorldTick h : hs) h.onEndTick(w); });

    public interface StartTick { void onStartTick(MinecraftServer server); }
    public interface EndTick { void onEndTick(MinecraftServer server); }
    public interface StartWorldTick { void onStartTick(class_3218 world); }
    public interface EndWorldTick { void onEndTick(class_3218 world); }
}
