// Stand-in for Minecraft 1.21.3 (not served here): Brain, with only the members the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

// Brain: memories by type, each with an optional expiry in ticks (counted down by its entity's tick).
public class class_4095<T> {
    private final Map<class_4140<?>, Object> memories = new LinkedHashMap<>();
    private final Map<class_4140<?>, Long> expiries = new LinkedHashMap<>();

    public void method_18875(class_4140<?> type) { memories.remove(type); expiries.remove(type); } // Brain.forget
    public <U> void method_18878(class_4140<U> type, U value) { memories.put(type, value); expiries.remove(type); } // Brain.remember
    public <U> void method_24525(class_4140<U> type, U value, long expiry) { memories.put(type, value); expiries.put(type, expiry); } // Brain.remember
    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) memories.get(type)); } // Brain.getOptionalRegisteredMemory
    public boolean method_18896(class_4140<?> type) { return memories.containsKey(type); } // Brain.hasMemoryModule

    void tick() {
        expiries.replaceAll((k, v) -> v - 1);
        expiries.entrySet().removeIf(e -> {
            if (e.getValue() > 0) return false;
            memories.remove(e.getKey());
            return true;
        });
    }
}
