// Stand-in for Minecraft 1.21.3 (not served here): StatusEffects, with only the members the mod calls.
package net.minecraft;

public class class_1294 {
    public static final class_6880 field_38092 = null; // StatusEffects.DARKNESS
    public static final class_6880 field_5898 = null; // StatusEffects.ABSORPTION
    public static final class_6880 field_5904 = null; // StatusEffects.SPEED
    public static final class_6880 field_5907 = null; // StatusEffects.RESISTANCE
    public static final class_6880 field_5909 = null; // StatusEffects.SLOWNESS
    public static final class_6880 field_5912 = null; // StatusEffects.GLOWING
    public static final class_6880 field_5925 = null; // StatusEffects.NIGHT_VISION
}
