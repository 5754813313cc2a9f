// Stand-in for Minecraft 1.21.3 (not served here): Properties, with only the members the mod calls.
package net.minecraft;

public class class_2741 {
    public static final class_2754<class_2350> field_12525 = class_2754.method_11850("facing", class_2350.class); // Properties.FACING
}
