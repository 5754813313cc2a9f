// Stand-in for Minecraft 1.21.3 (not served here): VoxelShape, with only the members the mod calls.
package net.minecraft;

import java.util.List;

/** Host: a shape is a list of boxes in block-local coordinates (0..1). */
public class class_265 {
    public static final class_265 EMPTY = new class_265(List.of());
    public static final class_265 FULL_CUBE = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) { this.boxes = boxes; }

    public boolean method_1110() { return boxes.isEmpty(); } // VoxelShape.isEmpty

    public boolean isFullCube() { return boxes.size() == 1 && boxes.get(0).minX == 0 && boxes.get(0).minY == 0 && boxes.get(0).minZ == 0 && boxes.get(0).maxX == 1 && boxes.get(0).maxY == 1 && boxes.get(0).maxZ == 1; }
}
