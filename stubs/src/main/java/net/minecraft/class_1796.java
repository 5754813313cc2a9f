// Stand-in for Minecraft 1.21.3 (not served here): ItemCooldownManager, with only the members the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

// ItemCooldownManager: cooldowns by item, in ticks, counted down by the player's tick.
public class class_1796 {
    private final Map<class_1792, Integer> remaining = new LinkedHashMap<>();

    public void method_62835(class_1799 stack, int ticks) { if (ticks > 0) remaining.put(stack.method_7909(), ticks); else remaining.remove(stack.method_7909()); } // ItemCooldownManager.set
    public boolean method_7904(class_1799 stack) { return remaining.getOrDefault(stack.method_7909(), 0) > 0; } // ItemCooldownManager.isCoolingDown

    void method_7903() { // ItemCooldownManager.update
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(t -> t <= 0);
    }
}
