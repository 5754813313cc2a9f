// Stand-in for Minecraft 1.21.3 (not served here): Screen, with only the members the mod calls.
package net.minecraft;

public class class_437 {
    public int field_22789; // Screen.width
    public int field_22790; // Screen.height
}
