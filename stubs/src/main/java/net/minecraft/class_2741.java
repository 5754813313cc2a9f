// Stand-in for Minecraft 1.21.3 (not served here): Properties, with only the members the mod calls.
package net.minecraft;

public class class_2741 {
    public static final class_2754 field_12525 = null; // Properties.FACING
}
