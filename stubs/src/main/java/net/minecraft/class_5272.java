// Stand-in for Minecraft 1.21.3 (not served here): ModelPredicateProviderRegistry, with only the members the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> ITEM_SPECIFIC = new LinkedHashMap<>();

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) { // ModelPredicateProviderRegistry.register
        ITEM_SPECIFIC.computeIfAbsent(item, i -> new LinkedHashMap<>()).put(id, provider);
    }

    public static Map<class_1792, Map<class_2960, class_6395>> all() { return ITEM_SPECIFIC; }
}
