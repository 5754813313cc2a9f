// Stand-in for Minecraft 1.21.3 (not served here): ServerAdvancementLoader: the advancements of data/*/advancement/*.json.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.server.HostResources;

public class class_2989 {
    private final Map<class_2960, class_8779> entries = new LinkedHashMap<>();

    public class_2989() {
        // Only each advancement's criterion names are kept in this stub.
        HostResources.jsonFiles("advancement").forEach((id, json) -> entries.put(id, new class_8779(id, json.getAsJsonObject("criteria").keySet())));
    }

    public class_8779 method_12896(class_2960 id) { return entries.get(id); } // ServerAdvancementLoader.get

    public int size() { return entries.size(); }
}
