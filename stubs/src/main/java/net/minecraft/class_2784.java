// Stand-in for Minecraft 1.21.3 (not served here): WorldBorder, with only the members the mod calls.
package net.minecraft;

public class class_2784 {
    public boolean method_11952(class_2338 arg0) { return false; } // WorldBorder.contains
}
