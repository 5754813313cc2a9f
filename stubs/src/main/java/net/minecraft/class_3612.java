// Stand-in for Minecraft 1.21.3 (not served here): Fluids, with only the members the mod calls.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = null; // Fluids.EMPTY
    public static final class_3609 field_15908 = null; // Fluids.LAVA
    public static final class_3609 field_15910 = null; // Fluids.WATER
}
