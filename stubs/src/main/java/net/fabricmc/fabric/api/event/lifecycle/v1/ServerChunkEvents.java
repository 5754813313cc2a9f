// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = new Event<>(Load.class, hs -> (w, c) -> { for (Load h : hs) h.onChunkLoad(w, c); });
    public static final Event<Unload> CHUNK_UNLOAD = new Event<>(Unload.class, hs -> (w, c) -> { for (Unload h : hs) h.onChunkUnload(w, c); });

    public interface Load { void onChunkLoad(class_3218 world, class_2818 chunk); }
    public interface Unload { void onChunkUnload(class_3218 world, class_2818 chunk); }
}
