// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(EndTick.class, hs -> c -> { for (EndTick h : hs) h.onEndTick(c); });

    public interface EndTick { void onEndTick(class_310 client); }
}
