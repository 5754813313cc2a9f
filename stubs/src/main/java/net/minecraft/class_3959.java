// Stand-in for Minecraft 1.21.3 (not served here): RaycastContext, with only the members the mod calls.
package net.minecraft;

public class class_3959 {
    // RaycastContext$FluidHandling
    public enum class_242 {
        field_1345 /* RaycastContext$FluidHandling.SOURCE_ONLY */;
    }
}
