// Stand-in for Minecraft 1.21.3 (not served here): TagKey, with only the members the mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.HostResources;

/** A tag of a registry; its ids come from data/NS/tags/KIND/PATH.json (vanilla tags the host knows are built in). */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    private static final Map<String, Set<String>> BUILT_IN = Map.of(
            "fluid/minecraft:water", Set.of("minecraft:water", "minecraft:flowing_water"),
            "fluid/minecraft:lava", Set.of("minecraft:lava", "minecraft:flowing_lava"));
    private static final Map<class_6862<?>, Set<class_2960>> CONTENTS = new ConcurrentHashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> arg0, class_2960 arg1) { return new class_6862<>(arg0, arg1); } // TagKey.of

    // Host
    public boolean contains(class_2960 valueId) { return values().contains(valueId); }

    public Set<class_2960> values() { return CONTENTS.computeIfAbsent(this, k -> load(kind(), id, new HashSet<>())); }

    private String kind() { return registry.method_29177().method_12832(); }

    private static Set<class_2960> load(String kind, class_2960 id, Set<class_2960> seen) {
        Set<class_2960> out = new HashSet<>();
        if (!seen.add(id)) return out;
        Set<String> builtIn = BUILT_IN.get(kind + "/" + id);
        if (builtIn != null) { builtIn.forEach(v -> out.add(class_2960.method_60654(v))); return out; }
        JsonObject json = HostResources.json("tags/" + kind, id);
        for (JsonElement e : json.getAsJsonArray("values")) {
            // Entries are not checked against the registry, and an object entry's "required" flag
            // is ignored; in the game a missing required entry fails the tag and a missing
            // optional one is skipped.
            String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
            if (v.startsWith("#")) out.addAll(load(kind, class_2960.method_60654(v.substring(1)), seen));
            else out.add(class_2960.method_60654(v));
        }
        return out;
    }
}
