// Stand-in for Minecraft 1.21.3 (not served here): RaycastContext, with only the members the mod calls.
package net.minecraft;

/** A segment to trace through the blocks: which block shapes and which fluids stop it. */
public class class_3959 {
    final class_243 start, end;
    final class_3960 shape;
    final class_242 fluids;

    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluids, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shape = shape;
        this.fluids = fluids;
    }

    // RaycastContext$ShapeType: COLLIDER stops at blocks with a collision shape, OUTLINE at any non-air block
    public enum class_3960 { COLLIDER, OUTLINE }

    // RaycastContext$FluidHandling
    public enum class_242 {
        field_1348 /* RaycastContext$FluidHandling.NONE */, field_1345 /* RaycastContext$FluidHandling.SOURCE_ONLY */, field_1347 /* RaycastContext$FluidHandling.ANY */;
    }
}
