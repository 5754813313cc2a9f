// Stand-in for Minecraft 1.21.3 (not served here): TeleportTarget, with only the members the mod calls.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2822, float comp_2823, float comp_2824) {
    public static final class_5454.class_9823 field_52245 = null; // TeleportTarget.NO_OP
    // TeleportTarget$PostDimensionTransition
    public interface class_9823 {
    }
}
