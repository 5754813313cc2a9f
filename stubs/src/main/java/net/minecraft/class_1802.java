// Stand-in for Minecraft 1.21.3 (not served here): Items, with only the members the mod calls.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8255 = null; // Items.SHIELD
    public static final class_1792 field_8477 = null; // Items.DIAMOND
    public static final class_1792 field_8550 = null; // Items.BUCKET
    public static final class_1792 field_8603 = null; // Items.DIAMOND_BLOCK
}
