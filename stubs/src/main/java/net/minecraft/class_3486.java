// Stand-in for Minecraft 1.21.3 (not served here): FluidTags, with only the members the mod calls.
package net.minecraft;

public class class_3486 {
    public static final class_6862 field_15517 = null; // FluidTags.WATER
}
