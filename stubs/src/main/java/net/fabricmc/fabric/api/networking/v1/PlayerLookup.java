// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.List;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    public static List<class_3222> around(class_3218 world, class_243 pos, double radius) {
        return world.method_18456().stream().filter(p -> p instanceof class_3222 && p.method_19538().method_1025(pos) <= radius * radius).map(p -> (class_3222) p).toList();
    }
}
