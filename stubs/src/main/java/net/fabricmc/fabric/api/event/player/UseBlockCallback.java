// Stand-in for Fabric API (not served here): UseBlockCallback, fired by the host before a block is right-clicked.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3965;

public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = new Event<>(UseBlockCallback.class, hs -> (p, w, h, hit) -> {
        for (UseBlockCallback handler : hs) {
            class_1269 result = handler.interact(p, w, h, hit);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult);
}
