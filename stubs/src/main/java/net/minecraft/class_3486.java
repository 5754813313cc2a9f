// Stand-in for Minecraft 1.21.3 (not served here): FluidTags, with only the members the mod calls.
package net.minecraft;

public class class_3486 {
    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(class_7924.field_41270, class_2960.method_60656("water")); // FluidTags.WATER
}
