// Stand-in for Minecraft 1.21.3 (not served here): Box, with only the members the mod calls.
package net.minecraft;

public class class_238 {
    public class_238 method_1014(double arg0) { return null; } // Box.expand
}
