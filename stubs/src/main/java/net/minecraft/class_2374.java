// Stand-in for Minecraft 1.21.3 (not served here): Position, with only the members the mod calls.
package net.minecraft;

public interface class_2374 {
    double method_10216(); // Position.getX
    double method_10214(); // Position.getY
    double method_10215(); // Position.getZ
}
