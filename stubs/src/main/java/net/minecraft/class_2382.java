// Stand-in for Minecraft 1.21.3 (not served here): Vec3i, with only the members the mod calls.
package net.minecraft;

public class class_2382 {
    public int method_10260() { return 0; } // Vec3i.getZ
    public int method_10263() { return 0; } // Vec3i.getX
    public int method_10264() { return 0; } // Vec3i.getY
}
