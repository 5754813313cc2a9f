// Stand-in for Minecraft 1.21.3 (not served here): SimpleRegistry, with only the members the mod calls.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Host: id <-> value; with a default id, unknown ids and values map to the default (as a defaulted registry). */
public class class_7922<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    static Runnable bootstrap;

    /**
     * Vanilla content registers here on the first look-up, and nothing ever freezes the registry,
     * so add works at any time; the game fills its registries at startup and freezes them, after
     * which registering throws.
     */
    private static void bootstrap() {
        Runnable r = bootstrap;
        if (r != null) { bootstrap = null; r.run(); }
    }

    public class_7922(class_5321<? extends class_2378<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : class_2960.method_60654(defaultId);
    }

    public class_2960 method_10221(T value) { bootstrap(); class_2960 id = ids.get(value); return id == null ? defaultId : id; } // Registry.getId
    public T method_63535(class_2960 id) { bootstrap(); T v = id == null ? null : byId.get(id); return v != null || defaultId == null ? v : byId.get(defaultId); } // Registry.get

    public class_5321<? extends class_2378<T>> getKey() { return key; }
    public synchronized void add(class_5321<T> k, T value) {
        if (byId.containsKey(k.method_29177())) throw new IllegalStateException("Duplicate registration " + k.method_29177() + " in " + key.method_29177());
        if (ids.containsKey(value)) throw new IllegalStateException("Value registered twice: " + k.method_29177() + " and " + ids.get(value));
        byId.put(k.method_29177(), value);
        ids.put(value, k.method_29177());
    }
    public boolean containsId(class_2960 id) { bootstrap(); return byId.containsKey(id); }
    public Iterator<T> iterator() { bootstrap(); return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
