// Stand-in for Minecraft 1.21.3 (not served here): HitResult, with only the members the mod calls.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) { this.pos = pos; }

    public abstract class_239.class_240 method_17783(); // HitResult.getType

    public class_243 method_17784() { return pos; } // HitResult.getPos

    // HitResult$Type
    public enum class_240 {
        field_1333 /* HitResult$Type.MISS */, field_1332 /* HitResult$Type.BLOCK */, field_1331 /* HitResult$Type.ENTITY */;
    }
}
