// Stand-in for Minecraft 1.21.3 (not served here): VoxelShape, with only the members the mod calls.
package net.minecraft;

public class class_265 {
    public boolean method_1110() { return false; } // VoxelShape.isEmpty
}
