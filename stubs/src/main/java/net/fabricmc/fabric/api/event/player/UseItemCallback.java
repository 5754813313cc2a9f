// Stand-in for Fabric API (not served here): UseItemCallback, fired by the host before an item is used.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(UseItemCallback.class, hs -> (p, w, h) -> {
        for (UseItemCallback handler : hs) {
            class_1269 result = handler.interact(p, w, h);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand);
}
