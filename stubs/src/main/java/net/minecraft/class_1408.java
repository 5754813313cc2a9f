// Stand-in for Minecraft 1.21.3 (not served here): EntityNavigation, with only the members the mod calls.
package net.minecraft;

public abstract class class_1408 {
    public boolean method_6335(class_1297 arg0, double arg1) { return false; } // EntityNavigation.startMovingTo
}
