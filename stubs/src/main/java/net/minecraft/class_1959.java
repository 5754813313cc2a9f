// Stand-in for Minecraft 1.21.3 (not served here): Biome, with only the members the mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host: a biome is its id; one entry per id, created on first use. */
public class class_1959 {
    private static final Map<class_2960, class_6880<class_1959>> BY_ID = new ConcurrentHashMap<>();
    public static final Codec<class_6880<class_1959>> field_24677 = json -> entry(class_2960.method_60654(json.getAsString())); // Biome.REGISTRY_CODEC
    private final class_2960 id;

    private class_1959(class_2960 id) { this.id = id; }

    public static class_6880<class_1959> entry(class_2960 id) { return BY_ID.computeIfAbsent(id, i -> class_6880.method_40223(new class_1959(i))); }
    @Override public String toString() { return id.toString(); }
}
