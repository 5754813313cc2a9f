// Stand-in for Minecraft 1.21.3 (not served here): HitResult, with only the members the mod calls.
package net.minecraft;

public abstract class class_239 {
    public class_239.class_240 method_17783() { return null; } // HitResult.getType
    public class_243 method_17784() { return null; } // HitResult.getPos
    // HitResult$Type
    public enum class_240 {
        field_1333 /* HitResult$Type.MISS */;
    }
}
