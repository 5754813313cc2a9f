// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5294;
import net.minecraft.class_5321;

public final class DimensionRenderingRegistry {
    private static final Map<class_2960, class_5294> EFFECTS = new HashMap<>();
    private static final Map<class_5321<class_1937>, CloudRenderer> CLOUDS = new HashMap<>();

    public static void registerDimensionEffects(class_2960 id, class_5294 effects) {
        if (EFFECTS.putIfAbsent(id, effects) != null) throw new IllegalStateException("Dimension effects already registered: " + id);
    }

    public static void registerCloudRenderer(class_5321<class_1937> key, CloudRenderer renderer) {
        if (CLOUDS.putIfAbsent(key, renderer) != null) throw new IllegalStateException("Cloud renderer already registered: " + key);
    }

    public static class_5294 getDimensionEffects(class_2960 id) { return EFFECTS.get(id); }

    /**
     * Fabric's registry has no such method; it lists the effect ids registered here.
     */
    public static java.util.Set<class_2960> effectIds() { return EFFECTS.keySet(); }

    public static CloudRenderer getCloudRenderer(class_5321<class_1937> key) { return CLOUDS.get(key); }

    public interface CloudRenderer { void render(WorldRenderContext context); }
}
