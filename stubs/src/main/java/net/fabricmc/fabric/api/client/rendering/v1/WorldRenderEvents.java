// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = new Event<>(AfterTranslucent.class, hs -> c -> { for (AfterTranslucent h : hs) h.afterTranslucent(c); });

    public interface AfterTranslucent { void afterTranslucent(WorldRenderContext context); }
}
