// Stand-in for Minecraft 1.21.3 (not served here): TeleportTarget, with only the members the mod calls.
package net.minecraft;

import java.util.Set;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823, float comp_2824,
                         boolean comp_2825, boolean asPassenger, Set<class_2709> relatives, class_5454.class_9823 comp_2864) {
    public static final class_5454.class_9823 field_52245 = entity -> { }; // TeleportTarget.NO_OP

    public class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, Set<class_2709> relatives, class_5454.class_9823 after) {
        this(world, pos, velocity, yaw, pitch, false, false, relatives, after);
    }

    // TeleportTarget$PostDimensionTransition
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
